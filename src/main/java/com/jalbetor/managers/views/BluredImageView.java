/*
 * ImageView that blurs each bitmap drawable it is given with a configurable radius and can darken
 * the result with a black color filter. The XML constructors read the radius and dim fraction,
 * then pass the current drawable back through setImageDrawable so the XML image is blurred too.
 * Non-bitmap drawables are shown unchanged.
 */
package com.jalbetor.managers.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalbetor.managers.R;
import com.jalbetor.managers.utils.BlurHelper;

public class BluredImageView extends ImageView {

	private int blurRadius = 10;
	private BitmapDrawable currentDrawable;

	public BluredImageView(final Context context) {
		super(context);
	}

	public BluredImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		applyAttrs(context, attrs);
	}

	public BluredImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		applyAttrs(context, attrs);
	}

	private void applyAttrs(final Context context, final AttributeSet attrs) {
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BluredImageView);
		if (a.hasValue(R.styleable.BluredImageView_blurRadius)) {
			// The radius is read as a dimension, so it arrives already converted to pixels and is
			// then truncated to an int.
			blurRadius = (int) a.getDimension(R.styleable.BluredImageView_blurRadius, 10);
		}
		// Blurs the image from XML once, now that the radius is known.
		currentDrawable = null;
		setImageDrawable(getDrawable());
		// getFraction with base 1 returns the fraction as written, and 0 when the attribute is
		// absent.
		setDimmValue(a.getFraction(R.styleable.BluredImageView_dimm, 1, 1, 0));
		a.recycle();
	}

	public void setDimmValue(final float dimmValue) {
		// A dim of 0 removes any color filter; a dim of 0.5 gives a black filter color with alpha
		// 127.
		if (dimmValue == 0) {
			setColorFilter(null);
		} else {
			setColorFilter(Color.argb((int) (255 * dimmValue), 0, 0, 0), PorterDuff.Mode.DARKEN);
		}
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		// ImageView's constructor calls this before the fields are set: its image is shown as it is
		// and blurred by applyAttrs. Without a radius nothing is blurred anyway.
		if (currentDrawable == null && blurRadius == 0) {
			super.setImageDrawable(drawable);
			return;
		}
		// Passing the already blurred drawable back in skips a second blur.
		if (drawable != currentDrawable) {
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				bitmap = loadBitmap(bitmap);
				currentDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
				super.setImageDrawable(currentDrawable);
				return;
			}
		}

		super.setImageDrawable(drawable);
	}

	private Bitmap loadBitmap(final Bitmap bitmap) {
		if (blurRadius != 0) {
			return BlurHelper.fastblur(getContext(), bitmap, blurRadius);
		} else {
			return bitmap;
		}
	}

	/**
	 * Only images set after this call use the new radius; the image already shown is not blurred
	 * again.
	 */
	public void setBlurRadius(final int blurRadius) {
		this.blurRadius = blurRadius;
	}

}
