// Stand-in for the maker's library, written from its callers in this tree.
package com.orionhealth.ccow.context;

import com.orchestral.hl7.HL7DataType;

/**
 * The name of a CCOW context item, Subject.Role.Name[.Suffix], where the role is Id (an
 * identifier) or Co (corroborating data); names compare without regard to case.
 */
public final class ItemName {

	private final String name;
	private final Subject subject;
	private final boolean identifier;
	private final HL7DataType dataType;
	private final boolean caseSensitive;
	private final boolean multiValued;

	ItemName(String name, Subject subject, boolean identifier, HL7DataType dataType, boolean caseSensitive, boolean multiValued) {
		this.name = name;
		this.subject = subject;
		this.identifier = identifier;
		this.dataType = dataType;
		this.caseSensitive = caseSensitive;
		this.multiValued = multiValued;
	}

	public Subject getSubject() {
		return subject;
	}

	public boolean isIdentifier() {
		return identifier;
	}

	/**
	 * The prototype of the item's values.
	 */
	public HL7DataType getDataType() {
		return dataType;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public boolean isMultiValued() {
		return multiValued;
	}

	public boolean equals(Object other) {
		return other instanceof ItemName && name.equalsIgnoreCase(((ItemName) other).name);
	}

	public int hashCode() {
		return name.toLowerCase().hashCode();
	}

	public String toString() {
		return name;
	}

}
