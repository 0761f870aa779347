/*
 * Robolectric tests of the three wall views against the three-gift feed that Wall writes. The main
 * looper is paused, so time moves only when a test idles it. With a switchInterval of 1000, one
 * idleFor(1000) advances exactly one gift. Each view is built from an attribute set and given
 * host-style item views. onFinishInflate is called by hand, because only an inflater calls it and
 * these views are built in code. Taps on the views are checked through assertTapOpens.
 */
package com.galtadex.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchingViewsTest {

	/**
	 * JUnit makes a new test instance per method, so each test gets a fresh activity. It serves as
	 * the context and records the activities started from it.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * An item view as a host writes it: a name and a details view with the appwall_item ids.
	 */
	private LinearLayout item() {
		LinearLayout item = new LinearLayout(activity);
		TextView name = new TextView(activity);
		name.setId(R.id.appwall_item_name);
		TextView details = new TextView(activity);
		details.setId(R.id.appwall_item_details);
		item.addView(name);
		item.addView(details);
		return item;
	}

	private static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * After a tap the progress dialog shows; 2 s later the gift page starts and the gift opens.
	 */
	private void assertTapOpens(String packageName) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		// Idling 2000 ms of main-looper time runs the delayed step, after which the progress
		// dialog must be closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(dialog.isShowing());
		// The market intent must be started first and the GiftActivity page second. autoSkip is
		// read with a default of true, so the last assertion fails unless the extra is present and
		// explicitly false.
		assertEquals("market://details?id=" + packageName, shadowOf(activity).getNextStartedActivity().getDataString());
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(GiftActivity.class.getName(), page.getComponent().getClassName());
		assertFalse(page.getBooleanExtra("autoSkip", true));
	}

	@Test
	public void appWallLayoutSwitchesAndOpensTheGift() throws Exception {
		new Wall().start();
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.switchInterval, "1000").build();
		AppWallLayout layout = new AppWallLayout(activity, attrs);
		layout.addView(item());
		// Called directly because a view built in code never receives it from an inflater.
		layout.onFinishInflate();
		activity.setContentView(layout);
		assertEquals("Alpha", text(layout, R.id.appwall_item_name));
		assertEquals("About Alpha", text(layout, R.id.appwall_item_details));

		// One interval later the item shows gift 1, Beta.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("Beta", text(layout, R.id.appwall_item_name));

		// An ACTION_UP at (0, 0) counts as a tap on the whole layout. It must open the gift on
		// show (Beta), not the first gift.
		layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTapOpens("com.example.beta");

		layout.setSwitchEnabled(false);
		// With switching off, three more intervals must leave Beta on show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("Beta", text(layout, R.id.appwall_item_name));
	}

	@Test
	public void appWallLayoutInImageModeZeroShowsTheDefaults() throws Exception {
		new Wall().start();
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.imageMode, "0")
				.addAttribute(R.attr.defaultText, "Our apps").build();
		AppWallLayout layout = new AppWallLayout(activity, attrs);
		layout.addView(item());
		layout.onFinishInflate();
		// In image mode 0 the name view shows defaultText instead of the first gift's title.
		assertEquals("Our apps", text(layout, R.id.appwall_item_name));
	}

	@Test
	public void appWallAnimLayoutAnimatesToTheNextGift() throws Exception {
		new Wall().start();
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.switchInterval, "1000").build();
		AppWallAnimLayout layout = new AppWallAnimLayout(activity, attrs);
		layout.addView(item());
		// Two item views, so the layout can bind the next gift into the hidden child and animate
		// between the two.
		layout.addView(item());
		layout.onFinishInflate();
		activity.setContentView(layout);
		// idle() runs only the work due now without moving the clock, so the first bind happens
		// but no switch.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Alpha", text(layout.getChildAt(0), R.id.appwall_item_name));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// After one interval, child 1 is displayed and holds Beta, with both in and out animations
		// set.
		assertEquals(1, layout.getDisplayedChild());
		assertEquals("Beta", text(layout.getChildAt(1), R.id.appwall_item_name));
		assertTrue(layout.getInAnimation() != null && layout.getOutAnimation() != null);

		layout.getChildAt(1).performClick();
		assertTapOpens("com.example.beta");
	}

	@Test
	public void appWallViewShowsTheGiftCount() throws Exception {
		Wall wall = new Wall();
		wall.refreshInterval = 0;
		wall.start();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.imageDrawable, "@drawable/appwall_hot")
				.addAttribute(R.attr.textBackground, "@drawable/appwall_new_2").build();
		AppWallView view = new AppWallView(activity, attrs);
		activity.setContentView(view);
		final List<String> labels = new ArrayList<String>();
		// This canvas draws nothing and records each drawText string, so labels keeps the texts in
		// drawing order.
		Canvas canvas = new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				labels.add(text);
			}
		};
		view.draw(canvas);
		// The first text drawn must be the gift count, 3.
		assertEquals("3", labels.get(0));

		wall.write(2);
		AppWall.getInstance().refresh();
		// Rewriting the feed with two gifts and refreshing must, once that load ends, make the
		// next draw show 2. labels.get(1) assumes the first draw produced exactly one text.
		wall.awaitLoad();
		view.draw(canvas);
		assertEquals("2", labels.get(1));

		view.performClick();
		// Clicking the view must open the GiftActivity page.
		assertEquals(GiftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
