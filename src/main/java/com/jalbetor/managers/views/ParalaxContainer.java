/*
 * FrameLayout that listens to a list's scrolling and shifts its children down by half the distance
 * its own top has moved above the parent, so they lag behind the scroll.
 */
package com.jalbetor.managers.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class ParalaxContainer extends FrameLayout implements AbsListView.OnScrollListener {

	public ParalaxContainer(final Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public ParalaxContainer(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public ParalaxContainer(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setList(final AbsListView parent) {
		// A list keeps one scroll listener, so this replaces any listener set before.
		parent.setOnScrollListener(this);
	}

	public void setScrollView(final AbsListView parent) {
		parent.setOnScrollListener(this);
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		// Integer division halves the offset: a top of -201 gives 100, and any top of 0 or more
		// gives 0.
		final int scroll = Math.max(0, -getTop() / 2);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			child.setTranslationY(scroll);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

	}

}
