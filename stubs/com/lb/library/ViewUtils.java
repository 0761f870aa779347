package com.lb.library;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the utility library's view helpers.
 */
public class ViewUtils {

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
