/*
 * Listens for the update broadcast on behalf of the manager. register and unregister attach and
 * detach the manager's receiver field on the activity, and failures are only logged. A matching
 * intent posts an UpdateNotifyTask to the manager's handler, so the follow-up runs on the
 * handler's thread.
 */
package com.norratro.ticket.rpkdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norratro.utils.android.LogUtil;

/**
 * Receiver for update check result reception
 *
 */
final class UpdateReceiver extends BroadcastReceiver {
	final RpkDataManager manager;
	UpdateReceiver(RpkDataManager rpkDataManager) {
		this.manager = rpkDataManager;
	}
	public final void register() {
		try {
			IntentFilter intentFilter = new IntentFilter("android.intent.action.ggee.ticketloader.update.1549");
			// The filter holds this single action, so onReceive is called only for the update
			// broadcast.
			manager.activity.registerReceiver(manager.receiver, intentFilter);
		} catch(Exception ex) {
			LogUtil.error("ApplicationsIntentReceiver init e:"+ex.toString());
		}
	}
	public final void unregister() {
		try {
			// Unregistering a receiver that is not registered throws, and that exception is logged
			// here.
			manager.activity.unregisterReceiver(manager.receiver);
		} catch (Exception e) {
			LogUtil.error("ApplicationsIntentReceiver destroy e:"+e.toString());
		}
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		LogUtil.debug("ApplicationsIntentReceiver:" + intent);
		String action = intent.getAction();
		// The action is compared again inside onReceive even though the filter already limits
		// deliveries to this action.
		if(action.equals("android.intent.action.ggee.ticketloader.update.1549")) {
			// Posting defers UpdateNotifyTask to the handler's thread instead of running it inside
			// onReceive.
			manager.handler.post(new UpdateNotifyTask(this));
		}
	}
}
