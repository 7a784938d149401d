package com.zalsavo.security.util;

import com.zalsavo.AbstractException;

/**
 * SecurityException is an exception for the 'security' package.
 */
public class SecurityException extends AbstractException {

    /**
     * Constructs a new SecurityException with the specified detail message.
     *
     * @param message The detail message for this exception.
     */
    public SecurityException(String message) {
        super(message);
    }

    /**
     * Constructs a new SecurityException with the specified detail message and message argument.
     *
     * @param message The detail message for this exception.
     * @param arg The argument for the message.
     */
    public SecurityException(String message, Object arg) {
        super(message, arg);
    }

    /**
     * Constructs a new SecurityException with the specified detail message and message arguments.
     *
     * @param message The detail message for this exception.
     * @param arg1 The first argument for the message.
     * @param arg2 The second argument for the message.
     */
    public SecurityException(String message, Object arg1, Object arg2) {
        super(message, arg1, arg2);
    }

    /**
     * Constructs a new SecurityException with the specified detail message and message arguments.
     *
     * @param message The detail message for this exception.
     * @param argArray An array of arguments for the message.
     */
    public SecurityException(String message, Object[] argArray) {
        super(message, argArray);
    }

    /**
     * Constructs a new SecurityException with the specified detail message and cause.
     *
     * @param message The detail message for this exception.
     * @param cause The cause of this exception.
     */
    public SecurityException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new SecurityException with the specified detail message, message argument and cause.
     *
     * @param message The detail message for this exception.
     * @param arg The argument for the message.
     * @param cause The cause of this exception.
     */
    public SecurityException(String message, Object arg, Throwable cause) {
        super(message, arg, cause);
    }

    /**
     * Constructs a new SecurityException with the specified detail message, message arguments and cause.
     *
     * @param message The detail message for this exception.
     * @param arg1 The first argument for the message.
     * @param arg2 The second argument for the message.
     * @param cause The cause of this exception.
     */
    public SecurityException(String message, Object arg1, Object arg2, Throwable cause) {
        super(message, arg1, arg2, cause);
    }

    /**
     * Constructs a new SecurityException with the specified detail message, message arguments and cause.
     *
     * @param message The detail message for this exception.
     * @param argArray An array of arguments for the message.
     * @param cause The cause of this exception.
     */
    public SecurityException(String message, Object[] argArray, Throwable cause) {
        super(message, argArray, cause);
    }

}
