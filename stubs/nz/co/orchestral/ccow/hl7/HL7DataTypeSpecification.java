// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.orchestral.ccow.hl7;

import com.orchestral.hl7.HL7DataType;

/**
 * Finds HL7 data types by name.
 */
public final class HL7DataTypeSpecification {

	private HL7DataTypeSpecification() {
	}

	/**
	 * The data type of the name (the inverse of HL7DataType.getDataTypeName()), or null for null.
	 */
	public static HL7DataType getHL7DataType(String name) {
		return name == null ? null : new HL7DataType(name);
	}

}
