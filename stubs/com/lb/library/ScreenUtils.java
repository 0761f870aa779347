package com.lb.library;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the utility library's screen helpers.
 */
public class ScreenUtils {

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The given part of the screen's width, in pixels.
	 */
	public static int getScreenWidth(Context context, float ratio) {
		return (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
	}
}
