/*
 * Holds the in-memory gift list by reference, and keeps the feed string and its fetch time in
 * SharedPreferences. setGifts replaces the list and notifies a snapshot of the listeners. readFeed
 * and writeFeed are the only preference accessors, and createQueue is a static factory for
 * GiftQueue.
 */
package com.galtadex.appwall.data.storage;

import android.content.SharedPreferences;

import com.galtadex.appwall.GiftEntity;
import com.galtadex.appwall.core.switcher.GiftListener;
import com.galtadex.appwall.core.switcher.GiftQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the gift list, tells its listeners each new one, and keeps the gift feed it came from with
 * the time of that fetch, so that a later start reads it back.
 */
public class GiftSource {

	private static final String KEY_FEED = "preference_gift_feed";
	private static final String KEY_FEED_TIME = "preference_gift_feed_time";

	private final SharedPreferences preferences;
	private final List<GiftListener> listeners = new ArrayList<GiftListener>();
	private List<GiftEntity> gifts = new ArrayList<GiftEntity>();

	public GiftSource(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static GiftQueue createQueue(int mode, int limit) {
		return new GiftQueue(mode, limit);
	}

	public List<GiftEntity> getGifts() {
		return gifts;
	}

	public void setGifts(List<GiftEntity> gifts) {
		// The list is kept as given, not copied, so getGifts returns that same object.
		this.gifts = gifts;
		for (GiftListener listener : new ArrayList<GiftListener>(listeners)) {
			listener.onGiftsChanged(gifts);
		}
	}

	/**
	 * The stored feed, or null when there is none or it is older than retentionTime.
	 */
	public String readFeed(long retentionTime) {
		// With no stored time getFeedTime is 0, so the age is the whole epoch time and yields
		// null. Example: a retention of 86400000 with a feed written two hours ago returns the
		// string.
		if (System.currentTimeMillis() - getFeedTime() > retentionTime) {
			return null;
		}
		return preferences.getString(KEY_FEED, null);
	}

	public long getFeedTime() {
		return preferences.getLong(KEY_FEED_TIME, 0);
	}

	public void writeFeed(String feed) {
		// A single apply saves the feed and its time together, asynchronously.
		preferences.edit().putString(KEY_FEED, feed)
				.putLong(KEY_FEED_TIME, System.currentTimeMillis()).apply();
	}

	public void addListener(GiftListener listener) {
		listeners.add(listener);
	}

	public void removeListener(GiftListener listener) {
		listeners.remove(listener);
	}
}
