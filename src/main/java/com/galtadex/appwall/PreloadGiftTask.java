/*
 * While the switch timer runs, refills the queue from the layout's source and binds the first
 * queued gift to the current holder.
 */
package com.galtadex.appwall;

/**
 * Runnable to load first gift.
 *
 */
class PreloadGiftTask implements Runnable {
	final AppWallAnimLayout layout;

	PreloadGiftTask(AppWallAnimLayout layout) {
		this.layout = layout;
	}

	public void run() {
		if (layout.switchTimer.isRunning()) {
			layout.giftQueue.refill(layout.giftSource.getGifts());
			layout.getCurrentHolder().bind(layout.giftQueue.get());
		}
	}
}
