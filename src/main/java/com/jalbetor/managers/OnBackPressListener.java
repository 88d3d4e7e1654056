/*
 * Lets a hosted fragment handle back presses; returning true consumes the press.
 */
package com.jalbetor.managers;

import android.app.Activity;

public interface OnBackPressListener {

    public boolean onBackPress(Activity activity);
}
