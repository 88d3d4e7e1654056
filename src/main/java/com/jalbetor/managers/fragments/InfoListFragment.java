package com.jalbetor.managers.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalbetor.managers.FontManager;
import com.jalbetor.managers.R;
import com.jalbetor.managers.views.ParalaxContainer;

/**
 * @brief generic class for an list-view with an info-view on top
 */
public abstract class InfoListFragment extends Fragment {

	private SwipeRefreshLayout swipeLayout;

	private AbsListView listView;

	/**
	 * Uses the layout's info container if it has one; otherwise the info view goes into a parallax
	 * header on the list.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_infolist, container, false);
		listView = (AbsListView) v.findViewById(R.id.infolist_list);
		ViewGroup infoContainer = (ViewGroup) v.findViewById(R.id.infolist_info_container);

		FontManager fontManager = FontManager.getInstance();

		// Without a container in the layout the list must be a ListView, because the info view
		// needs a container.
		if (infoContainer == null && listView instanceof ListView) {
			ParalaxContainer paralax = new ParalaxContainer(getActivity());
			infoContainer = paralax;
			int height = getResources().getDimensionPixelSize(R.dimen.side_info_height);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height);
			paralax.setLayoutParams(params);
			// The parallax header follows the scroll position of the list it sits in.
			paralax.setScrollView(listView);
			fontManager.applyDefaultFont(paralax);
			((ListView) listView).addHeaderView(paralax);
		}

		// The info view is stretched to fill whichever container was chosen above.
		View info = getInfoView(inflater, infoContainer);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		info.setLayoutParams(params);
		infoContainer.addView(info);

		listView.setAdapter(getAdapter());

		swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.infolist_refresh);
		// Pull-to-refresh starts disabled; subclasses can enable it through getSwipeLayout().
		swipeLayout.setEnabled(false);
		
		
		return v;
	}

	protected SwipeRefreshLayout getSwipeLayout() {
		return swipeLayout;
	}

	/**
	 * @brief get the view above the list-view
	 * @param inflater
	 *            to inflate the info-view
	 * @param container
	 *            to be the parent of the info-view
	 * @return a view with all information placed on it listed above the
	 *         list-view
	 */
	public abstract View getInfoView(LayoutInflater inflater, ViewGroup container);

	/**
	 * @brief get the adapter used by the list-view
	 * @return the adapter to be set to the list-view
	 */
	public abstract ListAdapter getAdapter();

	public AbsListView getListView() {
		return listView;
	}
}
