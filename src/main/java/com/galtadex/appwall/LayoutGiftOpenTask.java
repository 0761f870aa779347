/*
 * Same flow as AnimGiftOpenTask, but takes its context from an AppWallLayout: it closes any
 * app-wall dialog, starts GiftActivity with autoSkip false, then opens the gift if one was given.
 */
package com.galtadex.appwall;

import android.app.Activity;
import android.content.Intent;

import com.galtadex.appwall.dialog.AppWallDialogs;

/**
 * Runnable to open gift.
 *
 */
class LayoutGiftOpenTask implements Runnable {
	final AppWallLayout layout;
	final GiftEntity entity;

	LayoutGiftOpenTask(AppWallLayout layout, GiftEntity entity) {
		this.layout = layout;
		this.entity = entity;
	}

	public void run() {
		AppWallDialogs.dismissDialog();
		Intent intent = new Intent(layout.getContext(),
				GiftActivity.class);
		// A context that is not an Activity needs NEW_TASK to start an activity.
		if (!(layout.getContext() instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("autoSkip", false);
		layout.getContext().startActivity(intent);
		if (entity == null) {
			return;
		}
		AppWall.getInstance().openGift(entity);
	}
}
