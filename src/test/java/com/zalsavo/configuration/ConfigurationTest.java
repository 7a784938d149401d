/*
 * Tests how Configuration reads stored property values, falling back to defaults when none is
 * stored. Properties are written to the database's concerto bean, each in its own unbound
 * transaction that is committed and closed, so a transaction bound afterwards reads them. The
 * @After hook unbinds the thread's transaction, then clears the values of every name in STORED in
 * a fresh committed transaction so they do not reach other tests. One test binds an uncommitted
 * transaction on a second thread to show that reads go through the bound transaction. Another
 * checks that a driver is found only if its class loads.
 */
package com.zalsavo.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class ConfigurationTest {

	private static final String[] STORED = {"security.clientInactivityTimeout", "ldap.integrationEnabled",
		"ldap.serverPort", "jdbcDrivers", "contextView.statesStackBound"};

	@After
	public void unbindAndForget() throws Exception {
		ConcertoTransactionManager.setTransaction(null);
		final Transaction tx = ConcertoTransactionManager.getUnboundTransaction();
		try {
			final ConcertoBean concerto = ((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx);
			for(String name : STORED) {
				if(concerto.getProperty(name) != null) {
					// Only properties that exist are cleared; a name that was never stored returns
					// null and is skipped.
					new Property(tx, concerto.getProperty(name)).clearValues();
				}
			}
			tx.commit();
		} finally {
			tx.close();
		}
	}

	/**
	 * Each value is added to a property created under the name, and the whole is committed in an
	 * unbound transaction, so it is visible once a new transaction is bound.
	 */
	private static void store(String name, String... values) throws Exception {
		final Transaction tx = ConcertoTransactionManager.getUnboundTransaction();
		try {
			final ConcertoBean concerto = ((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx);
			final Property property = new Property(tx, concerto.createProperty(name));
			for(String value : values) {
				property.addValue(value);
			}
			tx.commit();
		} finally {
			tx.close();
		}
	}

	@Test
	public void settingsReadStoredValuesOrDefaults() throws Exception {
		Transaction tx = ConcertoTransactionManager.getTransaction();
		Configuration configuration = ConfigurationManager.getConfiguration();
		// With nothing stored, the defaults read here are 30, false, null, "" and 389.
		assertEquals(30, configuration.getClientInactivityTimeout());
		assertFalse(configuration.isLdapIntegrationEnabled());
		assertNull(configuration.getSmtpServer());
		assertEquals("", configuration.getDisclaimerSelectionRule());
		assertEquals(389, configuration.getLdapConfiguration().getServerPort());
		// The read-only transaction is rolled back and unbound so the values stored next go
		// through transactions of their own.
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);

		store(STORED[0], "45");
		store(STORED[1], "true");
		store(STORED[2], "10389");
		// Two driver names are stored, one of which cannot load; both are read back, compared as
		// sets so that their order is not checked.
		store(STORED[3], "org.hsqldb.jdbc.JDBCDriver", "no.such.Driver");
		store(STORED[4], "7");

		tx = ConcertoTransactionManager.getTransaction();
		configuration = ConfigurationManager.getConfiguration();
		assertEquals(45, configuration.getClientInactivityTimeout());
		assertTrue(configuration.isLdapIntegrationEnabled());
		assertEquals(10389, configuration.getLdapConfiguration().getServerPort());
		assertEquals(new HashSet<String>(Arrays.asList("org.hsqldb.jdbc.JDBCDriver", "no.such.Driver")),
				new HashSet<String>(configuration.getJdbcDrivers()));
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
		// This static read is made with no transaction bound and still returns the stored 7.
		assertEquals(7, Configuration.getContextViewStatesStackBound());
	}

	@Test
	public void storedIntsAreReadThroughTheBoundTransactionBeforeCommit() throws Exception {
		final Transaction tx = ConcertoTransactionManager.getUnboundTransaction();
		final ExecutorService thread = Executors.newSingleThreadExecutor();
		try {
			final ConcertoBean concerto = ((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx);
			// The value is added but never committed.
			new Property(tx, concerto.createProperty("privacy.entityPolicyCacheSize")).addValue("9");
			assertEquals(Integer.valueOf(9), thread.submit(() -> {
				// The worker thread binds the same uncommitted transaction, so reading 9 shows the
				// value comes through the bound transaction. The get waits at most 10 seconds.
				ConcertoTransactionManager.setTransaction(tx);
				return Configuration.getEntityPolicyCacheSize();
			}).get(10, TimeUnit.SECONDS));
		} finally {
			// Rolling back discards the uncommitted property.
			tx.rollBack();
			tx.close();
			thread.shutdownNow();
		}
	}

	@Test
	public void jdbcDriverIsFoundOnlyWhenItsClassLoads() {
		// The HSQLDB driver class is on the test classpath; no.such.Driver does not load, so it is
		// reported as missing.
		assertTrue(JdbcDriverLoader.getInstance().hasJDBCDriver("org.hsqldb.jdbc.JDBCDriver"));
		assertFalse(JdbcDriverLoader.getInstance().hasJDBCDriver("no.such.Driver"));
	}

}
