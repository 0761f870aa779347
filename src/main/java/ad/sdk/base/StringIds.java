package ad.sdk.base;

import com.galtadex.appwall.R;

/**
 * loading is the animation of the loading view.
 */
public class StringIds {
	public static final int gift_open_failed = R.string.gift_open_failed;
	public static final int loading = R.anim.loading;
}
