package com.galtadex.appwall;

/**
 * Runnable to scroll to the top of the page.
 *
 */
class ScrollResetTask implements Runnable {
	final GiftActivity activity;

	ScrollResetTask(GiftActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the content to the top-left origin.
	 */
	public void run() {
		activity.contentView.scrollTo(0, 0);
	}
}
