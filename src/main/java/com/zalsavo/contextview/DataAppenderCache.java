package com.zalsavo.contextview;

import java.util.HashMap;
import java.util.Map;

/**
 * The data appenders built so far, by configuration; an appender built for an older version of
 * its configuration is not handed out.
 */
public final class DataAppenderCache {

	private static final DataAppenderCache instance = new DataAppenderCache();

	private final Map<DataAppenderConfiguration, Object[]> appenders = new HashMap<DataAppenderConfiguration, Object[]>();

	private DataAppenderCache() {
	}

	public static DataAppenderCache getInstance() {
		return instance;
	}

	public synchronized InternalDataAppender get(DataAppenderConfiguration configuration) {
		final Object[] entry = appenders.get(configuration);
		return entry == null || ((Integer) entry[0]).intValue() != configuration.getVersion() ? null : (InternalDataAppender) entry[1];
	}

	public synchronized void put(DataAppenderConfiguration configuration, InternalDataAppender appender) {
		appenders.put(configuration, new Object[] {Integer.valueOf(configuration.getVersion()), appender});
	}

	public synchronized void remove(DataAppenderConfiguration configuration) {
		appenders.remove(configuration);
	}

}
