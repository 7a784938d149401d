// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.hl7;

/**
 * A value of an HL7 data type (ST, TS, XPN, ...); a prototype is cloned and then parsed.
 */
public class HL7DataType implements Cloneable {

	private final String dataTypeName;
	private String value;

	public HL7DataType(String dataTypeName) {
		this.dataTypeName = dataTypeName;
	}

	public String getDataTypeName() {
		return dataTypeName;
	}

	/**
	 * Takes the value from its text; a time stamp (TS) must be digits.
	 */
	public void parse(String text) throws HL7ParseException {
		if(text == null || ("TS".equals(dataTypeName) && !text.matches("[0-9]+"))) {
			throw new HL7ParseException(dataTypeName + ": " + text);
		}
		value = text;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String toString() {
		return value;
	}

}
