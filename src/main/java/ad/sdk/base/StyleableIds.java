package ad.sdk.base;

import com.galtadex.appwall.R;

/**
 * The attributes of AppWallIconView (read by AppWallView) and of AppWallLayout.
 */
public class StyleableIds {
	public static final int[] AppWallIconView = R.styleable.AppWallIconView;
	public static final int AppWallIconView_imageDrawable = R.styleable.AppWallIconView_imageDrawable;
	public static final int AppWallIconView_textBackground = R.styleable.AppWallIconView_textBackground;
	public static final int AppWallIconView_textSize = R.styleable.AppWallIconView_textSize;
	public static final int AppWallIconView_textPadding = R.styleable.AppWallIconView_textPadding;
	public static final int AppWallIconView_imageLength = R.styleable.AppWallIconView_imageLength;
	public static final int AppWallIconView_textMargin = R.styleable.AppWallIconView_textMargin;
	public static final int AppWallIconView_text = R.styleable.AppWallIconView_text;

	public static final int[] AppWallLayout = R.styleable.AppWallLayout;
	public static final int AppWallLayout_imageMode = R.styleable.AppWallLayout_imageMode;
	public static final int AppWallLayout_defaultImage = R.styleable.AppWallLayout_defaultImage;
	public static final int AppWallLayout_defaultText = R.styleable.AppWallLayout_defaultText;
	public static final int AppWallLayout_defaultDetail = R.styleable.AppWallLayout_defaultDetail;
	public static final int AppWallLayout_switchEnabled = R.styleable.AppWallLayout_switchEnabled;
	public static final int AppWallLayout_switchMode = R.styleable.AppWallLayout_switchMode;
	public static final int AppWallLayout_switchInterval = R.styleable.AppWallLayout_switchInterval;
	public static final int AppWallLayout_switchLimit = R.styleable.AppWallLayout_switchLimit;
}
