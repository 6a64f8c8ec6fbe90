/*
 * Holds install progress as an int read across threads.
 */
package com.norratro.ticket.rpkdata;

/** Install state; 2 is game data ready */
final class InstallState {
	/**
	 * Volatile so that threads polling it see the latest write.
	 */
	volatile int state;

	void setState(int state) {
		this.state = state;
	}
}
