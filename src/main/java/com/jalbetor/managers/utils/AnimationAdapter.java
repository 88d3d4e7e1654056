package com.jalbetor.managers.utils;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing until overridden.
 */
public abstract class AnimationAdapter extends AnimatorListenerAdapter {
}
