package com.lb.library.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Stand-in for the utility library's pager adapter: one page an item, each page a view holder that is
 * created, bound, and bound again when needsRebind says its item changed. The item views' tags are
 * left to the subclass.
 */
public abstract class ViewHolderPagerAdapter extends PagerAdapter {

	public static abstract class ViewHolder {
		public final View itemView;
		private int position;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public int getPosition() {
			return position;
		}
	}

	public abstract int getItemCount();

	public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindViewHolder(ViewHolder holder);

	public abstract boolean needsRebind(ViewHolder holder);

	public int getPageCount() {
		return getItemCount();
	}

	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	public void notifyChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return getItemCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewHolder holder = onCreateViewHolder(container, 0);
		holder.position = position;
		onBindViewHolder(holder);
		container.addView(holder.itemView);
		return holder;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(((ViewHolder) object).itemView);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((ViewHolder) object).itemView == view;
	}

	@Override
	public int getItemPosition(Object object) {
		ViewHolder holder = (ViewHolder) object;
		if (holder.position >= getItemCount()) {
			return POSITION_NONE;
		}
		if (needsRebind(holder)) {
			onBindViewHolder(holder);
		}
		return POSITION_UNCHANGED;
	}
}
