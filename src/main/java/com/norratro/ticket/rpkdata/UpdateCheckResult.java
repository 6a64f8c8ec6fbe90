/*
 * Filled in by checkUpdate: the remote version and two update flags.
 */
package com.norratro.ticket.rpkdata;

/** Result of an update check */
final class UpdateCheckResult {
	boolean apkUpdate;
	String apkVersion;
	boolean rpkUpdate;
}
