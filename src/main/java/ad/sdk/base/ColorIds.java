package ad.sdk.base;

import com.galtadex.appwall.R;

public class ColorIds {
	public static final int appwall_color_blue = R.color.appwall_color_blue;
}
