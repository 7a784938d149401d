// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

public final class ThreadUtil {

	private ThreadUtil() {
	}

	/**
	 * Sleeps for the whole time, even when interrupted; the interrupt is kept.
	 */
	public static void sleepThroughInterrupt(int milliseconds) {
		final long end = System.currentTimeMillis() + milliseconds;
		boolean interrupted = false;
		for(long left = milliseconds; left > 0; left = end - System.currentTimeMillis()) {
			try {
				Thread.sleep(left);
			} catch(InterruptedException e) {
				interrupted = true;
			}
		}
		if(interrupted) {
			Thread.currentThread().interrupt();
		}
	}

}
