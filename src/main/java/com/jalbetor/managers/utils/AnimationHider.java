/*
 * Animation listener that, once an animation ends, sets the given visibility on every view it was
 * built with, in the order passed.
 */
package com.jalbetor.managers.utils;

import android.animation.Animator;
import android.view.View;

public class AnimationHider extends AnimationAdapter {

	private int visibility;
	private View[] view;

	public AnimationHider(final int visibility, final View... view) {
		this.visibility = visibility;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		for (int i = 0; i < view.length; i++) {
			view[i].setVisibility(visibility);
		}
	}

}
