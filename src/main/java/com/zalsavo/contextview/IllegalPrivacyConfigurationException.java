package com.zalsavo.contextview;

import com.zalsavo.IllegalConfigurationException;

/**
 * This exception is thrown if an invalid privacy configuration is encountered.
 */
public class IllegalPrivacyConfigurationException extends IllegalConfigurationException
{
	/**
	 * This constructor creates a new <code>IllegalPrivacyConfigurationException</code>
	 * with the specified error message.
	 *
	 * @param errorDescription the description of the configuration error
	 */
	public IllegalPrivacyConfigurationException(String errorDescription)
	{
		super(configurationKey, errorDescription);
	}

	/**
	 * Key passed to the superclass together with the error description
	 */
	private static final String configurationKey = "".intern();
}
