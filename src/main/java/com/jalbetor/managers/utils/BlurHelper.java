package com.jalbetor.managers.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurHelper {

	/**
	 * Blurs the pixels of bitmap into a new bitmap: each pixel becomes the mean of the
	 * (2 * radius + 1) pixels around it, first along rows, then along columns. Edges repeat the
	 * outermost pixel.
	 */
	public static Bitmap fastblur(final Context context, final Bitmap bitmap, final int radius) {
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();
		final int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		final int[] rows = new int[w * h];
		for (int y = 0; y < h; y++) {
			boxBlur(pixels, rows, y * w, 1, w, radius);
		}
		for (int x = 0; x < w; x++) {
			boxBlur(rows, pixels, x, w, h, radius);
		}
		final Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * Averages each channel of the length pixels that start at offset, step apart.
	 */
	private static void boxBlur(final int[] in, final int[] out, final int offset, final int step,
			final int length, final int radius) {
		final int size = 2 * radius + 1;
		for (int i = 0; i < length; i++) {
			long a = 0, r = 0, g = 0, b = 0;
			for (int k = i - radius; k <= i + radius; k++) {
				final int p = in[offset + step * Math.min(length - 1, Math.max(0, k))];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			out[offset + step * i] = (int) (a / size) << 24 | (int) (r / size) << 16
					| (int) (g / size) << 8 | (int) (b / size);
		}
	}
}
