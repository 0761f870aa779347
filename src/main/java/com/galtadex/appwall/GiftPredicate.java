/*
 * GiftManager filter that accepts only gifts whose installed flag is set; AppWall uses it for
 * getInstalledGifts.
 */
package com.galtadex.appwall;

import com.galtadex.appwall.data.GiftManager;

/**
 * Filter accepting installed gifts.
 *
 */
class GiftPredicate implements GiftManager.GiftFilter {
	final AppWall wall;

	GiftPredicate(AppWall wall) {
		this.wall = wall;
	}



	@Override
	public boolean accept(GiftEntity gift) {
		return gift.isInstalled();
	}
}
