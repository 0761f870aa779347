package ad.sdk.base;

import com.galtadex.appwall.R;

public class MessageIds {
	public static final int gift_load_failed = R.string.gift_load_failed;
}
