/*
 * Interpolator that swings between -1 and 1 as a sine wave, completing shakes full cycles (two by
 * default) and ending back at 0.
 */
package com.jalbetor.managers.utils;

import android.animation.TimeInterpolator;

public class ShakeInterpolator implements TimeInterpolator {

	private int shakes = 2;

	public ShakeInterpolator() {
	}

	public ShakeInterpolator(final int shakes) {
		this.shakes = shakes;
	}

	@Override
	public float getInterpolation(final float input) {
		return (float) Math.sin(2 * Math.PI * input * shakes);
	}
}
