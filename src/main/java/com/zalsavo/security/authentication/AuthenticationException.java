package com.zalsavo.security.authentication;

import com.zalsavo.AbstractException;

/**
 * Thrown when a client cannot be authenticated.
 */
public class AuthenticationException extends AbstractException
{
    public AuthenticationException(String message)
    {
        super(message);
    }
}
