package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network's native ad view, which no registry serves: a plain view group.
 */
public class NativeAdView extends FrameLayout {

	/**
	 * Only this constructor exists here. Google's class also has setNativeAd and destroy.
	 */
	public NativeAdView(Context context) {
		super(context);
	}
}
