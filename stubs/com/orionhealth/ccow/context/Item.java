// Stand-in for the maker's library, written from its callers in this tree.
package com.orionhealth.ccow.context;

import com.orchestral.hl7.HL7DataType;

/**
 * A CCOW context item: a name and a value.
 */
public final class Item {

	private final ItemName name;
	private final HL7DataType value;

	public Item(ItemName name, HL7DataType value) {
		this.name = name;
		this.value = value;
	}

	public ItemName getName() {
		return name;
	}

	/**
	 * The value; its text is its toString().
	 */
	public Object getValue() {
		return value;
	}

	public boolean equals(Object other) {
		return other instanceof Item && name.equals(((Item) other).name)
				&& String.valueOf(value).equals(String.valueOf(((Item) other).value));
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name + "=" + value;
	}

}
