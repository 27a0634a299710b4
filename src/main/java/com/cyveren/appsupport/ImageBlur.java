package com.cyveren.appsupport;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageBlur {
	/**
	 * Returns a blurred copy: each pixel becomes the mean of the pixels up to radius away, first
	 * along the rows and then along the columns (a box blur, which a stack blur approximates).
	 */
	public static Bitmap stackBlur(Context context, Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		pixels = blurRows(blurRows(pixels, w, h, radius), h, w, radius);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/** Blurs each row of a w x h image and returns it turned on its side (h x w). */
	private static int[] blurRows(int[] in, int w, int h, int radius) {
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int i = Math.max(0, x - radius); i <= Math.min(w - 1, x + radius); i++, n++) {
					int c = in[y * w + i];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				out[x * h + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}
}
