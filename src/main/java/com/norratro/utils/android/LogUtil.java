/*
 * Writes debug and error lines to the Android log under the tag norratro.
 */
package com.norratro.utils.android;

import android.util.Log;

/** Log output */
public final class LogUtil {
	public static void debug(String message) {
		Log.d("norratro", message);
	}

	public static void error(String message) {
		Log.e("norratro", message);
	}
}
