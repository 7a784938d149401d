/*
 * Type-safe constant with exactly two instances; the private constructor lets callers compare
 * values by identity.
 */
package com.zalsavo.persistence;

public final class TransactionType {

	public static final TransactionType READ_ONLY = new TransactionType();
	public static final TransactionType READ_WRITE = new TransactionType();

	private TransactionType() {
	}

}
