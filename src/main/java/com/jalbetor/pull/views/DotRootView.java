/*
 * A view that measures itself as a square of DOT_SIZE density-independent pixels, converted to
 * physical pixels, whatever size its parent offers.
 */
package com.jalbetor.pull.views;

import android.content.Context;
import android.view.View;

public class DotRootView extends View {

    public static final int DOT_SIZE = 96;

    protected final float density;
    protected final int rootSize;

    public DotRootView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so density 1.5 gives 144 pixels.
        rootSize = (int) (DOT_SIZE * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(rootSize, rootSize);
    }
}
