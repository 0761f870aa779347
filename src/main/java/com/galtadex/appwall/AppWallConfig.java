/*
 * Holds app wall settings with their defaults, read through getters only.
 */
package com.galtadex.appwall;

public class AppWallConfig {

	private boolean enabled = false;
	/**
	 * 518400000 ms is 6 days; the 36000000 ms below is 10 hours.
	 */
	private long retentionMillis = 518400000L;
	private long refreshIntervalMillis = 36000000L;
	private int threshold = 6;
	private int pageSize = 5;
	/**
	 * Defaults to 0; AppWall treats only the value 1 specially.
	 */
	private int displayLimit;
	private boolean showAll = false;	
	private boolean autoSkip = false;
	/**
	 * The address of the gift feed; none by default.
	 */
	private String feedUrl;
	public int getPageSize() {
		return pageSize;
	}
	public long getRefreshInterval() {
		return refreshIntervalMillis;
	}
	
	public int getDisplayLimit() {
		return displayLimit;
	}
	public long getRetentionTime() {
		return retentionMillis;
	}
	
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isShowAll() {
		return showAll;
	}

	public boolean isAutoSkip() {
		return autoSkip;
	}

	public String getFeedUrl() {
		return feedUrl;
	}
	
}
