package com.zalsavo.serialization.upgrade;

import com.zalsavo.AbstractException;

/**
 * An import file could not be converted.
 */
public class ConvertException extends AbstractException {

	public ConvertException(String fileName, Throwable cause) {
		super(fileName, cause);
	}

}
