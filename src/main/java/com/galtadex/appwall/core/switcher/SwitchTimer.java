/*
 * Reposts one tick runnable on a main-looper Handler: each tick runs the task and then schedules
 * itself for another interval. schedule always removes a pending tick first, so at most one is
 * queued, and it posts only while isRunning holds.
 */
package com.galtadex.appwall.core.switcher;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every interval while it is enabled and not paused. It starts
 * paused.
 */
public class SwitchTimer {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable task;
	private final int interval;
	private boolean enabled = true;
	private boolean paused = true;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			task.run();
			// The tick reschedules after the task, so a task that pauses the timer ends the cycle.
			schedule(interval);
		}
	};

	public SwitchTimer(Runnable task, int interval) {
		this.task = task;
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Disabling cancels the pending tick; enabling starts a full interval only when not
		// paused.
		schedule(interval);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRunning() {
		return enabled && !paused;
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(tick);
	}

	/**
	 * Goes on with a whole interval; nothing changes while it runs.
	 */
	public void resume() {
		if (paused) {
			paused = false;
			schedule(interval);
		}
	}

	/**
	 * Runs the task after delay, then every interval.
	 */
	public void restart(int delay) {
		paused = false;
		schedule(delay);
	}

	private void schedule(int delay) {
		handler.removeCallbacks(tick);
		if (isRunning()) {
			handler.postDelayed(tick, delay);
		}
	}
}
