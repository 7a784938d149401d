package com.zalsavo.security.information;

import com.zalsavo.AbstractException;

/**
 * Information or a token is not in a form that can be read or written.
 */
public class InvalidInformationFormat extends AbstractException {

	public InvalidInformationFormat(String message) {
		super(message);
	}

}
