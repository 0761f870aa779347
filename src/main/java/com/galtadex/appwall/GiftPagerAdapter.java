/*
 * Supplies one page per gift to the pager, built on the library's ViewHolderPagerAdapter. A holder
 * is rebound only when the gift at its position no longer equals the gift it shows. Every visible
 * part of a page, the install button included, opens the shown gift through AppWall.
 */
package com.galtadex.appwall;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.appwall.image.ImageLoader;
import com.galtadex.appwall.util.AppWallUtils;

import com.lb.library.DisplayUtils;
import com.lb.library.DrawableUtils;
import com.lb.library.ViewUtils;
import com.lb.library.pager.ViewHolderPagerAdapter;

import java.util.List;

public class GiftPagerAdapter extends ViewHolderPagerAdapter {

	private GiftActivity activity;
	private List<GiftEntity> gifts;

	public GiftPagerAdapter(GiftActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		return gifts == null ? 0 : gifts.size();
	}

	/**
	 * Stores the given list and asks the base adapter to refresh its pages.
	 */
	public void setGifts(List<GiftEntity> gifts) {
		this.gifts = gifts;
		notifyChanged();
	}

	@Override
	public boolean needsRebind(ViewHolder o) {
		PagerItemHolder holder = (PagerItemHolder) o;
		// Equality is by package name, so a same-package entry at that position keeps the old
		// binding.
		return !gifts.get(o.getPosition()).equals(holder.gift);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(
				R.layout.gift_pager_view_item, parent,
				false);
		return new PagerItemHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder p) {
		GiftEntity gift = gifts.get(p.getPosition());
		((PagerItemHolder) p).bind(gift);
	}

	public GiftEntity getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		if (position < getItemCount()) {
			return gifts.get(position);
		}
		return null;
	}

	public class PagerItemHolder extends ViewHolder implements
			View.OnClickListener {

		ImageView iconView;
		TextView titleView;
		TextView descView;
		GiftEntity gift;// Entity on display.

		public PagerItemHolder(View itemlayout) {
			super(itemlayout);
			iconView = itemlayout
					.findViewById(R.id.gift_item_icon);
			titleView = itemlayout
					.findViewById(R.id.gift_item_title);
			descView = itemlayout
					.findViewById(R.id.gift_item_des);
			setupInstallButton();
			iconView.setOnClickListener(this);
			titleView.setOnClickListener(this);
			descView.setOnClickListener(this);
		}

		/**
		 * Styles the install button and adds the store icon to it.
		 */
		private void setupInstallButton() {
			TextView button = itemView
					.findViewById(R.id.gift_item_install);
			int mainColor = activity.getResources().getColor(R.color.appwall_color_blue);
			// The background selector is built from the blue app color, 0x33ffffff and 100 dp.
			ViewUtils.setBackground(button, DrawableUtils.createRoundSelector(mainColor,
					0x33ffffff, DisplayUtils.dpToPx(activity, 100)));
			button.setOnClickListener(this);
			// The icon side is the text size plus 2 dp; for example, 42 px text at a density where
			// 2 dp is 6 px gives 48 px.
			int size = (int) button.getTextSize()
					+ DisplayUtils.dpToPx(activity, 2);
			Drawable d = activity.getResources().getDrawable(
					R.drawable.gift_display_google);
			// setCompoundDrawables uses the drawable's own bounds, so the bounds set here decide
			// the drawn size.
			d.setBounds(0, 0, size, size);
			button.setCompoundDrawables(d, null, null, null);
		}

		public void bind(GiftEntity gift) {
			// gift is kept for needsRebind and onClick.
			this.gift = gift;
			titleView.setText(gift.getTitle());
			descView.setText(AppWallUtils.formatDetails(activity, gift.getDetails()));
			ImageLoader.loadImage(iconView, gift.getIconPath());
		}

		@Override
		public void onClick(View v) {
			AppWall.getInstance().openGift(gift);
		}
	}
}
