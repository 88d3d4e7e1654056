/*
 * Robolectric test of DrawerActivity through Screen. Its drawer holds two fragment rows, a null
 * entry and an Action row that only counts clicks. The test checks the list and row colours, which
 * row starts current and what it shows, and that fragment rows become current and change the title
 * while action rows do not. It also checks that the current position survives recreation, that
 * back returns to row 0 before finishing, and that the home item opens and closes the drawer.
 * settle is needed for that last step, because the drawer's slide only moves forward when the
 * window is drawn.
 */
package com.jalbetor.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbetor.managers.activitys.DrawerActivity;
import com.jalbetor.managers.activitys.drawer.DrawerItem;
import com.jalbetor.managers.activitys.drawer.FragmentDrawerItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	public static class Home extends android.app.Fragment {
	}

	public static class Other extends android.app.Fragment {
	}

	/**
	 * Static, so it counts clicks on every Action instance; the test expects one, then two.
	 */
	static int actions;

	static class Action extends DrawerItem {
		Action() {
			super(R.drawable.ic_drawer, R.string.login);
		}

		@Override
		public boolean onClick(DrawerActivity activity) {
			actions++;
			// Returning false leaves the drawer's current entry where it was, so the position
			// stays 0 after row 3 is clicked.
			return false;
		}
	}

	public static class Screen extends DrawerActivity {
		/**
		 * A mutable list, so the test can add a row later and call updateDrawer; the null entry at
		 * index 1 still gets a view from the adapter.
		 */
		final List<DrawerItem> items = new ArrayList<DrawerItem>(Arrays.asList(
				new FragmentDrawerItem(R.drawable.ic_drawer, R.string.username, Home.class), null,
				new FragmentDrawerItem(R.drawable.ic_drawer, R.string.password, Other.class), new Action()));

		protected int getBackgroundColor() {
			return Color.DKGRAY;
		}

		protected int getForegroundColor() {
			return Color.LTGRAY;
		}

		protected int getAccentColor() {
			return Color.BLUE;
		}

		public List<DrawerItem> getDrawerItems() {
			return items;
		}
	}

	private static ListView list(Screen screen) {
		return (ListView) screen.findViewById(R.id.left_drawer);
	}

	private static String title(Screen screen) {
		return screen.getActionBar().getTitle().toString();
	}

	private static android.app.Fragment shown(Screen screen) {
		return screen.getFragmentManager().findFragmentById(R.id.empthy_fragment_container);
	}

	/** Robolectric draws no frames: drawing runs the drawer's slide, as each frame does. */
	private static void settle(Screen screen) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// 50 steps of 20 ms, one second in all, with a draw after each step.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			screen.getWindow().getDecorView().draw(canvas);
		}
	}

	@Test
	public void drawerShowsItsRowsAndRunsThem() {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		Screen screen = controller.get();
		ListView list = list(screen);
		assertEquals(Color.DKGRAY, ((ColorDrawable) list.getBackground()).getColor());
		assertEquals(0, screen.getCurrentPosition());
		assertTrue(shown(screen) instanceof Home);
		assertEquals("Username", title(screen));
		assertTrue(screen.isDrawerOpen());

		View row = list.getAdapter().getView(0, null, list);
		TextView name = (TextView) row.findViewById(R.id.drawer_item_name);
		assertEquals("Username", name.getText().toString());
		assertEquals(Color.BLUE, name.getCurrentTextColor());
		assertEquals(FontManager.getInstance().getDefaultFont(), name.getTypeface());
		assertEquals(Color.LTGRAY, ((ColorDrawable) row.getBackground()).getColor());
		assertEquals(Color.LTGRAY, ((ColorDrawable) list.getAdapter().getView(1, null, list).getBackground()).getColor());
		// Row 0, the current one, and row 1 get the foreground colour as background; row 2 gets
		// none until it becomes current.
		assertNull(list.getAdapter().getView(2, null, list).getBackground());

		list.performItemClick(null, 3, 3);
		assertEquals(1, actions);
		assertEquals(0, screen.getCurrentPosition());
		// With a header item set, clicking position 1 runs an Action and raises the count to 2.
		screen.setHeaderItem(new Action());
		list.performItemClick(null, 1, 1);
		assertEquals(2, actions);

		list.performItemClick(null, 2, 2);
		// Idling the main looper lets the fragment switch finish before the shown fragment is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, screen.getCurrentPosition());
		assertTrue(shown(screen) instanceof Other);
		assertEquals("Password", title(screen));
		assertEquals(Color.LTGRAY, ((ColorDrawable) list.getAdapter().getView(2, null, list).getBackground()).getColor());

		screen = controller.recreate().get();
		assertEquals(2, screen.getCurrentPosition());
		assertEquals("Password", title(screen));

		// Back from another row returns to row 0 and its fragment; a second back, already at row
		// 0, finishes the activity.
		screen.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, screen.getCurrentPosition());
		assertTrue(shown(screen) instanceof Home);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());

		// Unlike the first launch, this fresh activity is expected to start with the drawer
		// closed; while the drawer is open the title shows the app label instead of the current
		// row's name.
		screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertFalse(screen.isDrawerOpen());
		shadowOf(screen).clickMenuItem(android.R.id.home);
		settle(screen);
		assertTrue(screen.isDrawerOpen());
		assertEquals("Pull", title(screen));
		shadowOf(screen).clickMenuItem(android.R.id.home);
		settle(screen);
		assertFalse(screen.isDrawerOpen());
		assertEquals("Username", title(screen));

		screen.items.add(new Action());
		screen.updateDrawer();
		assertEquals(5, list(screen).getCount());
	}
}
