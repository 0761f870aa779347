/*
 * A cycling cursor over a copied, optionally shuffled and truncated gift list. fill rebuilds the
 * list, update keeps the cursor where it can, refill advances it, and next wraps around. The queue
 * holds its own ArrayList and never the caller's list.
 */
package com.galtadex.appwall.core.switcher;

import com.galtadex.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The gifts a switching view goes through, and the one it shows now. Mode 0 keeps the source's
 * order, 1 shuffles it; a limit of -1 takes all gifts, else at most that many.
 */
public class GiftQueue {

	private final int mode;
	private final int limit;
	private final List<GiftEntity> gifts = new ArrayList<GiftEntity>();
	private GiftEntity current;

	public GiftQueue(int mode, int limit) {
		this.mode = mode;
		this.limit = limit;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * The current gift, null when there is none.
	 */
	public GiftEntity get() {
		return current;
	}

	/**
	 * Moves on to the next gift, after the last one the first, and returns it.
	 */
	public GiftEntity next() {
		if (!gifts.isEmpty()) {
			// indexOf gives -1 when current is null or gone, so +1 lands on the first gift. With
			// three gifts and current at index 2, (2 + 1) % 3 = 0 wraps to the first. Duplicates
			// resolve to their first occurrence.
			current = gifts.get((gifts.indexOf(current) + 1) % gifts.size());
		}
		return current;
	}

	/**
	 * Takes the source's gifts anew; the current gift stays current while it is among them, else
	 * the first is.
	 */
	public void update(List<GiftEntity> source) {
		fill(source);
		// contains compares with equals, so an equal gift from a rebuilt list keeps its place.
		if (!gifts.contains(current)) {
			current = gifts.isEmpty() ? null : gifts.get(0);
		}
	}

	/**
	 * Takes the source's gifts anew and moves on to the one after the current gift.
	 */
	public void refill(List<GiftEntity> source) {
		fill(source);
		next();
	}

	/**
	 * Lets the gifts go, keeping the current one for restore.
	 */
	public void release(List<GiftEntity> source) {
		gifts.clear();
	}

	public void restore(List<GiftEntity> source) {
		update(source);
	}

	private void fill(List<GiftEntity> source) {
		gifts.clear();
		gifts.addAll(source);
		if (mode == 1) {
			Collections.shuffle(gifts);
		}
		// Truncation follows the shuffle, so mode 1 with limit 2 keeps two random gifts; a limit
		// of 0 empties the list.
		if (limit >= 0 && gifts.size() > limit) {
			gifts.subList(limit, gifts.size()).clear();
		}
	}
}
