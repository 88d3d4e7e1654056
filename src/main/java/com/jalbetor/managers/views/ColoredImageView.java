/*
 * ImageView tinted by multiplying its pixels with a color from XML; white, the default, leaves the
 * image unchanged.
 */
package com.jalbetor.managers.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalbetor.managers.R;

public class ColoredImageView extends ImageView {

	public ColoredImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	public ColoredImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	/**
	 * When the view is built from code, no attributes are read and no tint is applied.
	 */
	public ColoredImageView(final Context context) {
		super(context);
	}

	private void applyAttributes(final Context context, final AttributeSet attrs) {
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColoredImageView);
		final int color = a.getColor(R.styleable.ColoredImageView_imageColor, Color.WHITE);
		// MULTIPLY scales each channel by the tint, so a pure red tint keeps only each pixel's red
		// channel.
		setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		a.recycle();
	}
}
