/*
 * Lists the kinds of configuration warning, each with a severity and an English title pattern and
 * description pattern, and formats them with MessageFormat. Callers pass the name of the object at
 * fault and any extra strings; format puts the name at argument 0 and the extras from argument 1
 * onward. The constants are declared grouped by severity: errors first, then warnings, then
 * information.
 */
package com.zalsavo.configuration.validation;

import java.text.MessageFormat;

/**
 * The kinds of configuration warning. Title and description are patterns where {0} is the name
 * of the object at fault and {1}, {2}, ... its additional information.
 */
public enum WarningType {
	/**
	 * The title here has no placeholder; the causing name appears only in the description.
	 */
	LDAP_CONNECTION_FAILED(Severity.ERROR, "LDAP connection failed", "The LDAP directory cannot be reached: {0}"),
	JDBC_DRIVER_NOT_FOUND(Severity.ERROR, "JDBC driver {0} not found", "The JDBC driver class {0} is not on the class path."),
	RULE_SET_MISSING(Severity.ERROR, "Document repository {0} has no ruleset", "Document repository {0} of application {1}, used by {2}, has no information type ruleset."),
	REQUEST_USED_IN_SECURE_ENTRYPOINT(Severity.ERROR, "Entry point {0} uses the request", "The parameters of secure entry point {0} of application {1} use the request."),
	SHARED_USER_IS_ADMIN(Severity.ERROR, "Shared user {0} is an administrator", "Shared user {0} belongs to the administrators group."),
	/**
	 * The titles of these two are just {0}, so the causing name is the whole title.
	 */
	NO_RESET_LINK_IN_TEMPLATE(Severity.ERROR, "{0}", "The password reset e-mail template has no reset link."),
	EMPTY_DISCLAIMER_SELECTION_RULE(Severity.ERROR, "{0}", "There are several disclaimers but no rule to select one."),
	ENTRY_POINT_NOT_ACCESSIBLE(Severity.WARNING, "Entry point {0} is not accessible", "Entry point {0} of application {1} allows no group or location."),
	NO_BROWSER_ACCESS(Severity.WARNING, "Entry point {0} supports no browser", "Entry point {0} of application {1} supports no user agent."),
	LOCATION_NOT_USEABLE(Severity.WARNING, "Location {0} is not usable", "Location {0} includes no address."),
	LOCATION_FULL_SCREEN_NOT_SHARED(Severity.WARNING, "Location {0} has no shared user", "Location {0} opens full screen but has no shared user."),
	/**
	 * Example: with the name Nurses and the extras {"Ward staff"}, the description becomes "Role
	 * Nurses (Ward staff) has no groups."
	 */
	EMPTY_ROLE(Severity.WARNING, "Role {0} is empty", "Role {0} ({1}) has no groups."),
	LDAP_GROUP_ATTRIBUTE_NOT_CACHED(Severity.WARNING, "Group {0} has uncached LDAP attributes", "Group {0} has LDAP attributes that are not cached."),
	NO_SUBJECT_OF_INTEREST(Severity.WARNING, "Context view {0} has no subject of interest", "Context view {0} has no subject of interest."),
	CONTEXT_VIEW_HAS_NO_ENTRYPOINTS(Severity.WARNING, "Context view {0} has no entry points", "Context view {0} has no entry points."),
	CONTEXT_VIEW_FORMAT_EMTPY(Severity.WARNING, "Context view {0} has no format", "Context view {0} has an empty format."),
	RESULT_SUPPRESSION_ON_JDBC1_SEARCH(Severity.WARNING, "Search {0} suppresses results", "Search {0} of application {1} suppresses results on a JDBC 1 search."),
	UNUSED_SHARED_USER(Severity.INFORMATION, "Shared user {0} is unused", "Shared user {0} is used by no location."),
	UNUSED_INFORMATION_TYPE(Severity.INFORMATION, "Information type {0} is unused", "Information type {0} is used by no context view."),
	SEARCH_NO_ENTRY_POINT(Severity.INFORMATION, "Search {0} is unused", "Search {0} of application {1} is reached from no entry point.");

	private final Severity severity;
	private final String title;
	private final String description;

	private WarningType(Severity severity, String title, String description) {
		this.severity = severity;
		this.title = title;
		this.description = description;
	}

	public Severity getSeverity() {
		return severity;
	}

	/**
	 * Titles and descriptions go through the same format step, so both get the same arguments.
	 */
	public String getTitle(String causingObjectName, String[] additionalInfo) {
		return format(title, causingObjectName, additionalInfo);
	}

	public String getDescription(String causingObjectName, String[] additionalInfo) {
		return format(description, causingObjectName, additionalInfo);
	}

	private static String format(String pattern, String causingObjectName, String[] additionalInfo) {
		// The array has one slot more than the extras, for the causing name at index 0; a null
		// additionalInfo throws NullPointerException here.
		final Object[] arguments = new Object[additionalInfo.length + 1];
		arguments[0] = causingObjectName;
		System.arraycopy(additionalInfo, 0, arguments, 1, additionalInfo.length);
		// MessageFormat leaves a placeholder such as {2} as literal text when too few extras are
		// given, ignores extras beyond the highest placeholder, and treats a single quote in a
		// pattern as quoting.
		return MessageFormat.format(pattern, arguments);
	}

}
