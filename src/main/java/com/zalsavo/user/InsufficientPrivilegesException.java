package com.zalsavo.user;

import com.zalsavo.AbstractException;

/**
 * Thrown when a method which requires certain permissions is called by a
 * service which does not have the required security permissions to run the
 * method.
 */
public class InsufficientPrivilegesException extends AbstractException 
{
	//~ Static fields/initializers **********************************************
	
	/**
	 * The default exception message.
	 */
	private static final String MESSAGE = decode("");
	
	//~ Constructors ************************************************************

	/**
	 * Class constructor.
	 */
	public InsufficientPrivilegesException()
	{
		super(MESSAGE);
	}
	
	//~ Methods *****************************************************************
	
	/**
	 * Decodes an encoded string by XOR-ing each character with a rotating key.
	 * 
	 * @param encoded the encoded string.
	 * @return the decoded, interned string.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 89;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 90;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
