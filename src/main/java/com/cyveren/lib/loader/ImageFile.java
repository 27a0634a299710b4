/*
 * Builds an upload parameter for an image file, identifying its type from the file's leading bytes
 * rather than its name. getFileMimeType opens the file, and getMimeType reads up to eight bytes.
 * detectMimeType then tests those bytes against JPEG, GIF, PNG and BMP signatures in that order.
 */
package com.cyveren.lib.loader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageFile extends RequestParam {
	/**
	 * Returns null for a null stream, an unrecognized signature or a read error; bytes the stream
	 * doesn't supply stay zero in the buffer.
	 */
	public static String getMimeType(InputStream in) {
		String mimeType = null;
		try {
			if (in != null) {
				byte[] b = new byte[8];
				in.read(b);
				mimeType = detectMimeType(b);
			}
		} catch (IOException exception) {
		}

		return mimeType;
	}

	/**
	 * BMP is recognized here, but the constructor rejects it.
	 */
	public static String detectMimeType(byte[] magic) {
		if (isJpeg(magic)) {
			return "image/jpeg";
		} else if (isGif(magic)) {
			return "image/gif";
		} else if (isPng(magic)) {
			return "image/png";
		} else if (isBmp(magic)) {
			return "application/x-bmp";
		} else {
			return null;
		}
	}

	/**
	 * The stream is closed in every case; a missing file yields null.
	 */
	public static String getFileMimeType(String file) {
		String mimeType = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			mimeType = getMimeType(in);
		} catch (IOException exception) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException exception) {
				}
			}
		}
		return mimeType;
	}

	private static boolean isJpeg(byte[] b) {
		return (b.length >= 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8);
	}

	/**
	 * Matches both GIF87a and GIF89a headers.
	 */
	private static boolean isGif(byte[] b) {
		return (b.length >= 6 && b[0] == (byte) 'G' && b[1] == (byte) 'I'
				&& b[2] == (byte) 'F' && b[3] == (byte) '8'
				&& (b[4] == (byte) '7' || b[4] == (byte) '9') && b[5] == (byte) 'a');
	}

	private static boolean isPng(byte[] b) {
		return (b.length >= 8 && b[0] == (byte) 137 && b[1] == (byte) 80
				&& b[2] == (byte) 78 && b[3] == (byte) 71 && b[4] == (byte) 13
				&& b[5] == (byte) 10 && b[6] == (byte) 26 && b[7] == (byte) 10);
	}

	private static boolean isBmp(byte[] b) {
		return (b.length >= 2 && b[0] == (byte) 'B' && b[1] == (byte) 'M');
	}

	/**
	 * The type is read from the file at path. Only GIF, PNG and JPEG are accepted, and a
	 * matching extension is added to the key (the path) when it has no dot. Any other type throws
	 * IllegalStateException.
	 */
	public ImageFile(String path, String field) {
		super(path, field);
		String mimeType = getFileMimeType(path);
		if ("image/gif".equalsIgnoreCase(mimeType)) {
			this.contentType = mimeType;
			// Any dot anywhere in the path counts, so "/sdcard/pic" becomes "/sdcard/pic.gif", but
			// a file inside a folder whose name has a dot keeps its path unchanged.
			if (!path.contains(".")) {
				setKey(path + ".gif");
			}
			return;
		} else if ("image/png".equalsIgnoreCase(mimeType)) {
			this.contentType = mimeType;
			if (!path.contains(".")) {
				setKey(path + ".png");
			}
			return;
		} else if ("image/jpeg".equalsIgnoreCase(mimeType)) {
			this.contentType = mimeType;
			if (!path.contains(".")) {
				setKey(path + ".jpg");
			}
			return;
		}
		throw new IllegalStateException(
				"Unsupported image type, Only Suport JPG ,GIF,PNG!");
	}
}
