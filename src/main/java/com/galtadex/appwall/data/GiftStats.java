/*
 * Writes one info line tagged GiftStats per opened gift, with its title and priority; nothing is
 * stored.
 */
package com.galtadex.appwall.data;

import android.content.Context;
import android.util.Log;

/**
 * Records the opened gifts. No analytics service is named, so a click is a log line.
 */
public class GiftStats {

	public static void recordClick(Context context, String title, int priority) {
		Log.i("GiftStats", "click: " + title + ", priority " + priority);
	}
}
