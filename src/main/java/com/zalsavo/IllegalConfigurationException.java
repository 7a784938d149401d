/*
 * Abstract base for exceptions raised when a structure is configured incorrectly; its constructors
 * only pass a message code and up to two parameters to AbstractException.
 */
package com.zalsavo;

/**
 * Thrown when a structure is configured incorrectly.
 */
public abstract class IllegalConfigurationException extends AbstractException {

	public static final String UNIQUE_IDENTIER_NOT_FOUND =
		"UNIQUE_IDENTIER_NOT_FOUND";
		
	public IllegalConfigurationException(String pMessageCode) {
		super(pMessageCode);
	}
	
	public IllegalConfigurationException(String pMessageCode, Object pParameter1) {
		super(pMessageCode, pParameter1);
	}
	
	public IllegalConfigurationException(String pMessageCode, Object pParameter1, Object pParameter2) {
		super(pMessageCode, pParameter1, pParameter2);
	}

}
