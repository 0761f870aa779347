package ad.sdk.base;

import ad.sdk.base.callback.nativead.NativeAdListener;

import com.google.android.gms.ads.formats.NativeAdView;

/**
 * Stand-in for the ad network's native ad factory. No ad network runs here, so it has no ad to show.
 */
public class NativeAdFactory {

	public static NativeAdFactory create(NativeAdListener listener) {
		return new NativeAdFactory();
	}

	/**
	 * Null: there is no ad view.
	 */
	public NativeAdView createAdView(int installLayout, int contentLayout) {
		return null;
	}
}
