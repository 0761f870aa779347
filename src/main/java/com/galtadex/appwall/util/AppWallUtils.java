/*
 * Static helpers for the wall: the icon folder under the app's files directory, opening a store
 * link, the new-gift rule and the detail text.
 */
package com.galtadex.appwall.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galtadex.appwall.GiftEntity;

import java.io.File;

public class AppWallUtils {

	public static boolean debug = false;

	/**
	 * Makes the folder of the downloaded icons.
	 */
	public static void init(Context context) {
		// mkdirs also creates missing parents and does nothing when the folder exists; GiftManager
		// writes icon files into it.
		getIconDir(context).mkdirs();
	}

	public static File getIconDir(Context context) {
		return new File(context.getFilesDir(), "appwall_icons");
	}

	/**
	 * Opens the url in the app store; false when nothing opens it.
	 */
	public static boolean openMarket(Context context, String url) {
		if (url == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-activity context, such as the application, start the store activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * A gift is new until it is opened.
	 */
	public static boolean isNew(GiftEntity gift) {
		return !gift.isClicked();
	}

	public static String formatDetails(Context context, String details) {
		// Null becomes the empty string, so setText shows nothing.
		return details == null ? "" : details;
	}
}
