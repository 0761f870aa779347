/*
 * Robolectric tests of GiftDisplayActivity on the three-gift feed that Wall writes. Each test
 * passes gift 0 (Alpha) as the main gift and gifts 1 and 2 (Beta, Gamma) as the row. The anonymous
 * callback appends one word per event to the shared calls builder. Asserting on the whole string
 * therefore checks the order of events and that none fired twice.
 */
package com.galtadex.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.sdk.base.callback.GiftDisplayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GiftDisplayActivityTest {

	private final StringBuilder calls = new StringBuilder();
	private final GiftDisplayCallback callback = new GiftDisplayCallback() {
		@Override
		public void onShown() {
			calls.append("shown ");
		}

		@Override
		public void onClosed() {
			calls.append("closed ");
		}

		@Override
		public void onFailed(String message) {
			calls.append("failed ");
		}
	};

	private ActivityController<GiftDisplayActivity> start(Wall wall) {
		ArrayList<GiftEntity> others = new ArrayList<GiftEntity>();
		others.add(wall.gift(1));
		others.add(wall.gift(2));
		GiftDisplayActivity.start(wall.app, wall.gift(0), others, callback);
		// The static start only sends an intent through the application. Robolectric records that
		// intent instead of launching it, so the test takes it from the shadow app and builds the
		// activity from it.
		Intent intent = shadowOf(wall.app).getNextStartedActivity();
		return Robolectric.buildActivity(GiftDisplayActivity.class, intent).setup();
	}

	@Test
	public void itShowsTheGiftAndClosesOnce() throws Exception {
		ActivityController<GiftDisplayActivity> controller = start(new Wall().start());
		GiftDisplayActivity activity = controller.get();
		assertEquals("Alpha", ((TextView) activity.findViewById(R.id.gift_display_title)).getText().toString());
		ViewGroup row = activity.findViewById(R.id.gift_display_gift);
		// The row lists the other gifts in order: child 0 is Beta and child 1 Gamma. Only two
		// others were passed, so the third slot has no gift and must be INVISIBLE rather than
		// GONE.
		assertEquals("Gamma", ((TextView) row.getChildAt(1).findViewById(R.id.adv_gift_title)).getText().toString());
		assertEquals(View.INVISIBLE, row.getChildAt(2).getVisibility());
		assertEquals("shown ", calls.toString());

		activity.findViewById(R.id.gift_display_close).performClick();
		// The click, then the destroy, must add "closed " exactly once, so the trace ends as
		// "shown closed ".
		controller.destroy();
		assertTrue(activity.isFinishing());
		assertEquals("shown closed ", calls.toString());
	}

	@Test
	public void aRowItemOpensItsGift() throws Exception {
		Wall wall = new Wall().start();
		GiftDisplayActivity activity = start(wall).get();
		ViewGroup row = activity.findViewById(R.id.gift_display_gift);
		// Child 0 holds Beta, so this tap must mark gift 1 clicked, start a view intent on Beta's
		// market URL and finish the activity.
		row.getChildAt(0).performClick();
		assertTrue(wall.gift(1).isClicked());
		assertEquals("market://details?id=com.example.beta", shadowOf(wall.app).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutAGiftItFails() {
		// With a null gift, start must report onFailed at once, before any activity exists.
		GiftDisplayActivity.start(RuntimeEnvironment.getApplication(), null, null, callback);
		assertEquals("failed ", calls.toString());
	}
}
