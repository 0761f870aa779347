/*
 * Feeds gift entities into a list view, one row per gift, and reuses row views through a holder
 * kept in each view's tag. Each row shows the title, the icon and a badge. Clicking a row hides
 * its badge and opens the gift through AppWall.
 */
package com.galtadex.appwall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.appwall.image.ImageLoader;
import com.galtadex.appwall.util.AppWallUtils;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {

	private GiftActivity activity;
	private List<GiftEntity> gifts;

	public GiftListAdapter(GiftActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Keeps the given list itself and redraws; a null list shows zero rows.
	 */
	public void setGifts(List<GiftEntity> gifts) {
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public GiftEntity getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		View view;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// The holder is stored in the tag so recycled views skip findViewById; GiftClickTask
			// reads the same tag to hide a badge.
			view = inflater.inflate(R.layout.gift_list_view_item, null);
			holder = new ListItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ListItemHolder) view.getTag();
		}
		holder.bind(getItem(position), position);
		return holder.itemView;
	}

	public class ListItemHolder implements View.OnClickListener {

		View itemView;
		ImageView iconView;
		TextView titleView;
		ImageView newBadge;
		GiftEntity entity;
		int position;

		public ListItemHolder(View itemlayout) {
			super();
			itemView = itemlayout;
			iconView = itemView
					.findViewById(R.id.iv_gift_icon);
			titleView = itemView
					.findViewById(R.id.tv_gift_title);
			newBadge = itemView
					.findViewById(R.id.new_image);
			itemView.setOnClickListener(this);
		}

		public void bind(GiftEntity entity, int position) {
			this.entity = entity;
			this.position = position;
			titleView.setText(entity.getTitle());
			// A priority below 2 picks the new badge and 2 or more picks the hot one; for example,
			// priority 1 gives new and 3 gives hot.
			newBadge.setImageResource(entity.getPriority() < 2 ? R.drawable.appwall_new_2
					: R.drawable.appwall_hot_2);
			// Visibility is set on every bind, since a recycled row may still carry the badge
			// state of another gift.
			newBadge.setVisibility(AppWallUtils.isNew(entity) ? View.VISIBLE : View.GONE);
			ImageLoader.loadImage(iconView, entity.getIconPath());
		}

		public void onClick(View v) {
			newBadge.setVisibility(View.GONE);
			AppWall.getInstance().openGift(entity);
		}

	}

}
