/*
 * Notified with the whole new list each time GiftSource.setGifts runs.
 */
package com.galtadex.appwall.core.switcher;

import com.galtadex.appwall.GiftEntity;

import java.util.List;

public interface GiftListener {
	void onGiftsChanged(List<GiftEntity> gifts);
}
