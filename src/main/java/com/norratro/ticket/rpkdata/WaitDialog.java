/*
 * Progress dialog that does not close on Back. It skips the default cancel and posts to the
 * handler instead.
 */
package com.norratro.ticket.rpkdata;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/** Wait dialog; Back sends message 70 to leave */
final class WaitDialog extends ProgressDialog {
	final Handler handler;

	WaitDialog(Handler handler, Context context) {
		super(context);
		this.handler = handler;
	}

	@Override
	public void onBackPressed() {
		handler.sendEmptyMessage(70);
	}
}
