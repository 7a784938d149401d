package com.zalsavo.security;

import java.util.Properties;

/**
 * An interface for password generators.
 */
public interface PasswordGenerator {

	/**
	 * Initialisation method, to set up initial values.
	 * 
	 * @param props
	 *            the properties to initialise with.
	 * @throws PasswordGeneratorInitialisationException
	 *             if a problem occurs during initialisation.
	 */
	void init(Properties props)
			throws PasswordGeneratorInitialisationException;

	/**
	 * Generate the password.
	 * 
	 * @return the generated password.
	 * @throws PasswordGeneratorException
	 *             if a problem occurs.
	 */
	String generatePassword() throws PasswordGeneratorException;

	/**
	 * Destroy the password generator.
	 */
	void destroy();
}
