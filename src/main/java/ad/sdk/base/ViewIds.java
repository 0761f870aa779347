package ad.sdk.base;

import com.galtadex.appwall.R;

/**
 * View ids of the library's layouts, and the appwall_item_* ids that a host's children carry.
 */
public class ViewIds {
	public static final int appwall_load_tag_id = R.id.appwall_load_tag_id;
	public static final int gift_space = R.id.gift_space;
	public static final int gift_back = R.id.gift_back;
	public static final int gift_grid_content = R.id.gift_grid_content;
	public static final int gift_grid_content_first = R.id.gift_grid_content_first;
	public static final int gift_grid_content_second = R.id.gift_grid_content_second;
	public static final int gift_grid_view_first = R.id.gift_grid_view_first;
	public static final int gift_grid_view_second = R.id.gift_grid_view_second;
	public static final int gift_circle_indicator = R.id.gift_circle_indicator;
	public static final int gift_loading = R.id.gift_loading;
	public static final int gift_empty_view = R.id.gift_empty_view;
	public static final int gift_ad_layout = R.id.gift_ad_layout;
	public static final int gift_display_icon = R.id.gift_display_icon;
	public static final int gift_display_title = R.id.gift_display_title;
	public static final int gift_display_des = R.id.gift_display_des;
	public static final int gift_display_download = R.id.gift_display_download;
	public static final int gift_display_close = R.id.gift_display_close;
	public static final int gift_display_gift = R.id.gift_display_gift;
	public static final int appwall_details_group = R.id.appwall_details_group;
	public static final int adv_gift_icon = R.id.adv_gift_icon;
	public static final int adv_gift_title = R.id.adv_gift_title;
	public static final int iv_gift_icon = R.id.iv_gift_icon;
	public static final int tv_gift_title = R.id.tv_gift_title;
	public static final int new_image = R.id.new_image;
	public static final int gift_item_icon = R.id.gift_item_icon;
	public static final int gift_item_title = R.id.gift_item_title;
	public static final int gift_item_des = R.id.gift_item_des;
	public static final int gift_item_install = R.id.gift_item_install;
	public static final int appwall_item_image = R.id.appwall_item_image;
	public static final int appwall_item_name = R.id.appwall_item_name;
	public static final int appwall_item_details = R.id.appwall_item_details;
	public static final int appwall_item_new = R.id.appwall_item_new;
}
