/*
 * Robolectric tests for the pull game. They check the text key Game builds from a marking, the
 * easter-egg actions looked up by number, and the fixed size DotRootView reports when measured.
 * The easter-egg test builds a real Activity because its actions show toasts and start activities
 * from it.
 */
package com.jalbetor.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalbetor.pull.game.Game;
import com.jalbetor.pull.game.GameMarking;
import com.jalbetor.pull.views.DotRootView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PullTest {

	@Test
	public void gameKeyListsDotValuesInHexByAscendingCount() {
		// The key starts with the 2, then the marking's two sizes, then the time in ms. After that
		// comes each distinct dot value in hex with its count, fewest first: 26 appears once as
		// 1ax1, and 255 three times as ffx3.
		assertEquals("2 3x4 900ms 1ax1 ffx3",
				Game.getKey(new GameMarking(3, 4, new int[] { 255, 26, 255, 255 }), 2, 900));
		// With no dots, the key ends after the time.
		assertEquals("0 3x3 5000ms", Game.getKey(new GameMarking(3, 3, new int[0]), 0, 5000));
	}

	@Test
	public void easterEggsToastTheirStringOrOpenTheLink() {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, Runnable> map = EasterEggs.getEasterEggMap(app);
		// Each pair is an egg key and the suffix of the easteregg_ string it toasts; key 6 shares
		// the text of 69.
		String[][] toasts = { { "6", "69" }, { "69", "69" }, { "13", "13" }, { "32", "32" },
				{ "64", "64" }, { "128", "128" } };
		for (String[] toast : toasts) {
			map.get(toast[0]).run();
			int id = app.getResources().getIdentifier("easteregg_" + toast[1], "string", app.getPackageName());
			assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
			assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		}
		// Key 42 opens a VIEW intent to a web host instead of showing a toast, and a key not in
		// the map, such as 7, gives null.
		map.get("42").run();
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("www.google.at", link.getData().getHost());
		assertNull(map.get("7"));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dotViewMeasuresItsSizeWhateverTheParentAsks() {
		// At hdpi (1.5 px per dp), 144 px is 96 dp, and the view keeps that size even when the
		// parent demands an exact width of 10.
		DotRootView view = new DotRootView(RuntimeEnvironment.getApplication());
		view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(144, view.getMeasuredWidth());
		assertEquals(144, view.getMeasuredHeight());
	}
}
