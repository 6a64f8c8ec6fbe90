/*
 * Reads and writes string preferences. commit writes synchronously, so the value is saved when
 * putString returns. getString gives null for a missing key.
 */
package com.norratro.utils.android;

import android.content.Context;

/** Preference access, shared between processes */
public final class PreferenceUtil {
	public static void putString(Context context, String key, String value, String prefsName) {
		context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).getString(key, null);
	}
}
