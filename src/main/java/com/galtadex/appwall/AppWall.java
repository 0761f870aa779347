/*
 * Holds the process-wide app wall: a lazily created singleton that keeps the application context,
 * the config and a GiftManager, and routes gift display and clicks through them. init must run
 * first because it builds the manager. showGiftDialog, openGiftPage, hasGifts and
 * getInstalledGifts use manager or config without a null check. The other calls return early or a
 * default until init has run. Opening a gift marks it clicked, records the click, sends the user
 * to the store and notifies the manager's listeners.
 */
package com.galtadex.appwall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.galtadex.appwall.data.GiftManager;
import com.galtadex.appwall.data.GiftStats;
import com.galtadex.appwall.data.storage.GiftSource;
import com.galtadex.appwall.util.AppWallLifecycleListener;
import com.galtadex.appwall.util.AppWallUtils;
import com.lb.library.AppLifecycle;

import java.util.List;

public class AppWall {

	/**
	 * Volatile, so the double-checked locking in getInstance hands other threads a fully built
	 * object.
	 */
	private static volatile AppWall instance;
	private Context appContext;
	private GiftManager manager;
	private AppWallConfig config;

	private AppWall() {
	}

	public static AppWall getInstance() {
		if (instance == null) {
			synchronized (AppWall.class) {
				if (instance == null) {
					instance = new AppWall();
				}
			}
		}
		return instance;
	}

	/**
	 * The manager gets its retention and refresh settings and the feed's address before load is
	 * called.
	 */
	private void setupManager() {
		// The debug flag and utility init are set before the manager is built, so both are in
		// place while it is constructed and loaded.
		AppWallUtils.debug = config.isShowAll();
		AppWallUtils.init(appContext);
		manager = new GiftManager(appContext);
		manager.setRetentionTime(config.getRetentionTime());
		manager.setRefreshInterval(config.getRefreshInterval());
		manager.setFeedUrl(config.getFeedUrl());
		manager.load();
	}

	public void showGiftDialog(Activity context,
			final Runnable dismissCallback) {
		// With no gift, the callback still runs at once, so the caller's flow goes on as if a
		// dialog had been closed.
		GiftEntity gift = manager.pickGift(config.getPageSize(), true);
		if (gift == null) {
			if (dismissCallback != null) {
				dismissCallback.run();
			}
			return;
		}
		SharedPreferences sp = manager.getPreferences();
		// Per-package display counter; for example, a stored 2 becomes 3 before the dialog shows.
		// apply() writes it in the background.
		String name = "preference_display_count_"
				+ gift.getPackageName();
		int count = sp.getInt(name, 0);
		sp.edit().putInt(name, ++count).apply();
		GiftDialog.showDialog(context, gift, dismissCallback);
	}

	public void openGiftPage(Context context) {
		// With a display limit of exactly 1 and a first gift not yet installed, a single dialog
		// takes the place of the page. The default config has a limit of 0, so by default the
		// activity opens.
		if (config.getDisplayLimit() == 1 && !manager.isEmpty()) {
			GiftEntity gift = manager.getGifts().get(0);
			if (!gift.isInstalled()) {
				GiftDialog.showDialog(context, gift, null);
				return;
			}
		}
		Intent intent = new Intent(context, GiftActivity.class);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void init(Context context, AppWallConfig config) {
		this.config = config;
		// A null config falls back to the defaults.
		if (this.config == null) {
			this.config = new AppWallConfig();
		}
		this.appContext = context.getApplicationContext();
		if (appContext instanceof Application) {
			AppLifecycle.getInstance().init((Application) appContext);
			// Removal by class runs before the add, so a second init asks the lifecycle to drop
			// the earlier listener first.
			AppLifecycle.getInstance().removeListener(AppWallLifecycleListener.class);
			AppLifecycle.getInstance().addListener(new AppWallLifecycleListener());
		}
		setupManager();
	}

	public void openGift(GiftEntity gift) {
		if (manager != null) {
			gift.setClicked(true);
			GiftStats.recordClick(appContext, gift.getTitle(),
					gift.getPriority());
			manager.getClickRecord().add(gift.getPackageName());
			// The manager is notified whether or not the store opened; a failure only adds a
			// toast.
			if (!AppWallUtils.openMarket(appContext, gift.getMarketUrl())) {
				Toast.makeText(appContext, R.string.gift_open_failed,
						Toast.LENGTH_SHORT).show();
			}
			manager.notifyChanged();
		}

	}

	public void addDataListener(GiftManager.DataChangeListener listener) {
		if (manager != null) {
			manager.addDataListener(listener);
		}
	}

	public void addStateListener(GiftManager.GiftStateListener listener) {
		if (manager != null) {
			manager.addStateListener(listener);
		}
	}

	public boolean hasGifts() {
		return manager.pickGift(config.getPageSize(), false) != null;
	}

	public void refresh() {
		if (manager != null) {
			manager.refresh();
		}
	}

	public void removeDataListener(GiftManager.DataChangeListener listener) {
		if (manager != null) {
			manager.removeDataListener(listener);
		}
	}

	public void removeStateListener(GiftManager.GiftStateListener listener) {
		if (manager != null) {
			manager.removeStateListener(listener);
		}
	}

	public GiftManager getManager() {
		return manager;
	}

	public int getGiftCount() {
		if (manager != null) {
			return manager.getGiftCount();
		}
		return 0;
	}

	public AppWallConfig getConfig() {
		return config;
	}

	public GiftSource getStorage() {
		if (manager != null) {
			return manager.getStorage();
		}
		return null;
	}

	public List<GiftEntity> getInstalledGifts() {
		return manager.filter(new GiftPredicate(this));
	}

	public boolean isReady() {
		return appContext != null && manager != null;
	}

	public boolean isLoaded() {
		if (manager != null) {
			return manager.isLoaded();
		}
		return false;
	}

}
