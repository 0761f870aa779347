package ad.sdk.base;

import com.galtadex.appwall.R;

/**
 * The library's layouts, under the names its code reads them by.
 */
public class LayoutIds {
	public static final int activity_gift = R.layout.activity_gift;
	public static final int activity_gift_display = R.layout.activity_gift_display;
	public static final int gift_list_view_item = R.layout.gift_list_view_item;
	public static final int gift_pager_view_item = R.layout.gift_pager_view_item;
	public static final int gift_native_install_item = R.layout.gift_native_install_item;
	public static final int gift_native_content_item = R.layout.gift_native_content_item;
}
