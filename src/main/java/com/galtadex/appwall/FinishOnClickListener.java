/*
 * Finishes the given GiftActivity when the view it is set on is clicked.
 */
package com.galtadex.appwall;

import android.view.View;

/**
 * Click listener that closes the activity.
 *
 */
class FinishOnClickListener implements View.OnClickListener {
	final GiftActivity activity;

	FinishOnClickListener(GiftActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
