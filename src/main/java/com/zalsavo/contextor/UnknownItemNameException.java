package com.zalsavo.contextor;

import com.zalsavo.AbstractException;

/**
 * Thrown when an item name is not known to the subject specification.
 */
public class UnknownItemNameException extends AbstractException
{
    public UnknownItemNameException(String name)
    {
        super(name);
    }
}
