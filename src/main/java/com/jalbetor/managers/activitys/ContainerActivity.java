/*
 * Hosts a single fragment chosen by the caller. getStartIntent packs the fragment's class name,
 * its argument bundle, an up-button flag and an optional title into intent extras. onCreate reads
 * the class name and bundle into fields before calling super.onCreate, and getFragment builds the
 * fragment from them. The up button finishes the activity.
 */
package com.jalbetor.managers.activitys;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.jalbetor.managers.EmptyFragmentActivity;

/**
 * Used to display a single fragment
 */

public class ContainerActivity extends EmptyFragmentActivity {
	private static final String EXTRA_DISPLAY_HOME_AS_UP = "home";
	private static final String EXTRA_FRAGMENT = "fragment";
	private static final String EXTRA_BUNDLE = "bundle";
	private static final String EXTRA_TITLE = "title";

	public static Intent getStartIntent(Context context,
			Class<? extends Fragment> fragment, Bundle bundle,
			boolean displayHomeAsUp, String title) {
		Intent i = new Intent(context, ContainerActivity.class);
		saveExtras(i, fragment, bundle, displayHomeAsUp, title);
		return i;
	}

	protected static void saveExtras(Intent i,
			Class<? extends Fragment> fragment, Bundle bundle,
			boolean displayHomeAsUp, String title) {
		// Only the class name is stored, because a Class object cannot be an extra; getFragment
		// rebuilds an instance from this name.
		i.putExtra(EXTRA_FRAGMENT, fragment.getName());
		i.putExtra(EXTRA_DISPLAY_HOME_AS_UP, displayHomeAsUp);
		i.putExtra(EXTRA_BUNDLE, bundle);
		// A null title is left out, so onCreate keeps the action bar's default title.
		if (title != null) {
			i.putExtra(EXTRA_TITLE, title);
		}
	}

	private String fragment;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent i = getIntent();
		fragment = i.getStringExtra(EXTRA_FRAGMENT);
		bundle = i.getBundleExtra(EXTRA_BUNDLE);

		// Both fields are set before super.onCreate, so getFragment already sees them if it is
		// called during that call.
		super.onCreate(savedInstanceState);

		// Defaults to true when the intent has no such extra.
		boolean displayHomeAsUp = i.getBooleanExtra(EXTRA_DISPLAY_HOME_AS_UP,
				true);
		getActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUp);
		String title = i.getStringExtra(EXTRA_TITLE);
		if (title != null) {
			getActionBar().setTitle(title);
		}
	}

	@Override
	protected Fragment getFragment() {
		Fragment f = Fragment.instantiate(this, fragment);
		// The bundle is null when the caller passed none, so the fragment then has no arguments.
		f.setArguments(bundle);
		return f;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button closes this activity and returns to whatever started it.
		case android.R.id.home:
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
