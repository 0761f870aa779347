/*
 * Checks that ReferrerUrl gives an empty referrer with no values and one URL-encoded referrer
 * parameter (%3D for = and %26 for &) once both UTM values are set, and that swapHosts exchanges
 * whole URLs, host and path together.
 */
package com.galtadex.appwall;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReferrerUrlTest {

	@Test
	public void theReferrerCarriesBothValuesAndSwapMovesHostAndPath() {
		ReferrerUrl url = ReferrerUrl.create();
		assertEquals("", url.buildReferrer());
		url.setUtmSource("wall");
		url.setUtmCampaign("gift");
		assertEquals("&referrer=utm_source%3Dwall%26utm_campaign%3Dgift", url.buildReferrer());

		url.setPrimaryHost("market://");
		url.setPrimaryPath("details?id=a");
		url.setSecondaryHost("https://play/");
		url.setSecondaryPath("store?id=a");
		url.swapHosts();
		assertEquals("https://play/store?id=a", url.getPrimaryUrl());
		assertEquals("market://details?id=a", url.getSecondaryUrl());
	}
}
