package com.lb.library;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Stand-in for the utility library's drawable helpers: a rounded background whose pressed state lays
 * the pressed color over the normal one.
 */
public class DrawableUtils {

	public static Drawable createRoundSelector(int color, int pressedColor, int radius) {
		Drawable normal = createRound(color, radius);
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed },
				new LayerDrawable(new Drawable[] { createRound(color, radius), createRound(pressedColor, radius) }));
		selector.addState(new int[0], normal);
		return selector;
	}

	private static Drawable createRound(int color, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
