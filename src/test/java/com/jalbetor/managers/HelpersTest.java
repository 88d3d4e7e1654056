/*
 * Robolectric tests of small helpers: AnimationHider, AsyncTask2 with its result listener,
 * ShakeInterpolator, ImmersiveHelper's bar heights and system UI flags, and DialogHelper called
 * from another thread. Each test idles the main looper itself, because shadowed tasks, animations
 * and posted dialogs only run when the looper is idled.
 */
package com.jalbetor.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.jalbetor.managers.utils.AnimationHider;
import com.jalbetor.managers.utils.AsyncTask2;
import com.jalbetor.managers.utils.ImmersiveHelper;
import com.jalbetor.managers.utils.ShakeInterpolator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowViewConfiguration;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Doubles its single argument; the result is handed to the listener set on the task, if there
	 * is one.
	 */
	static class Doubler extends AsyncTask2<Integer, Void, Integer> {
		protected Integer doInBackground(Integer... params) {
			return params[0] * 2;
		}
	}

	@Test
	public void animationHiderSetsTheVisibilityAtTheEnd() {
		View a = new View(activity), b = new View(activity);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
		animator.addListener(new AnimationHider(View.INVISIBLE, a, b));
		// Visibility stays unchanged while the 300 ms animation runs, and changes for both views
		// after 400 ms of looper time.
		animator.start();
		assertEquals(View.VISIBLE, a.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.INVISIBLE, a.getVisibility());
		assertEquals(View.INVISIBLE, b.getVisibility());
	}

	@Test
	public void asyncTaskHandsItsResultToTheListener() {
		// Runs the background work inline on the calling thread, so only the main looper has to be
		// idled for the result step.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		List<Integer> results = new ArrayList<Integer>();
		new Doubler().setOnResultListener(results::add).execute(2);
		new Doubler().setOnResultListener(results::add).startParallel(5);
		// This task has no listener, so its result of 14 is dropped and only 4 and 10 are
		// collected, in start order.
		new Doubler().execute(7);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(4, 10), results);
	}

	@Test
	public void shakeRunsFullSineCycles() {
		// With 2 cycles, the sine peaks at t = 0.125 (a quarter of the first cycle), reaches its
		// low at 0.375 and is back at 0 at t = 1; with one cycle the peak is at 0.25.
		ShakeInterpolator shake = new ShakeInterpolator(2);
		assertEquals(1f, shake.getInterpolation(0.125f), 1e-6f);
		assertEquals(-1f, shake.getInterpolation(0.375f), 1e-6f);
		assertEquals(0f, shake.getInterpolation(1f), 1e-6f);
		assertEquals(1f, new ShakeInterpolator(1).getInterpolation(0.25f), 1e-6f);
	}

	@Test
	public void immersiveHelperGivesBarHeightsAndFlags() {
		// The navigation bar height is 48 without a permanent menu key and 0 with one.
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		assertEquals(48, ImmersiveHelper.getNavigationBarHeight(activity));
		ShadowViewConfiguration.setHasPermanentMenuKey(true);
		assertEquals(0, ImmersiveHelper.getNavigationBarHeight(activity));
		assertTrue(ImmersiveHelper.getStatusBarHeight(activity) > 0);

		View decor = activity.getWindow().getDecorView();
		ImmersiveHelper.hideSystemUI(activity);
		int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		int hidden = layout | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		assertEquals(hidden | View.SYSTEM_UI_FLAG_IMMERSIVE, decor.getSystemUiVisibility());
		// hideSystemUI adds IMMERSIVE to the hide flags and startImersiveSticky uses
		// IMMERSIVE_STICKY instead; showSystemUI keeps only the three layout flags.
		ImmersiveHelper.startImersiveSticky(activity);
		assertEquals(hidden | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
		ImmersiveHelper.showSystemUI(activity);
		assertEquals(layout, decor.getSystemUiVisibility());
	}

	@Test
	public void dialogShowsFromAnyThread() throws InterruptedException {
		// showDialog is called from a worker thread, and the dialog only shows once the main
		// looper runs; the positive button then dismisses it.
		Thread worker = new Thread(() -> DialogHelper.showDialog(activity, R.string.login, R.string.error_login_data));
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Login", shadowOf(dialog).getTitle().toString());
		assertEquals("Wrong username or password", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!dialog.isShowing());
	}
}
