/*
 * Runs the install step for the manager. It first posts code 1 so the handler shows a wait dialog.
 * It then either marks the install as finished or starts an RpkDownloader that reports back
 * through the same handler.
 */
package com.norratro.ticket.rpkdata;

import com.acrodea.vividruntime.download.RpkDownloader;
import com.norratro.utils.android.LogUtil;

/**
 * Class for update execution
 *
 */
final class InstallTask implements Runnable {
	final RpkDataManager manager;

	InstallTask(RpkDataManager rpkDataManager) {
		this.manager = rpkDataManager;
	}

	@Override
	public final void run() {
		try {
			// Code 1 makes the handler open the non-cancelable spinner; every later message closes
			// it first.
			manager.handler.sendMessage(manager.handler.obtainMessage(
					1, null));
			if(!manager.isRpkInstallNeeded()) {
				// Update unnecessary
				manager.handler.sendMessage(manager.handler.obtainMessage(
						0, null));
				// Code 0 reaches the handler's default case, which only closes the spinner. State
				// 2 is then recorded on installState.
				manager.installState.setState(2);
			} else {
				// Update required
				RpkDownloader rpkDownload = new RpkDownloader(
						manager.activity, 
						manager.handler, 
						50,
						41);
				// Start update
				rpkDownload.start();
			}
		} catch(Exception e) {
			// On failure nothing is posted, so no further handler message follows the spinner.
			LogUtil.error("install error e:"+e.toString());
		}
	}
}
