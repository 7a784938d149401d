// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.properties.collections;

/**
 * A name and a value, equal to another with the same name and value.
 */
public class NameValue {

	private final String name;
	private final String value;

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof NameValue)) {
			return false;
		}
		final NameValue other = (NameValue) object;
		return (name == null ? other.name == null : name.equals(other.name))
				&& (value == null ? other.value == null : value.equals(other.value));
	}

	@Override
	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
	}

}
