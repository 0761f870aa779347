/*
 * Owns the wall's data. load reads the stored feed if it is within the retention time, parses it
 * without downloading icons, and then calls refresh. refresh fetches the feed URL on a new thread,
 * parses it with icon downloads, stores it, and posts the result to the main looper. There
 * setGifts marks clicked gifts from the click record, hands the list to GiftSource and tells the
 * data listeners. The setters must run before load, which reads their values. The click record
 * shares the same preferences and is written only by notifyChanged.
 */
package com.galtadex.appwall.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galtadex.appwall.GiftEntity;
import com.galtadex.appwall.data.storage.GiftSource;
import com.galtadex.appwall.util.AppWallUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the gifts from the gift feed, keeps them in a GiftSource and tells its listeners. The
 * listeners are called on the main thread; the feed and the icons are read off it.
 */
public class GiftManager {

	public interface DataChangeListener {
		void onDataChanged();
	}

	public interface GiftStateListener {
		void refreshState();

		void onGiftsLoaded();
	}

	public interface GiftFilter {
		boolean accept(GiftEntity gift);
	}

	private static final String TAG = "GiftManager";
	private static final String KEY_CLICK_RECORD = "preference_click_record";

	private final Context context;
	private final SharedPreferences preferences;
	private final GiftSource storage;
	private final Set<String> clickRecord;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<DataChangeListener> dataListeners = new ArrayList<DataChangeListener>();
	private final List<GiftStateListener> stateListeners = new ArrayList<GiftStateListener>();
	/**
	 * Both are millisecond spans. With 0, load ignores any stored feed written before the current
	 * millisecond, and refresh fetches on every call.
	 */
	private long retentionTime;
	private long refreshInterval;
	private String feedUrl;
	/**
	 * refreshing is only read and written on the main thread: it is set before the thread starts
	 * and cleared in the posted result.
	 */
	private boolean refreshing;
	private boolean loaded;

	public GiftManager(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("appwall", Context.MODE_PRIVATE);
		storage = new GiftSource(preferences);
		// The set from getStringSet is copied into a new HashSet, since Android forbids modifying
		// the returned instance.
		clickRecord = new HashSet<String>(preferences.getStringSet(KEY_CLICK_RECORD, new HashSet<String>()));
	}

	public void setRetentionTime(long retentionTime) {
		this.retentionTime = retentionTime;
	}

	public void setRefreshInterval(long refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setFeedUrl(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	/**
	 * Shows the stored gifts, unless they are older than the retention time, then refreshes.
	 */
	public void load() {
		// readFeed gives null for a feed older than retentionTime. An unreadable stored feed is
		// only logged, and refresh runs either way.
		String feed = storage.readFeed(retentionTime);
		if (feed != null) {
			try {
				setGifts(parse(feed, false));
			} catch (JSONException e) {
				Log.w(TAG, "stored feed unreadable", e);
			}
		}
		refresh();
	}

	/**
	 * Fetches the feed unless a refresh runs, or the last good fetch is newer than the refresh
	 * interval and there are gifts. A failed fetch keeps the gifts; onGiftsLoaded is called either
	 * way.
	 */
	public void refresh() {
		// Example: with an interval of 3600000 and a fetch ten minutes ago, a non-empty list
		// returns early, while an empty list fetches regardless of age.
		if (refreshing || (!isEmpty()
				&& System.currentTimeMillis() - storage.getFeedTime() < refreshInterval)) {
			return;
		}
		refreshing = true;
		// Iterating over a copy lets a listener add or remove listeners during the call.
		for (GiftStateListener listener : new ArrayList<GiftStateListener>(stateListeners)) {
			listener.refreshState();
		}
		// Copied to a final local for the thread, so a later setFeedUrl leaves a running fetch
		// alone.
		final String address = feedUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<GiftEntity> gifts = null;
				try {
					// Parsing comes before writeFeed, so only a feed that parses is stored. Any
					// exception, from the URL, the stream or the JSON, leaves the result null.
					String feed = new String(read(new URL(address).openStream()), "UTF-8");
					gifts = parse(feed, true);
					storage.writeFeed(feed);
				} catch (Exception e) {
					Log.w(TAG, "gift feed not loaded from " + address, e);
				}
				final List<GiftEntity> result = gifts;
				// Posted to the main looper so setGifts and the listeners run on the thread that
				// owns refreshing.
				handler.post(new Runnable() {
					@Override
					public void run() {
						refreshing = false;
						// loaded turns true even after a failed fetch, before the listeners hear
						// onGiftsLoaded.
						loaded = true;
						if (result != null) {
							setGifts(result);
						}
						for (GiftStateListener listener : new ArrayList<GiftStateListener>(stateListeners)) {
							listener.onGiftsLoaded();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The icons are downloaded only when download is true; an icon already on disk is used either
	 * way.
	 */
	private List<GiftEntity> parse(String feed, boolean download) throws JSONException {
		JSONArray array = new JSONArray(feed);
		List<GiftEntity> gifts = new ArrayList<GiftEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			GiftEntity gift = new GiftEntity();
			gift.setTitle(item.optString("title"));
			gift.setDetails(item.optString("details"));
			gift.setPackageName(item.optString("packageName"));
			gift.setMarketUrl(item.optString("marketUrl"));
			// The null fallback keeps a missing iconUrl null, which skips the download below; the
			// other strings default to empty.
			gift.setIconUrl(item.optString("iconUrl", null));
			gift.setPriority(item.optInt("priority"));
			gift.setFeatured(item.optBoolean("featured"));
			// The icon file is named after the package name. When download is false, a file left
			// by an earlier fetch still supplies the path.
			File icon = new File(AppWallUtils.getIconDir(context), gift.getPackageName());
			if (download && gift.getIconUrl() != null) {
				try {
					// A failed icon read is only logged; the gift is kept and gets a path whenever
					// the file exists.
					OutputStream out = new FileOutputStream(icon);
					try {
						out.write(read(new URL(gift.getIconUrl()).openStream()));
					} finally {
						out.close();
					}
				} catch (IOException e) {
					Log.w(TAG, "icon not loaded from " + gift.getIconUrl(), e);
				}
			}
			if (icon.exists()) {
				gift.setIconPath(icon.getPath());
			}
			// Installed state comes from the PackageManager at parse time, so it reflects the
			// moment of loading.
			gift.setInstalled(isInstalled(gift.getPackageName()));
			gifts.add(gift);
		}
		return gifts;
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads in 8192-byte chunks until read returns -1; the finally closes the stream even
			// when reading throws.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private boolean isInstalled(String packageName) {
		try {
			// The NameNotFoundException thrown for an unknown package is the only signal used.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void setGifts(List<GiftEntity> gifts) {
		// Every new list takes its clicked flags from the record, so a click survives a reload.
		for (GiftEntity gift : gifts) {
			gift.setClicked(clickRecord.contains(gift.getPackageName()));
		}
		storage.setGifts(gifts);
		notifyDataListeners();
	}

	/**
	 * Of the first count gifts, those not installed: the one shown least often in the gift dialog
	 * when leastShown is true, else the first. Null when there is none.
	 */
	public GiftEntity pickGift(int count, boolean leastShown) {
		GiftEntity picked = null;
		List<GiftEntity> gifts = getGifts();
		// Example: count 3 over [installed A, B shown twice, C never shown] picks C when
		// leastShown is true and B otherwise. Ties keep the earlier gift because the comparison is
		// strict.
		for (int i = 0; i < count && i < gifts.size(); i++) {
			GiftEntity gift = gifts.get(i);
			if (gift.isInstalled()) {
				continue;
			}
			if (!leastShown) {
				return gift;
			}
			if (picked == null || getDisplayCount(gift) < getDisplayCount(picked)) {
				picked = gift;
			}
		}
		return picked;
	}

	private int getDisplayCount(GiftEntity gift) {
		// The count is keyed per package, and an unseen package counts as 0. This class only reads
		// it.
		return preferences.getInt("preference_display_count_" + gift.getPackageName(), 0);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	public boolean isEmpty() {
		return getGifts().isEmpty();
	}

	public List<GiftEntity> getGifts() {
		return storage.getGifts();
	}

	/**
	 * The package names of the opened gifts; notifyChanged saves it.
	 */
	public Set<String> getClickRecord() {
		return clickRecord;
	}

	public void notifyChanged() {
		// Saves a copy of the set and then tells the data listeners. A caller that adds to
		// getClickRecord must call this for the change to persist.
		preferences.edit().putStringSet(KEY_CLICK_RECORD, new HashSet<String>(clickRecord)).apply();
		notifyDataListeners();
	}

	private void notifyDataListeners() {
		for (DataChangeListener listener : new ArrayList<DataChangeListener>(dataListeners)) {
			listener.onDataChanged();
		}
	}

	public void addDataListener(DataChangeListener listener) {
		dataListeners.add(listener);
	}

	public void removeDataListener(DataChangeListener listener) {
		dataListeners.remove(listener);
	}

	public void addStateListener(GiftStateListener listener) {
		stateListeners.add(listener);
	}

	public void removeStateListener(GiftStateListener listener) {
		stateListeners.remove(listener);
	}

	public int getGiftCount() {
		return getGifts().size();
	}

	public GiftSource getStorage() {
		return storage;
	}

	public List<GiftEntity> filter(GiftFilter filter) {
		List<GiftEntity> result = new ArrayList<GiftEntity>();
		for (GiftEntity gift : getGifts()) {
			// Returns a new list and leaves the stored one untouched.
			if (filter.accept(gift)) {
				result.add(gift);
			}
		}
		return result;
	}

	/**
	 * True once a fetch of the feed has ended, whether or not it got the feed.
	 */
	public boolean isLoaded() {
		return loaded;
	}
}
