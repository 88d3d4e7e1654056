/*
 * Turns the drawer item list into rows of three kinds. A null entry becomes a thin divider line, a
 * FragmentDrawerItem becomes a selectable content row, and any other item becomes an action row.
 * currentItems maps each position to the view now bound to it, so a selection change can restyle
 * the visible row at once. selectedPosition and selectedView hold the selection, and
 * getContentItem reapplies it whenever a content row is rebound.
 */
package com.jalbetor.managers.activitys.drawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbetor.managers.FontManager;
import com.jalbetor.managers.R;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views and the position it was last bound to, so a recycled view can be
	 * removed from currentItems under its old key.
	 */
	private class ItemHolder {
		TextView name;
		ImageView icon;
		int position;
	}

	private LayoutInflater inflater;
	private List<DrawerItem> items;
	private int accentColor;
	private int foregroundColor;

	/**
	 * Only rows built so far appear here. A lookup for a row not yet built returns null, and
	 * updateSelection then does nothing.
	 */
	private SparseArray<View> currentItems = new SparseArray<View>();
	private int selectedPosition;
	private View selectedView;

	public DrawerAdapter(Context context, List<DrawerItem> items,
			int accentColor, int foregroundColor) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.accentColor = accentColor;
		this.foregroundColor = foregroundColor;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DrawerItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		DrawerItem item = items.get(position);

		if (item == null) {
			return 0;
		} else if (item instanceof FragmentDrawerItem) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItem item = items.get(position);

		return item == null ? getDivider(convertView, parent)
				: item instanceof FragmentDrawerItem ? getContentItem(item,
						position, convertView, parent) : getActionItem(item,
						position, convertView, parent);
	}

	private View getActionItem(DrawerItem item, int position,
			View convertView, ViewGroup parent) {
		final ItemHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drawer_item_action, parent,
					false);
			holder = new ItemHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.drawer_item_name);
			holder.name.setTextColor(accentColor);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.drawer_item_icon);
			convertView.setTag(holder);
			FontManager.getInstance().applyDefaultFont(holder.name);
		} else {
			holder = (ItemHolder) convertView.getTag();
			// The recycled view leaves its old position before it is registered under the new one.
			currentItems.remove(holder.position);
		}

		currentItems.put(position, convertView);
		holder.position = position;

		holder.name.setText(item.getName());
		holder.icon.setImageResource(item.getImage());

		return convertView;
	}

	private View getContentItem(DrawerItem item, int position,
			View convertView, ViewGroup parent) {
		final ItemHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drawer_item, parent, false);
			holder = new ItemHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.drawer_item_name);
			holder.name.setTextColor(accentColor);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.drawer_item_icon);
			convertView.setTag(holder);
			FontManager.getInstance().applyDefaultFont(holder.name);
		} else {
			holder = (ItemHolder) convertView.getTag();
			currentItems.remove(holder.position);
		}

		currentItems.put(position, convertView);
		holder.position = position;

		holder.name.setText(item.getName());
		holder.icon.setImageResource(item.getImage());

		// Action rows skip this step, so they never look selected.
		updateSelection(convertView, position == selectedPosition);

		return convertView;
	}

	private View getDivider(View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast applies to density before the multiply: density 1.5 gives (int)1.5 = 1, so
			// 2 px; density 2.0 gives 4 px.
			final int h = (int) inflater.getContext().getResources()
					.getDisplayMetrics().density * 2;
			convertView = new View(inflater.getContext());
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, h));
			convertView.setBackgroundColor(foregroundColor);
		}

		return convertView;
	}

	/**
	 * The lint warning is suppressed because setBackground is only reached behind the version
	 * check below.
	 */
	@SuppressLint("NewApi")
	public void updateSelection(final View view, final boolean selected) {
		if (view != null) {
			final ItemHolder holder = (ItemHolder) view.getTag();

			if (selected) {
				selectedView = view;
				view.setBackgroundColor(foregroundColor);
				holder.icon.setBackgroundColor(accentColor);
				holder.icon.setColorFilter(foregroundColor);
			} else {
				// setBackground exists from API 16; older versions use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(null);
				} else {
					view.setBackgroundDrawable(null);
				}

				holder.icon.setBackgroundColor(foregroundColor);
				holder.icon.setColorFilter(accentColor);
			}
		}
	}

	/**
	 * pos is an adapter index. If its row has not been built, selectedView becomes null and only
	 * selectedPosition records the choice; getContentItem applies it when the row is built.
	 */
	public void setSelected(final int pos) {
		updateSelection(selectedView, false);
		selectedView = currentItems.get(pos);
		updateSelection(selectedView, true);
		selectedPosition = pos;
	}

	/**
	 * Sets the selected view.
	 * 
	 * @return the position of the selected view
	 */
	public int setSelected(final DrawerItem item) {
		updateSelection(selectedView, false);
		// indexOf compares with equals and returns -1 when the item is absent. The pos > 0 test
		// also excludes index 0, and in both cases the old highlight stays cleared.
		final int pos = items.indexOf(item);

		if (pos > 0) {
			selectedView = currentItems.get(pos);
			updateSelection(selectedView, true);
			selectedPosition = pos;
		}

		return pos;
	}
}
