/*
 * Unit tests of GiftQueue as built here with (mode, limit): mode 0 keeps the list order and mode 1
 * shuffles it, a limit of 2 keeps the first two gifts and -1 keeps all of them. The gifts carry
 * only package names.
 */
package com.galtadex.appwall.core.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galtadex.appwall.GiftEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GiftQueueTest {

	private static List<GiftEntity> gifts(String... names) {
		List<GiftEntity> gifts = new ArrayList<GiftEntity>();
		for (String name : names) {
			GiftEntity gift = new GiftEntity();
			gift.setPackageName(name);
			gifts.add(gift);
		}
		return gifts;
	}

	@Test
	public void theLimitCutsTheListAndNextWraps() {
		GiftQueue queue = new GiftQueue(0, 2);
		// next on an empty queue gives null.
		assertNull(queue.next());
		queue.update(gifts("a", "b", "c"));
		assertEquals("a", queue.get().getPackageName());
		assertEquals("b", queue.next().getPackageName());
		// The limit leaves only a and b, so next after b wraps back to a.
		assertEquals("a", queue.next().getPackageName());
	}

	@Test
	public void updateKeepsTheCurrentGiftAndRefillMovesOn() {
		GiftQueue queue = new GiftQueue(0, -1);
		queue.refill(gifts("a", "b", "c"));
		assertEquals("a", queue.get().getPackageName());
		queue.next();
		queue.update(gifts("x", "b"));
		// b is still in the new list, so update keeps it as the current gift.
		assertEquals("b", queue.get().getPackageName());
		// A separately built gift with the same package name must equal the current one.
		assertTrue(new HashSet<GiftEntity>(gifts("b", "b")).contains(queue.get()));
		queue.update(gifts("x", "y"));
		// The current gift b is gone, so update falls back to the first gift, x.
		assertEquals("x", queue.get().getPackageName());
		queue.refill(gifts("x", "y"));
		// refill with the same list moves on from x to y instead of keeping the current gift.
		assertEquals("y", queue.get().getPackageName());

		queue.release(gifts("x", "y"));
		queue.restore(gifts("x", "y"));
		// A release followed by a restore of the same list keeps y as the current gift.
		assertEquals("y", queue.get().getPackageName());
	}

	@Test
	public void modeOneShuffles() {
		HashSet<String> firsts = new HashSet<String>();
		for (int i = 0; i < 20; i++) {
			GiftQueue queue = new GiftQueue(1, -1);
			queue.update(gifts("a", "b", "c", "d"));
			firsts.add(queue.get().getPackageName());
		}
		// With a uniform shuffle, all 20 runs share one first gift with probability 4 × (1/4)^20,
		// about 3.6e-12.
		assertTrue(firsts.size() > 1);
	}
}
