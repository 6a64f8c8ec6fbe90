/*
 * Reads the stored RPK flag when it runs and sends message 56 if it is set, otherwise 41.
 */
package com.norratro.ticket.rpkdata;

/** Class for update notice */
final class UpdateNotifyTask implements Runnable {
	final UpdateReceiver receiver;

	UpdateNotifyTask(UpdateReceiver updateReceiver) {
		this.receiver = updateReceiver;
	}

	@Override
	public final void run() {
		receiver.manager.handler.sendEmptyMessage(receiver.manager.isRpkUpdateFlagged() ? 56 : 41);
	}
}
