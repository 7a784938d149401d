package com.zalsavo.contextview;

import com.zalsavo.client.ClientSessionHelper;

/**
 * This abstract class provides a common superclass for information access level
 * codes, which records the degree to which access to a piece of information 
 * is granted.
 */
public abstract class InformationAccessLevel 
{
	/**
	 * The smallest code value which can be used when defining new custom access
	 * levels.  All codes below this level are reserved for system-defined
	 * access levels.
	 */
	public static final int MINIMUM_CUSTOM_ACCESS_LEVEL_CODE = 1000;
	
	/**
	 * The code used to refer to this information access level.
	 */
	protected final int code;
	
	/**
	 * The message key used to obtain a localized description of this 
	 * information access level.
	 */
	protected final String descriptionKey;
	
	/**
	 * The raw English-language description of this information access level.
	 */
	protected final String englishDescription;

	/**
	 * This constructor creates a new information access level with
	 * the specified code and message key.
	 * 
	 * @param code the code used to refer to the information access level which
	 *        is being defined
	 * @param descriptionKey the message key used to obtain a localized
	 *        description for the access level to be defined
	 * @param englishDescription the English language description
	 */
	protected InformationAccessLevel(int code, String descriptionKey, String englishDescription) 
	{
		this.code = code;
		this.descriptionKey = descriptionKey;
		this.englishDescription = englishDescription;
	}
	
	/**
	 * This method obtains the code which is used to refer to this 
	 * information access level.
	 * 
	 * @return the code for this information access level
	 */
	public int getCode() 
	{
		return code;
	}
	
	/**
	 * This method obtains the localized description for this 
	 * information access level.
	 * 
	 * @return the localized description for this information access level
	 */
	public String getDescription() {
		return ClientSessionHelper.translate(descriptionKey);
	}

	/**
	 * This method obtains the English-language description of this
	 * information access level.
	 *
	 * @return the raw English-language description
	 */
	public String getEnglishDescription() {
		return englishDescription;
	}
}
