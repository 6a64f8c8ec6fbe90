package com.norratro.ticket.rpkdata;

import android.content.Intent;

import com.norratro.utils.android.LogUtil;
import com.norratro.utils.android.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class for update check execution
 *
 */
final class UpdateCheckTask implements Runnable {
	final GameDataRPKUpdateCheckService service;
	final String gameId;
	final String apkKey;
	final String prefsName;
	final String rpkKey;
	final String dateKey;
	UpdateCheckTask(GameDataRPKUpdateCheckService gameDataRPKUpdateCheckService,
			String gameId,String apkKey,String prefsName,String rpkKey,
			String dateKey) {
		this.service = gameDataRPKUpdateCheckService;
		this.gameId = gameId;
		this.apkKey = apkKey;
		this.prefsName = prefsName;
		this.rpkKey = rpkKey;
		this.dateKey = dateKey;
	}
	@Override
	public final void run() {
		String today = "";
		boolean checked = false;
		try {
			LogUtil.debug("TicketLoaderUpdateCheckService isUpdateCheck");
			// Check update
			UpdateCheckResult result = service.checkUpdate(gameId);
			
			// If an APK update exists, store it
			if(result.apkUpdate) {
				LogUtil.debug("TicketLoaderUpdateCheckService sendBroadcast APK Update");
				PreferenceUtil.putString(service.context,apkKey,result.apkVersion,prefsName);
				// Only one broadcast per check: when an RPK update also exists, the broadcast
				// below covers both.
				if(!result.rpkUpdate) {
					service.sendBroadcast(new Intent("android.intent.action.ggee.ticketloader.update.1549"));
				}
			}
			
			// If an RPK update exists, store the flag
			if(result.rpkUpdate) {
				LogUtil.debug("TicketLoaderUpdateCheckService sendBroadcast RPK Update");
				PreferenceUtil.putString(service.context,rpkKey,"true",prefsName);
				service.sendBroadcast(new Intent("android.intent.action.ggee.ticketloader.update.1549"));
			}
			checked = true;
		} catch(Exception e) {
		}
		
		try {
			// If formatting fails, today keeps its initial value and that is stored under dateKey.
			today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		} catch(Exception e) {
		}
		
		// Store the date of this check
		if(checked) {
			PreferenceUtil.putString(service.context, dateKey, today, prefsName);
		}
	
		LogUtil.debug("TicketLoaderUpdateCheckService stopSelf");
		// Stop Service
		service.stopSelf();
		// Ends the whole process right after stopSelf, so no other component in it keeps running.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
