/*
 * Android service that, when created, runs an UpdateCheckTask on a new thread with the rpkdata
 * preference name and keys. It can only be started, not bound. checkUpdate reads the newest app
 * version from the server and asks whether the stored RPK is outdated.
 */
package com.norratro.ticket.rpkdata;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norratro.common.AppConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Service that checks for updates */
public final class GameDataRPKUpdateCheckService extends Service {
	final Context context = this;

	@Override
	public void onCreate() {
		new Thread(new UpdateCheckTask(this, getPackageName(), RpkDataManager.APK_KEY,
				RpkDataManager.PREFS_NAME, RpkDataManager.RPK_KEY, RpkDataManager.DATE_KEY)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Uses server files named after gameId, e.g. base/com.x.txt and base/com.x.rpk. It throws if
	 * the server is unreachable or gameId is not an installed package.
	 */
	UpdateCheckResult checkUpdate(String gameId) throws Exception {
		UpdateCheckResult result = new UpdateCheckResult();
		String url = AppConfig.getInstance().getServerUrl() + gameId;
		// gameId.txt holds the latest APK versionName
		result.apkVersion = new Scanner(new URL(url + ".txt").openStream()).next();
		// Any difference counts as an update, not only a higher version.
		result.apkUpdate = !result.apkVersion.equals(getPackageManager().getPackageInfo(gameId, 0).versionName);
		HttpURLConnection connection = (HttpURLConnection) new URL(url + ".rpk").openConnection();
		connection.setRequestMethod("HEAD");
		// A missing local file gives lastModified 0.
		connection.setIfModifiedSince(getFileStreamPath(gameId + ".rpk").lastModified());
		// Only 200 flags an update; 304 Not Modified or an error code leaves rpkUpdate false.
		result.rpkUpdate = connection.getResponseCode() == 200;
		return result;
	}
}
