package com.jalbetor.managers.utils;

import android.animation.TimeInterpolator;

public class ShakeInterpolator implements TimeInterpolator {

	private int shakes = 2;

	public ShakeInterpolator() {
		super();
	}

	public ShakeInterpolator(final int shakes) {
		super();
		this.shakes = shakes;
	}

	@Override
	public float getInterpolation(final float input) {
		final double Pi = Math.PI;
		// Runs shakes full sine cycles, ranging -1..1 and ending at 0. For example, 2 shakes at
		// input 0.125 gives sin(pi/2) = 1.
		return (float) Math.sin(2 * Pi * input * shakes);
	}
}
