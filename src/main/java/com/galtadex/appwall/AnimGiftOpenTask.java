/*
 * Closes any app-wall dialog, opens GiftActivity with autoSkip set to false, then opens the given
 * gift through AppWall. With a null gift the activity still starts and only the gift step is
 * skipped.
 */
package com.galtadex.appwall;

import android.app.Activity;
import android.content.Intent;

import com.galtadex.appwall.dialog.AppWallDialogs;

/**
 * Runnable to open gift.
 *
 */
class AnimGiftOpenTask implements Runnable {
	final AppWallAnimLayout.ItemHolder owner;
	final GiftEntity entity;

	AnimGiftOpenTask(AppWallAnimLayout.ItemHolder owner, GiftEntity entity) {
		this.owner = owner;
		this.entity = entity;
	}

	public void run() {
		AppWallDialogs.dismissDialog();
		Intent intent = new Intent(owner.layout.getContext(),
				GiftActivity.class);
		// A context that is not an Activity needs NEW_TASK to start an activity.
		if (!(owner.layout.getContext() instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("autoSkip", false);
		owner.layout.getContext().startActivity(intent);
		if (entity == null) {
			return;
		}
		AppWall.getInstance().openGift(entity);
	}
}
