/*
 * Advances the gift pager every 4 seconds; it reposts itself first, so the loop keeps going even
 * with one page.
 */
package com.galtadex.appwall;

/**
 * Runnable to automatically update the gift pager.
 *
 */
class AutoScrollTask implements Runnable {
	final GiftActivity activity;

	AutoScrollTask(GiftActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.handler.postDelayed(this, 4000L);
		int count = activity.pagerAdapter.getItemCount();
		if (count > 1) {
			int nextPage = activity.pager.getCurrentItem() + 1;
			if (nextPage >= count) {
				nextPage = 0;
			}
			// At the last page it wraps to 0, and that jump is not smooth-scrolled.
			activity.pager.setCurrentItem(nextPage, nextPage != 0);
		}
	}
}
