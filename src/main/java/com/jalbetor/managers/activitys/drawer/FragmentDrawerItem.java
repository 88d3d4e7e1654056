/*
 * Drawer entry that, when clicked, has DrawerActivity show a new instance of its fragment class
 * under its name resource as the title. It always reports the click as a selection.
 */
package com.jalbetor.managers.activitys.drawer;

import android.app.Fragment;

import com.jalbetor.managers.activitys.DrawerActivity;

public class FragmentDrawerItem extends DrawerItem {
	private Class<? extends Fragment> fragment;

	public FragmentDrawerItem(int image, int name,
			Class<? extends Fragment> fragment) {
		super(image, name);

		this.fragment = fragment;
	}

	@Override
	public boolean onClick(DrawerActivity activity) {
		activity.showFragment(getName(), fragment);

		return true;
	}

	public Class<? extends Fragment> getFragmentClass() {
		return fragment;
	}
}
