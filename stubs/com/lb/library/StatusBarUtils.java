package com.lb.library;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the utility library's status bar helpers: a translucent status bar, and a spacer view
 * as tall as the bar so content starts below it.
 */
public class StatusBarUtils {

	public static void setTranslucent(Activity activity, boolean translucent) {
		if (translucent) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public static void applyStatusBarHeight(View view) {
		int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
		view.getLayoutParams().height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
		view.requestLayout();
	}
}
