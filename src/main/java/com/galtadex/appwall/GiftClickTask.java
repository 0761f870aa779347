package com.galtadex.appwall;

import android.view.View;

/**
 * Runnable for click on install badge. If user clicks on this badge, we should
 * continue display it as soon as he will come back.
 *
 */
class GiftClickTask implements Runnable {
	final GiftActivity activity;
	final GiftEntity entity;

	GiftClickTask(GiftActivity activity, GiftEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	public void run() {
		// Hides the badge only on the pager's first child, and expects its tag to be a
		// ListItemHolder. The gift is opened either way.
		View view = activity.pager.getChildAt(0);
		if (view != null) {
			Object tag = view.getTag();
			if (tag != null) {
				GiftListAdapter.ListItemHolder holder = (GiftListAdapter.ListItemHolder) tag;
				holder.newBadge.setVisibility(View.GONE);
			}
		}
		AppWall.getInstance().openGift(entity);
	}
}
