package com.zalsavo.persistence;

/**
 * Thrown when an object cannot be destroyed because other objects still use it.
 */
public class ObjectDependencyException extends PersistenceException {

	private final String key;
	private final Object[] args;

	public ObjectDependencyException(String key, Object[] args) {
		super(key);
		this.key = key;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	public Object[] getArgs() {
		return args;
	}

}
