/*
 * Base for domain objects that hold a replaceable backing bean and a transaction fixed at
 * construction. Its helpers unbox nullable wrappers to defaults, look up the bean tied to the
 * transaction, and refresh child beans, turning persistence failures into DatabaseException.
 */
package com.zalsavo;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;

/**
 * Every domain instance is keeping a delegate as backing bean. A domain instance is linked to
 * a transaction.
 */
public abstract class Delegator {

	private BaseBean delegate;
	private final Transaction transaction;

	/**
	 * These flags are static, so a change made through any subclass is seen by every instance.
	 */
	public static boolean enabled;

	public static boolean flowFlag;

	public static boolean toggleFlag;


	protected Delegator(final Transaction transaction,
			final BaseBean delegate) {
		this.delegate = delegate;
		this.transaction = transaction;
	}

	public final BaseBean getDelegate() {
		return delegate;
	}

	public final void setDelegate(final BaseBean delegate) {
		this.delegate = delegate;
	}

	public final Transaction getTransaction() {
		return transaction;
	}

	protected final ConcertoBean getTransactionBindedConcerto() throws PersistenceException {
		// Fetches the database from the factory on each call instead of caching it.
		return ((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(getTransaction());
	}

	protected int getPrimitive(Integer value) {
		return getPrimitive(value, 0);
	}

	/**
	 * Example: getPrimitive(null, 5) returns 5 and getPrimitive(7, 5) returns 7. The one-argument
	 * form defaults to 0.
	 */
	protected int getPrimitive(Integer value, int defaultValue) {
		if(value == null) {
			return defaultValue;
		}
		return value;
	}

	protected boolean getPrimitive(Boolean value) {
		if(value == null) {
			return false;
		}
		return value;
	}

	protected long getPrimitive(Long value) {
		if(value == null) {
			return 0;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	protected void refresh(final BaseBean child, final Transaction tx) {
		final ConcertoDatabase database = (ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase();
		try {
			database.refresh(child, tx);
		} catch(PersistenceException ex) {
			throw new DatabaseException(ex);
		}
	}

}
