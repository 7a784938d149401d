package com.zalsavo;

/**
 * Creates the key under which an object is stored in an IdentifierMap.
 */
public interface IdentifierFactory {
	/**
	 * Creates the key for an object.
	 * 
	 * @param objectId the object to create a key for.
	 * 
	 * @return the key
	 */
	public Object createIdentifier(Object objectId);
}
