/*
 * Exception raised when a DataAppender cannot retrieve data, carrying a message, a cause, or both.
 */
package com.zalsavo.contextview;

import com.zalsavo.AbstractNestedRuntimeException;

public class DataAppenderException extends AbstractNestedRuntimeException {
    public DataAppenderException(final Throwable cause) {
        super(cause);
    }

    public DataAppenderException(final String message) {
        // A message-only failure passes null as the cause.
        super(message, null);
    }

    public DataAppenderException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
