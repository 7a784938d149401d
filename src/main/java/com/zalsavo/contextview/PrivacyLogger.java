package com.zalsavo.contextview;

import org.apache.log4j.Logger;

/**
 * A holder for the logger used by the privacy code.
 */
public interface PrivacyLogger {
    /**
     * Logger for privacy messages.
     */
    Logger LOGGER = Logger.getLogger(PrivacyLogger.class);
}
