/*
 * Runs RPK game data for one activity. start registers the update receiver, starts the
 * update-check service and runs InstallTask on a new thread; stop must be called to unregister.
 * Whether an install is needed comes from the file being present and from a shared preference
 * flag. Completion is published through installState.
 */
package com.norratro.ticket.rpkdata;

import android.app.Activity;
import android.content.Intent;

import com.norratro.utils.android.PreferenceUtil;

import java.io.File;

/** Class for RPK data management */
public final class RpkDataManager {
	static final String PREFS_NAME = "rpkdata";
	static final String APK_KEY = "apk_version";
	static final String RPK_KEY = "rpk_update";
	static final String DATE_KEY = "check_date";

	final Activity activity;
	final RpkMessageHandler handler = new RpkMessageHandler(this);
	final UpdateReceiver receiver = new UpdateReceiver(this);
	final InstallState installState = new InstallState();
	WaitDialog waitDialog;
	boolean uninstallAll;

	public RpkDataManager(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		// Registered first, so a broadcast from the service started next can be received.
		receiver.register();
		activity.startService(new Intent(activity, GameDataRPKUpdateCheckService.class));
		new Thread(new InstallTask(this)).start();
	}

	public void stop() {
		receiver.unregister();
	}

	public void uninstall(boolean all) {
		for(File file : activity.getFilesDir().listFiles()) {
			// With all set, every .rpk in the files directory is deleted, other.rpk included;
			// otherwise only this package's own file goes.
			if(all ? file.getName().endsWith(".rpk") : file.equals(rpkFile())) {
				file.delete();
			}
		}
		uninstallAll = all;
		handler.sendEmptyMessage(53);
	}

	File rpkFile() {
		return activity.getFileStreamPath(activity.getPackageName() + ".rpk");
	}

	boolean isRpkUpdateFlagged() {
		// Only the exact string "true" counts; a key that was never written reads as null, which
		// counts as false.
		return "true".equals(PreferenceUtil.getString(activity, RPK_KEY, PREFS_NAME));
	}

	boolean isRpkInstallNeeded() {
		return !rpkFile().exists() || isRpkUpdateFlagged();
	}

	void onInstallComplete() {
		PreferenceUtil.putString(activity, RPK_KEY, "false", PREFS_NAME);
		// Set after the flag is committed, so a reader that sees 2 also sees the flag cleared.
		installState.setState(2);
	}

	void onRestartRequired() {
		activity.recreate();
	}

	void finishUpdate() {
		activity.finish();
	}
}
