package com.zalsavo.configuration.validation;

import java.util.List;

/**
 * Structure to contain all information necessary to render a warning.
 */
public class WarningDisplayDetails {
	/**
	 * The entry point application name
	 */
	private static final String applicationName = "".intern();

	/**
	 * The context view name causing the warning.
	 */
	private final String contextViewName;

	/**
	 * The names of the subject information types causing the warning.
	 */
	private final List<String> subjectItemNames;

	/**
	 * The name of the subject entry point causing the warning.
	 */
	private final String entryPointName;

	/**
	 * Constructor.
	 * 
	 * @param contextViewName
	 *            The context view name causing the warning
	 * @param subjectItemNames
	 *            The names of the subject information types causing the warning
	 * @param entryPointName
	 *            The name of the subject entry point causing the warning
	 */
	public WarningDisplayDetails(final String contextViewName, final List<String> subjectItemNames,
			final String entryPointName) {
		this.contextViewName = contextViewName;
		this.subjectItemNames = subjectItemNames;
		this.entryPointName = entryPointName;
	}

	/**
	 * Gets and returns the context view name causing the warning.
	 * 
	 * @return The context view name causing the warning
	 */
	public String getContextViewName() {
		return contextViewName;
	}

	/**
	 * Gets and returns the names of the subject information types causing the warning.
	 * 
	 * @return The names of the subject information types causing the warning
	 */
	public List<String> getSubjectItemNames() {
		return subjectItemNames;
	}

	/**
	 * Gets and returns the entry point application name.
	 * 
	 * @return The entry point application name
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * Gets and returns the name of the subject entry point causing the warning.
	 * 
	 * @return The name of the subject entry point causing the warning
	 */
	public String getEntryPointName() {
		return entryPointName;
	}
}
