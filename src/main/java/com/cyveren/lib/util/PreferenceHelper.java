/*
 * Stores, reads and removes string values in the app's private shared preferences, reached through
 * one lazily created shared instance.
 */
package com.cyveren.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every call reopens the private "cyveren" preferences file by name. No handle is cached.
 */
public class PreferenceHelper
{
	private static PreferenceHelper instance;

	private PreferenceHelper()
	{

	}

	public static PreferenceHelper getInstance()
	{
		if (instance == null) {
			instance = new PreferenceHelper();
		}
		return instance;
	}

	public void remove(final Context context, final String key)
	{
		final SharedPreferences sp = context.getSharedPreferences("cyveren",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		// commit writes synchronously and blocks the caller until the change is saved.
		editor.commit();
	}

	public void putString(final Context context, final String key,
			final String value)
	{
		final SharedPreferences sp = context.getSharedPreferences("cyveren",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sp.edit();
		// A null value makes the editor remove the key instead of storing it.
		editor.putString(key, value);
		editor.commit();
	}

	public String getString(final Context context, final String key)
	{
		final SharedPreferences sp = context.getSharedPreferences("cyveren",
				Context.MODE_PRIVATE);
		// An absent key yields the empty string rather than null, so callers cannot tell it from a
		// stored empty value.
		return sp.getString(key, "");
	}
}
