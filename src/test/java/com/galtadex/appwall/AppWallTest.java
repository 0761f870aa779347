/*
 * Robolectric tests of the AppWall facade, driven through the Wall helper. The helper is also
 * passed to init and registered as a state and data listener. The tests cover loading and refresh
 * timing, keeping gifts after a failed fetch, the foreground refresh, opening gifts and the store
 * intent, the gift dialog and the gift page.
 */
package com.galtadex.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtadex.appwall.data.GiftManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

	@Test
	public void initLoadsTheFeed() throws Exception {
		Wall wall = new Wall().start("com.example.beta");
		AppWall appWall = AppWall.getInstance();
		// After start, the assertions expect three gifts, only the beta package installed, and a
		// downloaded icon file for the third gift.
		assertTrue(appWall.isReady());
		assertTrue(appWall.isLoaded());
		assertEquals(3, appWall.getGiftCount());
		assertTrue(appWall.hasGifts());
		assertEquals(1, appWall.getInstalledGifts().size());
		assertEquals("Beta", appWall.getInstalledGifts().get(0).getTitle());
		assertEquals("About Alpha", wall.gift(0).getDetails());
		assertTrue(new File(wall.gift(2).getIconPath()).exists());
	}

	@Test
	public void refreshFetchesOnlyAfterTheInterval() throws Exception {
		Wall wall = new Wall().start();
		wall.write(2);
		AppWall.getInstance().refresh();
		// No state callback fired: refresh returned early because the last fetch is newer than the
		// interval and gifts exist.
		assertEquals(0, wall.states);
		assertEquals(3, AppWall.getInstance().getGiftCount());

		wall.refreshInterval = 0;
		// Re-initialising with interval 0 makes the refresh fetch again. The listeners are
		// re-added before awaiting the load, and the rewritten feed's two gifts replace the three.
		AppWall.getInstance().init(wall.app, wall);
		AppWall.getInstance().addStateListener(wall);
		AppWall.getInstance().addDataListener(wall);
		wall.awaitLoad();
		assertEquals(2, AppWall.getInstance().getGiftCount());
		assertTrue(wall.changes > 0);
	}

	@Test
	public void theAppComingToTheForegroundRefreshes() throws Exception {
		Wall wall = new Wall();
		wall.refreshInterval = 0;
		wall.start();
		wall.write(1);
		int loads = wall.loads;
		// Only an activity's setup happens between recording the load count and waiting past it,
		// so the extra load comes from the foreground refresh.
		Robolectric.buildActivity(Activity.class).setup();
		wall.awaitLoad(loads + 1);
		assertEquals(1, AppWall.getInstance().getGiftCount());
	}

	@Test
	public void aFailedFetchKeepsTheGifts() throws Exception {
		Wall wall = new Wall();
		wall.refreshInterval = 0;
		wall.start();
		// A file URI to a file that doesn't exist makes openStream throw, so the fetch fails and
		// the three parsed gifts stay.
		wall.feedUrl = new File(wall.app.getCacheDir(), "missing.json").toURI().toString();
		AppWall.getInstance().init(wall.app, wall);
		AppWall.getInstance().addStateListener(wall);
		wall.awaitLoad();
		assertEquals(3, AppWall.getInstance().getGiftCount());
	}

	@Test
	public void openGiftRecordsTheClickAndOpensTheStore() throws Exception {
		Wall wall = new Wall().start();
		GiftEntity gift = wall.gift(1);
		AppWall.getInstance().openGift(gift);
		assertTrue(gift.isClicked());
		assertTrue(wall.changes > 0);
		int changes = wall.changes;
		// After removal, notifyChanged must not reach the wall, so its change count stays put.
		AppWall.getInstance().removeDataListener(wall);
		AppWall.getInstance().getManager().notifyChanged();
		assertEquals(changes, wall.changes);
		Intent intent = shadowOf(wall.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.beta", intent.getDataString());

		// A fresh manager on the same preferences re-reads the stored feed and the click record,
		// showing that the click persisted and was re-applied to the second gift only.
		GiftManager manager = new GiftManager(wall.app);
		manager.setRetentionTime(wall.getRetentionTime());
		manager.setRefreshInterval(wall.getRefreshInterval());
		manager.load();
		assertTrue(manager.getGifts().get(1).isClicked());
		assertFalse(manager.getGifts().get(0).isClicked());
	}

	@Test
	public void openGiftTellsWhenNoStoreOpens() throws Exception {
		Wall wall = new Wall().start();
		// checkActivities makes startActivity throw for intents that no activity resolves, so
		// openMarket returns false and the failure toast appears.
		shadowOf(wall.app).checkActivities(true);
		AppWall.getInstance().openGift(wall.gift(0));
		assertEquals(wall.app.getString(R.string.gift_open_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theGiftDialogOpensTheGiftAndRotates() throws Exception {
		Wall wall = new Wall().start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] dismissed = new int[1];
		Runnable callback = new Runnable() {
			@Override
			public void run() {
				dismissed[0]++;
			}
		};
		AppWall.getInstance().showGiftDialog(activity, callback);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GiftDialog && dialog.isShowing());
		dialog.findViewById(R.id.gift_item_install).performClick();
		// Idling runs the posted work, so the dismissal and the callback complete before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, dismissed[0]);
		assertTrue(wall.gift(0).isClicked());

		// The second dialog shows Beta, the gift after the one just opened.
		AppWall.getInstance().showGiftDialog(activity, callback);
		TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.gift_item_title);
		assertEquals("Beta", title.getText().toString());
	}

	@Test
	public void theGiftDialogWithoutAGiftRunsTheCallback() throws Exception {
		// With all three packages installed there is no gift to pick, so the callback runs at once
		// and no dialog is created.
		new Wall().start("com.example.alpha", "com.example.beta", "com.example.gamma");
		final int[] dismissed = new int[1];
		AppWall.getInstance().showGiftDialog(Robolectric.buildActivity(Activity.class).setup().get(), new Runnable() {
			@Override
			public void run() {
				dismissed[0]++;
			}
		});
		assertEquals(1, dismissed[0]);
		assertFalse(AppWall.getInstance().hasGifts());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void openGiftPageStartsTheGiftActivity() throws Exception {
		Wall wall = new Wall().start();
		AppWall.getInstance().openGiftPage(wall.app);
		Intent intent = shadowOf(wall.app).getNextStartedActivity();
		assertEquals(GiftActivity.class.getName(), intent.getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());

		// With displayLimit 1 and an activity context, openGiftPage shows a GiftDialog instead of
		// starting GiftActivity.
		wall.displayLimit = 1;
		AppWall.getInstance().openGiftPage(Robolectric.buildActivity(Activity.class).setup().get());
		assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog);
	}
}
