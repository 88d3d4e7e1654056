/*
 * Base activity with a navigation drawer that lists the subclass's DrawerItems. Subclasses supply
 * the drawer colours and items. A click runs the item's onClick, and when that returns true the
 * adapter's selection is moved to it. Items show content by calling showFragment, which swaps the
 * fragment in R.id.empthy_fragment_container. The selected position is saved with the instance
 * state and replayed through onItemClick on recreation. Back is offered first to the shown
 * fragment, then pops the back stack, then returns to the first item, and only then leaves the
 * activity.
 */
package com.jalbetor.managers.activitys;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalbetor.managers.FontSpan;
import com.jalbetor.managers.OnBackPressListener;
import com.jalbetor.managers.R;
import com.jalbetor.managers.activitys.drawer.DrawerAdapter;
import com.jalbetor.managers.activitys.drawer.DrawerItem;
import com.jalbetor.managers.settings.BooleanObservable;
import com.jalbetor.managers.settings.SettingsObservable;

import java.util.List;

public abstract class DrawerActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener {
	private static final String SAVE_FRAGMENT_POS = "fragmentPos";

	private ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private DrawerAdapter adapter;
	private DrawerItem headerItem;

	/**
	 * A ListView position that counts header views; the adapter's own index is this minus
	 * getHeaderViewsCount().
	 */
	private int currentPosition;
	/**
	 * Starts true; onResume opens the drawer once while it is true and then sets it to false.
	 */
	private BooleanObservable isFirstStart = new BooleanObservable(
			"isFirstStart", true);
	/**
	 * String resource id of the current title; 0 means none set yet, so onDrawerClosed leaves the
	 * title alone.
	 */
	private int title;

	protected abstract int getBackgroundColor();

	protected abstract int getForegroundColor();

	protected abstract int getAccentColor();

	public abstract List<DrawerItem> getDrawerItems();

	public boolean isDrawerOpen() {
		return drawerLayout.isDrawerOpen(drawerList);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void onBackPressed() {
		Fragment f = getFragmentManager().findFragmentById(
				R.id.empthy_fragment_container);
		// A fragment that implements OnBackPressListener and returns true consumes the back press.
		if (!(f instanceof OnBackPressListener)
				|| !((OnBackPressListener) f).onBackPress(this)) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else if (currentPosition == drawerList.getHeaderViewsCount()) {
				super.onBackPressed();
			} else {
				// Null parent and view are fine because onItemClick reads only the position.
				onItemClick(null, null, drawerList.getHeaderViewsCount(), 0);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		SettingsObservable.setContext(this);
		setContentView(R.layout.activity_drawer);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setOnItemClickListener(this);
		drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		drawerList.setBackgroundColor(getBackgroundColor());
		adapter = new DrawerAdapter(this, getDrawerItems(), getAccentColor(),
				getForegroundColor());

		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// Guards getString(0), which would throw because 0 is not a valid resource id.
				if (title != 0) {
					FontSpan.setActionBarTitle(getActionBar(), getString(title));
				}
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				FontSpan.setActionBarTitle(getActionBar(),
						getString(R.string.app_name));
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		drawerList.setAdapter(adapter);

		// A fresh start selects the first non-header row. A recreated activity replays its saved
		// position, which runs that item's onClick again and so rebuilds its fragment.
		onItemClick(null, null,
				savedInstanceState == null ? drawerList.getHeaderViewsCount()
						: (savedInstanceState.getInt(SAVE_FRAGMENT_POS)), 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null item, such as a divider row that the adapter stores as null, falls back to
		// headerItem.
		DrawerItem item = (DrawerItem) drawerList.getItemAtPosition(position);

		if (item != null) {
			if (item.onClick(this)) {
				setCurrentPosition(position);
			}
		} else if (headerItem != null) {
			if (headerItem.onClick(this)) {
				// This overload looks up headerItem's index in the adapter's list rather than
				// using a list position.
				setCurrentPosition(headerItem);
			}
		}

		// The drawer closes after every click, even when onClick returned false.
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The home button toggles the drawer, and the event still goes on to super.
			if (drawerLayout.isDrawerOpen(drawerList))
				drawerLayout.closeDrawer(drawerList);
			else
				drawerLayout.openDrawer(drawerList);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Aligns the drawer indicator with the drawer state that was restored after onCreate.
		drawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isFirstStart.get()) {
			drawerLayout.openDrawer(drawerList);
			isFirstStart.set(false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVE_FRAGMENT_POS, currentPosition);
	}

	private void setCurrentPosition(final DrawerItem item) {
		// The index comes from the adapter list and is stored without adding the header count.
		// Only indexes above 0 are taken, so -1 (not found) and 0 leave currentPosition unchanged.
		int pos = adapter.setSelected(item);
		if (pos > 0) {
			currentPosition = pos;
		}
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		// Converts to an adapter index: with one header, list position 3 becomes index 2.
		int pos = currentPosition - drawerList.getHeaderViewsCount();
		adapter.setSelected(pos);
	}

	public void setHeaderItem(final DrawerItem header) {
		this.headerItem = header;
	}

	public void setTitle(int resId) {
		// Kept so onDrawerClosed can restore this title after onDrawerOpened replaced it with the
		// app name.
		this.title = resId;
		FontSpan.setActionBarTitle(getActionBar(), getString(resId));
	}

	public void showFragment(final int name,
			final Class<? extends Fragment> fragment) {
		setTitle(name);
		FragmentTransaction t = getFragmentManager().beginTransaction();
		// Each call builds a new, argument-less instance and does not add it to the back stack.
		// Back after switching items therefore goes through the first-item step in onBackPressed.
		Fragment f = Fragment.instantiate(this, fragment.getName());
		t.replace(R.id.empthy_fragment_container, f);
		t.commit();
	}

	public void updateDrawer() {
		// Rebinds every visible row, which also reapplies the selection highlight to content rows.
		adapter.notifyDataSetChanged();
	}
}
