package com.zalsavo.location;

import com.zalsavo.AbstractException;

/**
 * The <code>LocationFormat</code> exception is thrown when a location 
 * specifier is created with an invalid format.
 *
 */
public class LocationFormatException extends AbstractException {

    /**
     * Initialize this exception instance.
     *
     * @param message Formattable message.
     */
    public LocationFormatException(final String message) {
        super(message);
    }

    /**
     * Initialize this exception instance.
     *
     * @param message Formattable message.
     * @param argument1 Message argument #1.
     */
    public LocationFormatException(
        final String message, 
        final Object argument1) {
        
        super(message, argument1);
    }

    /**
     * Initialize this exception instance.
     *
     * @param message Formattable message.
     * @param argument1 Message argument #1.
     * @param argument2 Message argument #2.
     */
    public LocationFormatException(
        final String message, 
        final Object argument1,
        final Object argument2) {
        
        super(message, argument1, argument2);
    }

    /**
     * Initialize this exception instance.
     *
     * @param message Formattable message.
     * @param argument1 Message argument #1.
     * @param argument2 Message argument #2.
     * @param throwable Nested throwable.
     */
    public LocationFormatException(
        final String message, 
        final Object argument1,
        final Object argument2,
        final Throwable throwable) {
        
        super(message, argument1, argument2, throwable);
    }

    /**
     * Initialize this exception instance.
     *
     * @param message Formattable message.
     * @param argument1 Message argument #1.
     * @param throwable Nested throwable.
     */
    public LocationFormatException(
        final String message, 
        final Object argument1,
        final Throwable throwable) {
        
        super(message, argument1, throwable);
    }

    /**
     * Initialize this exception instance.
     *
     * @param message Formattable message.
     * @param arguments Message arguments.
     */
    public LocationFormatException(
        final String message, 
        final Object[] arguments) {
        
        super(message, arguments);
    }

    /**
     * Initialize this exception instance.
     *
     * @param message Formattable message.
     * @param arguments Message arguments.
     * @param throwable Nested throwable.
     */
    public LocationFormatException(
        final String message, 
        final Object[] arguments,
        final Throwable throwable) {
        
        super(message, arguments, throwable);
    }

    /**
     * Initialize this exception instance.
     *
     * @param message Formattable message.
     * @param throwable Nested throwable.
     */
    public LocationFormatException(
        final String message, 
        final Throwable throwable) {
        
        super(message, throwable);
    }
}
