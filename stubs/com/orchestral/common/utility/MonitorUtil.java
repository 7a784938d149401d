// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

import org.apache.log4j.Logger;

/**
 * Times pieces of work with JAMon.
 */
public final class MonitorUtil {

	private MonitorUtil() {
	}

	public static Monitor start(String label) {
		return MonitorFactory.start(label);
	}

	public static void stopAndLog(Monitor monitor, Logger logger) {
		if(monitor != null) {
			monitor.stop();
			if(logger.isDebugEnabled()) {
				logger.debug(monitor);
			}
		}
	}

}
