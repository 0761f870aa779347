/*
 * Keeps at most one static progress dialog: show dismisses any earlier one before opening an
 * indeterminate dialog with no title or message.
 */
package com.galtadex.appwall.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog that a switching layout shows between a tap and the gift page.
 */
public class AppWallDialogs {

	private static ProgressDialog dialog;

	public static void show(Context context) {
		dismissDialog();
		dialog = ProgressDialog.show(context, null, null, true);
	}

	/**
	 * Does nothing when no dialog shows.
	 */
	public static void dismissDialog() {
		if (dialog != null) {
			try {
				// Exceptions from dismiss are printed, and the reference is cleared anyway.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}
	}
}
