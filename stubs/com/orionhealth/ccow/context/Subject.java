// Stand-in for the maker's library, written from its callers in this tree.
package com.orionhealth.ccow.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A CCOW subject of the data dictionary; a dependent subject has a parent. Subjects compare by name
 * without regard to case, so that those read before and after a reload of the specification match.
 */
public final class Subject {

	private final String name;
	private final Subject parent;
	private final List<Subject> children = new ArrayList<Subject>();
	private final List<ItemName> identifiers = new ArrayList<ItemName>();

	Subject(String name, Subject parent) {
		this.name = name;
		this.parent = parent;
		if(parent != null) {
			parent.children.add(this);
		}
	}

	public String getName() {
		return name;
	}

	public Subject getParent() {
		return parent;
	}

	public Collection<Subject> getChildren() {
		return Collections.unmodifiableList(children);
	}

	/**
	 * The identifier item names that the dictionary holds for this subject.
	 */
	public Collection<ItemName> getIdentifiers() {
		return Collections.unmodifiableList(identifiers);
	}

	void addIdentifier(ItemName identifier) {
		identifiers.add(identifier);
	}

	public boolean equals(Object other) {
		return other instanceof Subject && name.equalsIgnoreCase(((Subject) other).name);
	}

	public int hashCode() {
		return name.toLowerCase().hashCode();
	}

	public String toString() {
		return name;
	}

}
