/*
 * Shows a message with one OK button. The button starts the optional intent and then finishes the
 * activity if asked. Dismissing with Back runs neither.
 */
package com.norratro.utils.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

/** Message dialog with OK */
public final class DialogUtil {
	public static void show(Activity activity, Context context, String message, boolean finish,
			Intent intent) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					if(intent != null) {
						context.startActivity(intent);
					}
					if(finish) {
						activity.finish();
					}
				})
				.show();
	}
}
