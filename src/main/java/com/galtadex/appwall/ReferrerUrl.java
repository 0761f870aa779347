/*
 * Holds two host-and-path pairs plus UTM values, and builds a store referrer suffix from them.
 * create starts both hosts as empty strings, so isComplete then depends only on the paths being
 * set. swapHosts exchanges the two pairs.
 */
package com.galtadex.appwall;

public class ReferrerUrl {
	
	private String primaryHost;
	private String primaryPath;
	private String secondaryHost;
	private String secondaryPath;
	private String utmSource;
	private String utmCampaign;
	
	public static ReferrerUrl create() {
		ReferrerUrl referrer = new ReferrerUrl();
		referrer.setPrimaryHost("");
		referrer.setSecondaryHost("");
		return referrer;
	}

	public void setUtmCampaign(String utmCampaign) {
		this.utmCampaign = utmCampaign;
	}

	public String getPrimaryHost() {
		return primaryHost;
	}

	public void setUtmSource(String utmSource) {
		this.utmSource = utmSource;
	}

	public String getPrimaryUrl() {
		// Plain concatenation; no separator is added between host and path.
		return primaryHost + primaryPath;
	}

	public void setPrimaryHost(String primaryHost) {
		this.primaryHost = primaryHost;
	}
	
	public String buildReferrer() {
		if (utmSource != null && utmCampaign != null) {
			// %3D and %26 are the URL encodings of = and &; for example, source a and campaign b
			// give &referrer=utm_source%3Da%26utm_campaign%3Db. If either value is null, the
			// result is an empty string.
			return "&referrer=utm_source%3D"+utmSource+"%26utm_campaign%3D"+utmCampaign;
		}
		return "";
	}

	public void setPrimaryPath(String primaryPath) {
		this.primaryPath = primaryPath;
	}

	public String getSecondaryHost() {
		return secondaryHost;
	}

	public void setSecondaryHost(String secondaryHost) {
		this.secondaryHost = secondaryHost;
	}

	public String getSecondaryUrl() {
		return secondaryHost + secondaryPath;
	}

	public void setSecondaryPath(String secondaryPath) {
		this.secondaryPath = secondaryPath;
	}

	public boolean isComplete() {
		return primaryHost != null && secondaryHost != null && primaryPath != null && secondaryPath != null;
	}

	public void swapHosts() {
		String tmpHost = primaryHost;
		String tmpPath = primaryPath;
		primaryHost = secondaryHost;
		primaryPath = secondaryPath;
		secondaryHost = tmpHost;
		secondaryPath = tmpPath;
	}
}
