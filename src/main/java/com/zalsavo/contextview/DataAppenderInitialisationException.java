/*
 * Subtype of DataAppenderException for DataAppender.init failures, so callers can catch
 * initialisation problems separately from data retrieval failures.
 */
package com.zalsavo.contextview;

public class DataAppenderInitialisationException extends DataAppenderException {

    public DataAppenderInitialisationException(final Throwable cause) {
        super(cause);
    }

    public DataAppenderInitialisationException(final String message) {
        super(message, null);
    }

    public DataAppenderInitialisationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
