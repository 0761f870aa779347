package ad.sdk.base;

import com.galtadex.appwall.R;

public class DrawableIds {
	public static final int appwall_dialog_bg = R.drawable.appwall_dialog_bg;
	public static final int appwall_hot = R.drawable.appwall_hot;
	public static final int appwall_hot_2 = R.drawable.appwall_hot_2;
	public static final int appwall_new_2 = R.drawable.appwall_new_2;
	public static final int new_image = R.drawable.new_image;
	public static final int gift_display_google = R.drawable.gift_display_google;
}
