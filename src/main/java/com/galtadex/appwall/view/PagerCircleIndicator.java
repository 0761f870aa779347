/*
 * Draws circleCount dots centred horizontally and recolours them whenever setCircleCount or
 * setSelectPosition invalidates the view. onPageSelected is the only pager callback that has an
 * effect.
 */
package com.galtadex.appwall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galtadex.appwall.R;
import com.lb.library.DisplayUtils;

/**
 * A row of dots, one a page, the selected page's dot in the wall's blue. It follows the pager it
 * listens to.
 */
public class PagerCircleIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int radius;
	private int circleCount;
	private int selectPosition;

	public PagerCircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Three dp converted to pixels. Dot centres sit four radii apart, which leaves a gap of
		// two radii between dots.
		radius = DisplayUtils.dpToPx(context, 3);
	}

	public void setCircleCount(int circleCount) {
		this.circleCount = circleCount;
		invalidate();
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int step = radius * 4;
		// Centres the row. With width 100 px, radius 6 and three dots, the step is 24 and the
		// outer centres span 48, so x starts at 26.
		float x = (getWidth() - (circleCount - 1) * step) / 2f;
		for (int i = 0; i < circleCount; i++) {
			// A selectPosition outside 0 to circleCount - 1 leaves every dot in the fixed
			// unselected colour.
			paint.setColor(i == selectPosition ? getResources().getColor(R.color.appwall_color_blue) : 0xFFBDBDBD);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setSelectPosition(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
