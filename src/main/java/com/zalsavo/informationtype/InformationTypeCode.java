package com.zalsavo.informationtype;

/**
 * Represents an information type code. Used as a representation of an
 * information type.
 * 
 */
public interface InformationTypeCode extends Comparable<InformationTypeCode> {
	/**
	 * Get the code for this information type.
	 * 
	 * @return The code for this information type.
	 */
	public String getCode();
	/**
	 * Get the name for this information type.
	 * 
	 * @return The name for this information type.
	 */
	public String getName();
}
