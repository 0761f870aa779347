/*
 * Each foreground event calls AppWall.refresh; that is the only callback implemented here.
 */
package com.galtadex.appwall.util;

import com.galtadex.appwall.AppWall;
import com.lb.library.AppLifecycle;

/**
 * Refreshes the wall when the app comes to the foreground; the refresh interval still holds.
 */
public class AppWallLifecycleListener implements AppLifecycle.Listener {

	@Override
	public void onForeground() {
		AppWall.getInstance().refresh();
	}
}
