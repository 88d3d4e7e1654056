/*
 * Builds a text key for a game from its mode, grid size and time plus a count of each dot value,
 * and logs it before returning it.
 */
package com.jalbetor.pull.game;

import com.jalbetor.managers.LOG;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Game {

	public static String getKey(final GameMarking marking, final int mode, final int time) {
		final ConcurrentMap<Integer, AtomicInteger> map = new ConcurrentHashMap<Integer, AtomicInteger>();
		for (int i = 0; i < marking.dots.length; i++) {
			// Calling putIfAbsent before get gives one counter per value, even the first time a
			// value is seen.
			map.putIfAbsent(marking.dots[i], new AtomicInteger(0));
			map.get(marking.dots[i]).incrementAndGet();
		}
		final Map.Entry<Integer, AtomicInteger>[] array = map.entrySet().toArray(new Map.Entry[map.size()]);
		if (array.length > 1) {
			// Entries are sorted by ascending count; entries with equal counts keep the map's
			// iteration order.
			Arrays.sort(array, new Comparator<Map.Entry<Integer, AtomicInteger>>() {
				@Override
				public int compare(final Map.Entry<Integer, AtomicInteger> lhs,
						final Map.Entry<Integer, AtomicInteger> rhs) {
					return lhs.getValue().get() - rhs.getValue().get();
				}
			});
		}
		String stats = "";
		for (int i = 0; i < array.length; i++) {
			stats += " " + Integer.toHexString(array[i].getKey()) + "x" + array[i].getValue().get();
		}
		// For dots 1,1,2, mode 0, a 4x4 grid and 1000 ms, the key is 0 4x4 1000ms 2x1 1x2. With no
		// dots, the key ends at ms.
		final String gameKey = mode + " " + marking.rows + "x" + marking.columns + " " + time + "ms" + stats;
		LOG.d(Game.class, "GameKey: " + gameKey);
		return gameKey;
	}
}
