/*
 * Static helpers for immersive mode that measure the status and navigation bars and switch the
 * decor view's system UI flags between hidden, sticky-hidden and shown. Every method checks the
 * SDK level first, so below KitKat the sizes are 0 and the flag setters do nothing.
 */
package com.jalbetor.managers.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ImmersiveHelper {

	public static int getNavigationBarHeight(final Context context) {
		int navigationBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
			if (!hasMenuKey) {
				final Resources resources = context.getResources();
				// The height is estimated as 48 dp rather than read from resources; at density 2.0
				// this gives 96 pixels.
				navigationBarHeight = (int) (48 * resources.getDisplayMetrics().density);
			}
		}
		return navigationBarHeight;
	}

	public static int getStatusBarHeight(final Context context) {
		int statusBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the platform has no such dimension, which leaves the
			// height at 0.
			if (resourceId > 0) {
				statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			}
		}
		return statusBarHeight;
	}

	public static void hideSystemUI(final Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// With plain IMMERSIVE the bars stay hidden until the user swipes them in, and after
			// that they remain visible.
			activity.getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
	}

	public static boolean isSystemUiHidable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static void showSystemUI(final Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The layout flags stay set, so content is still laid out behind the bars and does not
			// jump when they reappear.
			activity.getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void startImersiveSticky(final Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
}
