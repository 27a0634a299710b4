/*
 * Provides a null-or-empty check and a lowercase hexadecimal MD5 digest of a string's UTF-8 bytes.
 */
package com.cyveren.lib.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class StringUtils
{
	private static final Random random = new Random();

	public static boolean isEmpty(final String s)
	{
		return s == null || s.equals("");
	}

	public static String md5(final String value)
	{
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			// A null value is not caught here and throws.
			final byte[] bytes = mDigest.digest(value.getBytes("utf-8"));
			final StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < bytes.length; i++) {
				// Java bytes are signed, so adding 256 maps negatives into 128..255; -1 becomes
				// 255, written "ff".
				final int intV = bytes[i] < 0 ? bytes[i] + 256 : bytes[i];
				// Values below 16 get a leading zero so each byte yields two digits: 10 becomes
				// "0a", and the digest is always 32 characters.
				if (intV < 0x10) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(intV));
			}
			return hexString.toString();
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 or UTF-8 is unavailable.
		return "";
	}
}
