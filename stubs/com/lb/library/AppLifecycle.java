package com.lb.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the utility library's app lifecycle tracker, which no registry serves: it counts the
 * started activities and tells its listeners when the app comes to the foreground.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

	public interface Listener {
		void onForeground();
	}

	private static final AppLifecycle instance = new AppLifecycle();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private Application application;
	private int startedCount;

	public static AppLifecycle getInstance() {
		return instance;
	}

	public void init(Application application) {
		if (this.application != application) {
			this.application = application;
			startedCount = 0;
			application.registerActivityLifecycleCallbacks(this);
		}
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Class<? extends Listener> type) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (listeners.get(i).getClass() == type) {
				listeners.remove(i);
			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (startedCount++ == 0) {
			for (Listener listener : new ArrayList<Listener>(listeners)) {
				listener.onForeground();
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (startedCount > 0) {
			startedCount--;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
