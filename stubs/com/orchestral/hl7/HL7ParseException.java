// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.hl7;

/**
 * Thrown when a text is not a valid value of an HL7 data type.
 */
public class HL7ParseException extends Exception {

	public HL7ParseException(String message) {
		super(message);
	}

}
