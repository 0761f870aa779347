/*
 * Builds the gift dialog's content once, in the private constructor reached through create. It
 * inflates the item layout, fills the icon, the title and the formatted details, and registers
 * itself as the install button's listener. A click delegates to AppWall.openGift and then closes
 * the dialog through GiftDialog.dismissCurrent.
 */
package com.galtadex.appwall.data.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtadex.appwall.AppWall;
import com.galtadex.appwall.GiftDialog;
import com.galtadex.appwall.GiftEntity;
import com.galtadex.appwall.R;
import com.galtadex.appwall.image.ImageLoader;
import com.galtadex.appwall.util.AppWallUtils;

/**
 * The content of the gift dialog: the gift's icon, title and details, and an install button that
 * opens the gift and dismisses the dialog.
 */
public class GiftDialogBuilder implements View.OnClickListener {

	private final GiftEntity gift;
	private final View view;

	private GiftDialogBuilder(Context context, GiftEntity gift) {
		this.gift = gift;
		// Inflated with a null parent, so the caller attaches the view, and the root's layout
		// params are not applied.
		view = LayoutInflater.from(context).inflate(R.layout.gift_pager_view_item, null);
		ImageLoader.loadImage(view.findViewById(R.id.gift_item_icon), gift.getIconPath());
		((TextView) view.findViewById(R.id.gift_item_title)).setText(gift.getTitle());
		((TextView) view.findViewById(R.id.gift_item_des)).setText(AppWallUtils.formatDetails(context, gift.getDetails()));
		view.findViewById(R.id.gift_item_install).setOnClickListener(this);
	}

	public static GiftDialogBuilder create(Context context, GiftEntity gift) {
		return new GiftDialogBuilder(context, gift);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		AppWall.getInstance().openGift(gift);
		GiftDialog.dismissCurrent();
	}
}
