package com.zalsavo.persistence;

import com.zalsavo.persistence.hibernate.ConcertoImpl;
import com.zalsavo.persistence.hibernate.TransactionImpl;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * The configuration database: its root is the one row of {@link ConcertoBean}.
 */
public class ConcertoDatabase extends Database {

	private Long concertoId;

	ConcertoDatabase() {
		super("/hibernate.cfg.xml");
	}

	public ConcertoBean getConcerto(Transaction transaction) throws PersistenceException {
		try {
			final Session session = ((TransactionImpl) transaction).getSession();
			return (ConcertoBean) session.load(ConcertoImpl.class, getConcertoId());
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	private synchronized Long getConcertoId() throws PersistenceException {
		if(concertoId == null) {
			final Transaction transaction = getTransaction(TransactionType.READ_WRITE);
			try {
				final Session session = ((TransactionImpl) transaction).getSession();
				final List found = session.find("from ConcertoImpl");
				if(found.isEmpty()) {
					session.save(new ConcertoImpl());
					transaction.commit();
					concertoId = ((ConcertoImpl) session.find("from ConcertoImpl").get(0)).getUniqueId();
				} else {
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

}
