package com.zalsavo.configuration;

import com.zalsavo.AbstractException;

/**
 * The configuration lacks a setting that a job needs.
 */
public class ConfigurationException extends AbstractException {

	public ConfigurationException(String message) {
		super(message);
	}

}
