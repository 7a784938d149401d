/*
 * Identifies a listing component by a type and an identifier string, both fixed at construction,
 * so it can serve as a map key.
 */
package com.zalsavo.security.information;

/**
 * Names a listing component: its type and its identifier.
 */
public class InformationListingComponentId {

	private final String type;
	private final String identifier;

	public InformationListingComponentId(String type, String identifier) {
		this.type = type;
		this.identifier = identifier;
	}

	public String getType() {
		return type;
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public boolean equals(Object object) {
		// Two ids are equal only when both their types and their identifiers are equal.
		return object instanceof InformationListingComponentId && type.equals(((InformationListingComponentId) object).type)
				&& identifier.equals(((InformationListingComponentId) object).identifier);
	}

	@Override
	public int hashCode() {
		// Combines both fields so that equal ids hash alike: 31 times the type's hash plus the
		// identifier's hash.
		return type.hashCode() * 31 + identifier.hashCode();
	}

}
