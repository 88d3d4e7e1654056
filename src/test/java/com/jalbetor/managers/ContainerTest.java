/*
 * Robolectric tests for activities that host a single fragment. ContainerActivity is started with
 * an intent that names the fragment class, its arguments, the up flag and the title; SupportScreen
 * extends EmptySupportFragmentActivity and supplies a support fragment. The tests check that the
 * fragment, its arguments and the action bar match the intent, and that recreating the activity
 * leaves one fragment instead of adding a second. They also check the order of back handling: the
 * fragment's OnBackPressListener is asked first, then the back stack is popped, then the activity
 * finishes. The static Page.consume flag drives both fragment types.
 */
package com.jalbetor.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.os.Bundle;

import com.jalbetor.managers.activitys.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContainerTest {

	public static class Page extends android.app.Fragment implements OnBackPressListener {
		/**
		 * Static and shared by Page and SupportPage, so each test sets it before the back presses
		 * that depend on it.
		 */
		static boolean consume;

		@Override
		public boolean onBackPress(Activity activity) {
			return consume;
		}
	}

	public static class SupportPage extends android.support.v4.app.Fragment implements OnBackPressListener {
		@Override
		public boolean onBackPress(Activity activity) {
			return Page.consume;
		}
	}

	public static class SupportScreen extends EmptySupportFragmentActivity {
		@Override
		protected android.support.v4.app.Fragment getFragment() {
			return new SupportPage();
		}
	}

	private ActivityController<ContainerActivity> start(boolean up, String title) {
		Bundle args = new Bundle();
		args.putString("k", "v");
		// setup() runs create, start and resume, so the fragment transaction is already committed
		// when the tests read the fragment manager.
		return Robolectric.buildActivity(ContainerActivity.class, ContainerActivity.getStartIntent(
				RuntimeEnvironment.getApplication(), Page.class, args, up, title)).setup();
	}

	@Test
	public void containerShowsTheNamedFragmentWithItsArgumentsTitleAndUp() {
		ActivityController<ContainerActivity> controller = start(true, "Pages");
		ContainerActivity activity = controller.get();
		android.app.Fragment page = activity.getFragmentManager().findFragmentById(R.id.empthy_fragment_container);
		assertTrue(page instanceof Page);
		assertEquals("v", page.getArguments().getString("k"));
		assertEquals("Pages", activity.getActionBar().getTitle().toString());
		assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		// Recreation restores the fragment from saved state; a count of one shows the activity
		// does not add another fragment on top of it.
		activity = controller.recreate().get();
		assertEquals(1, activity.getFragmentManager().getFragments().size());

		// The home item must be reported as handled and must finish the activity.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void containerWithoutUpKeepsTheAppTitle() {
		ContainerActivity activity = start(false, null).get();
		assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertEquals("Pull", activity.getActionBar().getTitle().toString());
	}

	@Test
	public void backAsksTheFragmentThenTheBackStackThenCloses() {
		ContainerActivity activity = start(true, null).get();
		Page.consume = true;
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		Page.consume = false;
		// A back-stack entry makes the next back press pop it instead of finishing;
		// executePendingTransactions applies the add and the pop at once, so the checks see them.
		activity.getFragmentManager().beginTransaction().add(new android.app.Fragment(), "extra")
				.addToBackStack(null).commit();
		activity.getFragmentManager().executePendingTransactions();
		activity.onBackPressed();
		activity.getFragmentManager().executePendingTransactions();
		assertEquals(null, activity.getFragmentManager().findFragmentByTag("extra"));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void supportContainerShowsItsFragmentOnceAndClosesOnBack() {
		ActivityController<SupportScreen> controller = Robolectric.buildActivity(SupportScreen.class).setup();
		SupportScreen activity = controller.recreate().get();
		android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
		assertTrue(fm.findFragmentById(R.id.empthy_fragment_container) instanceof SupportPage);
		assertEquals(1, fm.getFragments().size());

		Page.consume = true;
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		Page.consume = false;
		fm.beginTransaction().add(new SupportPage(), "extra").addToBackStack(null).commit();
		fm.executePendingTransactions();
		activity.onBackPressed();
		assertEquals(null, fm.findFragmentByTag("extra"));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
