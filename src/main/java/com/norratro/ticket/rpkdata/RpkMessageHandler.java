/*
 * Dispatches the integer codes posted by the install task and downloader on the handler's thread.
 * Each incoming message first closes any open wait dialog. The code then selects the action: 1
 * opens a new spinner, while 41, 42, 43 and 53 show dialogs. Codes 50, 56 and 70 call back into
 * the manager, and any other code only closes the spinner.
 */
package com.norratro.ticket.rpkdata;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.norratro.common.AppConfig;
import com.norratro.utils.android.DialogUtil;
import com.norratro.utils.android.LogUtil;
import com.norratro.vividruntime.gg_1549.R;

final class RpkMessageHandler extends Handler {
	final RpkDataManager manager;
	
	RpkMessageHandler(RpkDataManager rpkDataManager) {
		this.manager = rpkDataManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		LogUtil.debug("handleMessage what:"+msg.what);
		// Nulling the field after dismiss lets a later code 1 build a fresh dialog. A failing
		// dismiss is ignored so the message is still dispatched.
		try {
			if(manager.waitDialog != null) {
				manager.waitDialog.dismiss();
				manager.waitDialog = null;
			}
		} catch(Exception e) {}
		
		try {
			switch(msg.what) {
			case 1:
				// Waiting display open.
				manager.waitDialog = new WaitDialog(this,manager.activity);
				manager.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				manager.waitDialog.setMessage(manager.activity.getString(R.string.ggee_ticket_wait_message));
				manager.waitDialog.setCancelable(false);
				manager.waitDialog.show();
				// The spinner stays up until the next message arrives, since that message
				// dismisses it before its own case runs.
				return;
			case 41:
				// APK update required.
				DialogUtil.show(
						manager.activity,
						manager.activity,
						manager.activity.getString(R.string.ggee_ticket_apk_error),
						true,
						new Intent(Intent.ACTION_VIEW,Uri.parse(AppConfig.getInstance().getMarketUrl()+
								manager.activity.getPackageName())));
				return;
			case 42:
				// Network error
				DialogUtil.show(null,
						manager.activity,
						manager.activity.getString(R.string.ggee_ticket_network_error),
						false,null);
				return;
			case 43:
				// No RPK update
				DialogUtil.show(null,
						manager.activity,
						manager.activity.getString(R.string.ggee_ticket_noupdate),
						false,null);
				return;
			case 50:
				// RPK install complete
				manager.onInstallComplete();
				return;
			case 56:
				manager.onRestartRequired();
				return;
			case 70:
				manager.finishUpdate();
				return;
			// The manager's uninstallAll flag picks between the all-RPK and single-RPK completion
			// text.
			case 53:
				String message = null;
				if(manager.uninstallAll) {
					message = manager.activity.getString(R.string.ggee_ticket_rpk_all_uninstall_complete);
				} else {
					message = manager.activity.getString(R.string.ggee_ticket_rpk_uninstall_complete);
				}
				DialogUtil.show(
						manager.activity,
						manager.activity,
						message,
						true,
						null);
				return;
			default:
				// Code 0 from the install task ends up here, so it only closes the spinner.
				return;
			}
		} catch(Exception e) {
			LogUtil.error("handler error e:"+e.toString());
		}
	}
}
