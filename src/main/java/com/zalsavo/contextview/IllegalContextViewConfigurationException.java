/*
 * An exception for invalid configuration under contextview that adds no state or behaviour of its
 * own.
 */
package com.zalsavo.contextview;

import com.zalsavo.IllegalConfigurationException;

public class IllegalContextViewConfigurationException extends IllegalConfigurationException {

	/**
	 * Each constructor only forwards its message and zero, one or two objects to the matching
	 * superclass constructor.
	 */
	public IllegalContextViewConfigurationException(final String message) {
		super(message);
	}

	public IllegalContextViewConfigurationException(final String message, final Object object) {
		super(message, object);
	}
	
	public IllegalContextViewConfigurationException(final String message, final Object object, final Object object2) {
		super(message, object, object2);
	}
}
