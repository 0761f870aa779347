/*
 * Test fixture that acts as the wall's config and as its listener. It points the feed URL at a
 * JSON file in the app cache and writes that file with up to three gifts, each with its own icon
 * file. It counts state, load and data callbacks. Tests set the config fields before start and
 * read gift(i) after it. awaitLoad ties a test to the load counter, so each refresh a test
 * triggers must be followed by one awaitLoad.
 */
package com.galtadex.appwall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.galtadex.appwall.data.GiftManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the wall on a gift feed in a file, as a host does, and hears what it tells.
 */
class Wall extends AppWallConfig implements GiftManager.GiftStateListener, GiftManager.DataChangeListener {

	static final String[] TITLES = { "Alpha", "Beta", "Gamma" };
	/**
	 * Index-aligned with TITLES and written as each gift's priority.
	 */
	static final int[] PRIORITIES = { 0, 1, 4 };

	final Application app = RuntimeEnvironment.getApplication();
	final File feed = new File(app.getCacheDir(), "feed.json");
	/**
	 * A file: URI, so the feed is read from the cache file that write fills.
	 */
	String feedUrl = feed.toURI().toString();
	/**
	 * 36000000 ms is ten hours.
	 */
	long refreshInterval = 36000000L;
	int displayLimit;
	boolean autoSkip;
	/**
	 * Bumped only by the listener callbacks. awaitLoad polls loads.
	 */
	int states, loads, changes;

	@Override
	public String getFeedUrl() {
		return feedUrl;
	}

	@Override
	public long getRefreshInterval() {
		return refreshInterval;
	}

	@Override
	public int getDisplayLimit() {
		return displayLimit;
	}

	@Override
	public boolean isAutoSkip() {
		return autoSkip;
	}

	/**
	 * Installs the given packages, writes a feed of all three gifts and waits for the wall to load it.
	 */
	Wall start(String... installed) throws Exception {
		for (String name : installed) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			// Makes the package show as installed to the shadow package manager.
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		// The feed is written before init, and the listeners are added after it. awaitLoad then
		// waits until loads reaches 1.
		write(3);
		AppWall.getInstance().init(app, this);
		AppWall.getInstance().addStateListener(this);
		AppWall.getInstance().addDataListener(this);
		awaitLoad();
		return this;
	}

	/**
	 * The first count gifts, each with an icon file.
	 */
	void write(int count) throws IOException {
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < count; i++) {
			File icon = new File(app.getCacheDir(), "icon" + i);
			FileOutputStream out = new FileOutputStream(icon);
			out.write(new byte[] { 1, 2, 3 });
			out.close();
			json.append(i == 0 ? "" : ",").append(String.format(
					"{\"title\":\"%s\",\"details\":\"About %1$s\",\"packageName\":\"com.example.%s\","
							+ "\"marketUrl\":\"market://details?id=com.example.%2$s\",\"iconUrl\":\"%s\",\"priority\":%d}",
					TITLES[i], TITLES[i].toLowerCase(), icon.toURI(), PRIORITIES[i]));
		}
		FileOutputStream out = new FileOutputStream(feed);
		// A count of 0 writes "[]".
		out.write(json.append("]").toString().getBytes("UTF-8"));
		out.close();
	}

	void awaitLoad() throws InterruptedException {
		// Waits for one more load than has been counted so far.
		awaitLoad(loads + 1);
	}

	/**
	 * Waits until the wall has ended count refreshes since start.
	 */
	void awaitLoad(int count) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about 5 s in all. It idles the main looper on
		// each pass so that callbacks posted there can run and raise loads.
		for (int i = 0; i < 500 && loads < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the refresh has not ended in time.
		assertTrue("the wall ended its refresh", loads >= count);
	}

	GiftEntity gift(int index) {
		// Reads the manager's current list, whose order the tests expect to be Alpha, Beta, Gamma.
		return AppWall.getInstance().getManager().getGifts().get(index);
	}

	@Override
	public void refreshState() {
		states++;
	}

	@Override
	public void onGiftsLoaded() {
		loads++;
	}

	@Override
	public void onDataChanged() {
		changes++;
	}
}
