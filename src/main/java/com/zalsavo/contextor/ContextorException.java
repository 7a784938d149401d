package com.zalsavo.contextor;

import com.zalsavo.AbstractException;

/**
 * Thrown when the contextor cannot join, change or leave a context.
 */
public class ContextorException extends AbstractException
{
    public ContextorException(String message)
    {
        super(message);
    }
}
