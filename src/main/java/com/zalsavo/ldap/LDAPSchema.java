package com.zalsavo.ldap;

import java.util.Map;

/**
 * The attribute types of a directory's schema: whether one exists and whether users may change it.
 * Names compare without regard to case.
 */
public class LDAPSchema {

	private final Map<String, Boolean> modifiable;

	LDAPSchema(Map<String, Boolean> modifiable) {
		this.modifiable = modifiable;
	}

	public boolean hasAttribute(String name) {
		return modifiable.containsKey(name.toLowerCase());
	}

	public boolean isModifiable(String name) {
		return Boolean.TRUE.equals(modifiable.get(name.toLowerCase()));
	}

}
