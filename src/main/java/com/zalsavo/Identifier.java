package com.zalsavo;

/**
 * Composite key made of a value and optionally another identifier.
 */
public class Identifier {

	private final Object value;
	private final Identifier next;

	/**
	 * Creates a new Identifier instance.
	 *
	 * @param value the value
	 */
	public Identifier(Object value) {
		this(value, null);
	}

	/**
	 * Creates a new Identifier instance.
	 *
	 * @param value the value
	 * @param identifier the chained identifier, may be null
	 */
	public Identifier(Object value, Identifier identifier) {
		this.value = value;
		this.next = identifier;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Identifier)) {
			return false;
		}

		Identifier key = (Identifier) obj;
		return ((value == null) ?
				(key.value == null) : value.equals(key.value))
				&& ((next == null) ? (key.next == null) : next.equals(key.next));
	}

	@Override
	public int hashCode() {
		int result = 0;
		if (value != null) {
			result = value.hashCode();
		}
		if (next != null) {
			result = result ^ next.hashCode();
		}
		return result;
	}
}
