/*
 * Robolectric test of InfoListFragment hosted in ContainerActivity. Scores supplies an info view
 * and a two-row adapter. The test checks that the fragment's list is the infolist_list view, that
 * the info view sits in a ParalaxContainer added as the list's only header, and that the refresh
 * view starts disabled.
 */
package com.jalbetor.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbetor.managers.activitys.ContainerActivity;
import com.jalbetor.managers.fragments.InfoListFragment;
import com.jalbetor.managers.views.ParalaxContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoListTest {

	public static class Scores extends InfoListFragment {
		View info;

		public View getInfoView(LayoutInflater inflater, ViewGroup container) {
			TextView text = new TextView(inflater.getContext());
			text.setText("Best: 3");
			// The view is kept so the test can check which parent it was placed in.
			return info = text;
		}

		public ListAdapter getAdapter() {
			return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
					new String[] { "one", "two" });
		}
	}

	@Test
	public void infoListShowsItsRowsBelowTheInfoHeader() {
		ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, ContainerActivity.getStartIntent(
				RuntimeEnvironment.getApplication(), Scores.class, null, true, null)).setup().get();
		Scores scores = (Scores) screen.getFragmentManager().findFragmentById(R.id.empthy_fragment_container);
		ListView list = (ListView) scores.getListView();
		assertSame(list, screen.findViewById(R.id.infolist_list));
		assertEquals(1, list.getHeaderViewsCount());
		// Two adapter rows plus the header make 3, so the first adapter row is at position 1.
		assertEquals(3, list.getCount());
		assertEquals("one", list.getItemAtPosition(1));
		assertTrue(scores.info.getParent() instanceof ParalaxContainer);
		assertFalse(screen.findViewById(R.id.infolist_refresh).isEnabled());
	}
}
