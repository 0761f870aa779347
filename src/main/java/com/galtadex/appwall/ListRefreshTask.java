/*
 * Refills the layout's gift queue from its source and shows the next queued gift, but only while
 * the switch timer runs; in debug mode it logs the source size first.
 */
package com.galtadex.appwall;

import android.util.Log;

import com.galtadex.appwall.util.AppWallUtils;

/**
 * Runnable to refresh the displayed gift.
 *
 */
class ListRefreshTask implements Runnable {
	final AppWallLayout layout;

	ListRefreshTask(AppWallLayout layout) {
		this.layout = layout;
	}

	public void run() {
		if (AppWallUtils.debug) {
			Log.d("AppWallLayout", "Running:"
					+ layout.giftSource.getGifts().size());
		}
		if (layout.switchTimer.isRunning()) {
			layout.giftQueue.refill(layout.giftSource.getGifts());
			layout.showGift(layout.giftQueue.get());
		}
	}
}
