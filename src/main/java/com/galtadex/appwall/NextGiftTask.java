/*
 * While the switch timer runs, takes the next queued gift and moves the layout to it. If the queue
 * is empty or repeats the gift already on screen, it refills the queue once and tries again.
 */
package com.galtadex.appwall;

/**
 * Runnable to load the next gift and switch to it.
 *
 */
class NextGiftTask implements Runnable {
	final AppWallAnimLayout layout;

	NextGiftTask(AppWallAnimLayout layout) {
		this.layout = layout;
	}

	public void run() {
		if (layout.switchTimer.isRunning()) {
			GiftEntity currentGift = layout.getCurrentHolder().gift;
			GiftEntity nextGift = layout.giftQueue.get();
			if (nextGift == null || nextGift.equals(currentGift)) {
				layout.giftQueue.refill(layout.giftSource.getGifts());
				nextGift = layout.giftQueue.get();
			}
			if (nextGift == null || nextGift.equals(currentGift)) {
				return;
			} else {
				// An empty current holder is filled in place, with no switch to the next holder.
				if (currentGift == null) {
					layout.getCurrentHolder().bind(nextGift);
				} else {
					layout.getNextHolder().bind(nextGift);
					layout.showNext();
				}
			}
		}
	}
}
