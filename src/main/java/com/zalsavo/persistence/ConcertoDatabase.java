/*
 * Gives access to the configuration database, whose root is a single ConcertoImpl row. The row's
 * id is found, or the row created, once under a lock and then cached, and each getConcerto call
 * loads the root by that id in the caller's transaction. The user driver and information type
 * methods each fetch the root this way and delegate to it.
 */
package com.zalsavo.persistence;

import com.zalsavo.persistence.hibernate.ConcertoImpl;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.user.UserDriverBean;

import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * The configuration database: its root is the one row of {@link ConcertoBean}.
 */
public class ConcertoDatabase extends Database {

	/**
	 * Null until the first getConcertoId call; afterwards it holds the root row's id for the life
	 * of this object.
	 */
	private Long concertoId;

	ConcertoDatabase() {
		super("/hibernate.cfg.xml");
	}

	public ConcertoBean getConcerto(Transaction transaction) throws PersistenceException {
		try {
			final Session session = ((TransactionImpl) transaction).getSession();
			// The cached id is resolved first; Hibernate's load may return a proxy tied to this
			// session, usable only while that session is open.
			return (ConcertoBean) session.load(ConcertoImpl.class, getConcertoId());
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public BaseBean loadDatabaseObject(Transaction transaction, Class type, Long id) throws PersistenceException {
		return com.zalsavo.persistence.hibernate.SessionUtil.load(transaction, type, id);
	}

	/**
	 * Synchronized so that concurrent first calls in this process do not both find the table empty
	 * and each save a root row.
	 */
	private synchronized Long getConcertoId() throws PersistenceException {
		if(concertoId == null) {
			// Uses its own read-write transaction, separate from any caller's, and closes it in
			// the finally block.
			final Transaction transaction = getTransaction(TransactionType.READ_WRITE);
			try {
				final Session session = ((TransactionImpl) transaction).getSession();
				final List found = session.find("from ConcertoImpl");
				if(found.isEmpty()) {
					session.save(new ConcertoImpl());
					transaction.commit();
					// After the commit the row is queried again to read the id the database
					// assigned to it.
					concertoId = ((ConcertoImpl) session.find("from ConcertoImpl").get(0)).getUniqueId();
				} else {
					// If several rows exist, the first one returned is taken as the root.
					concertoId = ((ConcertoImpl) found.get(0)).getUniqueId();
				}
			} catch(HibernateException e) {
				throw new PersistenceException(e);
			} finally {
				TransactionUtils.closeTransaction(transaction);
			}
		}
		return concertoId;
	}

	public boolean hasUserDriver(Transaction transaction, String id) throws PersistenceException {
		return getConcerto(transaction).hasUserDriver(id);
	}

	public UserDriverBean getUserDriver(Transaction transaction, String id) throws PersistenceException {
		return getConcerto(transaction).getUserDriver(id);
	}

	public UserDriverBean createUserDriver(Transaction transaction, String id) throws PersistenceException {
		return getConcerto(transaction).createUserDriver(id);
	}

	public void destroyUserDriver(Transaction transaction, UserDriverBean userDriver) throws PersistenceException {
		getConcerto(transaction).destroyUserDriver(userDriver);
	}

	public Set getUserDrivers(Transaction transaction) throws PersistenceException {
		return getConcerto(transaction).getUserDrivers();
	}

	public boolean hasInformationType(Transaction transaction, String code) throws PersistenceException {
		return getConcerto(transaction).hasInformationType(code);
	}

	public InformationTypeBean getInformationType(Transaction transaction, String code) throws PersistenceException {
		return getConcerto(transaction).getInformationType(code);
	}

	public InformationTypeBean createInformationType(Transaction transaction, String code) throws PersistenceException {
		return getConcerto(transaction).createInformationType(code);
	}

	public void destroyInformationType(Transaction transaction, String code) throws PersistenceException {
		getConcerto(transaction).destroyInformationType(code);
	}

	public Set getInformationTypes(Transaction transaction) throws PersistenceException {
		return getConcerto(transaction).getInformationTypes();
	}

}
