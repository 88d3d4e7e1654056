package com.jalbetor.managers.activitys.drawer;

import com.jalbetor.managers.activitys.DrawerActivity;

/**
 * One row of the drawer: an image and a name, both resource ids.
 */
public abstract class DrawerItem {
	private int image;
	private int name;

	public DrawerItem(int image, int name) {
		this.image = image;
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public int getName() {
		return name;
	}

	/**
	 * Runs the item. Returning true makes it the drawer's current entry.
	 */
	public abstract boolean onClick(DrawerActivity activity);
}
