/*
 * Robolectric tests of GiftActivity. They check how three gifts split between the pager and the
 * grid, the page indicator's dots and auto-advance, store-opening clicks, the loading and empty
 * states, and auto-skip. The dots helper records colours by drawing the indicator onto a Canvas
 * that captures drawCircle.
 */
package com.galtadex.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

	private static GiftActivity open() {
		ActivityController<GiftActivity> controller = Robolectric.buildActivity(GiftActivity.class).setup();
		// Idling the main looper runs work posted during setup before the test reads any view.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/**
	 * The colours of the page indicator's dots, as it draws them.
	 */
	private static List<Integer> dots(GiftActivity activity) {
		final List<Integer> dots = new ArrayList<Integer>();
		// The anonymous Canvas has no bitmap; only drawCircle is overridden, to record each dot's
		// paint colour in drawing order.
		activity.findViewById(R.id.gift_circle_indicator).draw(new Canvas() {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				dots.add(paint.getColor());
			}
		});
		return dots;
	}

	@Test
	public void thePagerAndTheGridSplitTheInstalledGifts() throws Exception {
		new Wall().start("com.example.alpha", "com.example.beta", "com.example.gamma");
		GiftActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gift_grid_content).getVisibility());
		// The three gifts split into two pager pages and one grid item, so the indicator draws two
		// dots.
		assertEquals(2, activity.pagerAdapter.getCount());
		GridView grid = activity.findViewById(R.id.gift_grid_view_second);
		assertEquals(1, grid.getAdapter().getCount());

		int blue = activity.getResources().getColor(R.color.appwall_color_blue);
		List<Integer> dots = dots(activity);
		assertEquals(2, dots.size());
		assertEquals(blue, (int) dots.get(0));
		assertNotEquals(dots.get(0), dots.get(1));

		// Advancing the clock 4000 ms moves the pager to page 1, and the second dot takes the blue
		// colour.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(1, activity.pager.getCurrentItem());
		assertEquals(blue, (int) dots(activity).get(1));

		// Per the store URIs, the grid's only item is gamma and the first pager page is alpha.
		grid.getChildAt(0).performClick();
		assertEquals("market://details?id=com.example.gamma", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.pager.getChildAt(0).findViewById(R.id.gift_item_install).performClick();
		assertEquals("market://details?id=com.example.alpha", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.gift_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void itShowsLoadingThenEmptyWithAToast() throws Exception {
		Wall wall = new Wall();
		// The feed is written before init and the activity is only created, so the loading view
		// shows until the load ends. The assertions then expect the empty view and the load-failed
		// toast.
		wall.write(3);
		AppWall.getInstance().init(wall.app, wall);
		AppWall.getInstance().addStateListener(wall);
		ActivityController<GiftActivity> controller = Robolectric.buildActivity(GiftActivity.class).create();
		GiftActivity activity = controller.get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gift_loading).getVisibility());
		wall.awaitLoad();
		assertEquals(View.GONE, activity.findViewById(R.id.gift_loading).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gift_empty_view).getVisibility());
		assertEquals(activity.getString(R.string.gift_load_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void autoSkipOpensTheFirstGift() throws Exception {
		Wall wall = new Wall();
		wall.autoSkip = true;
		wall.start("com.example.alpha", "com.example.beta");
		GiftActivity activity = open();
		// Within 200 ms of idle time, auto-skip opens the first gift, marks it clicked and starts
		// its store intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(wall.gift(0).isClicked());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.alpha", intent.getDataString());
	}
}
