package com.cyveren.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images with a power-of-two sample size chosen so the result is not much larger than
 * maxWidth x maxHeight. Returns null when the data is not an image or memory runs out.
 */
public class BitmapUtil
{
	public static Bitmap decodeFile(final String path, final int maxWidth, final int maxHeight)
	{
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts, maxWidth, maxHeight);
		opts.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (final OutOfMemoryError e) {
			AppLogger.logThrowable(e);
			return null;
		}
	}

	public static Bitmap decodeByteArray(final byte[] data, final int maxWidth, final int maxHeight)
	{
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = sampleSize(opts, maxWidth, maxHeight);
		opts.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (final OutOfMemoryError e) {
			AppLogger.logThrowable(e);
			return null;
		}
	}

	/**
	 * The stream is read once into memory, since it has to be decoded twice.
	 */
	public static Bitmap decodeStream(final InputStream is, final int maxWidth, final int maxHeight)
	{
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
				out.write(buffer, 0, n);
			}
			is.close();
			return decodeByteArray(out.toByteArray(), maxWidth, maxHeight);
		} catch (final IOException e) {
			AppLogger.logThrowable(e);
			return null;
		}
	}

	private static int sampleSize(final BitmapFactory.Options opts, final int maxWidth,
			final int maxHeight)
	{
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= Math.max(maxWidth, 1)
				&& opts.outHeight / (sample * 2) >= Math.max(maxHeight, 1)) {
			sample *= 2;
		}
		return sample;
	}
}
