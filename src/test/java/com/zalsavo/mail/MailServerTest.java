/*
 * Tests that mail goes through the SMTP server named by the mail.smtpServer property. The test
 * first checks that getting the mail server is refused with no server configured, then stores the
 * property pointing at a GreenMail server started for the test, updates MailServer and sends a
 * message that GreenMail must receive. Each change is committed in its own unbound transaction, so
 * the After method deletes the stored values and updates MailServer again to leave no server
 * configured.
 */
package com.zalsavo.mail;

import static org.junit.Assert.assertEquals;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.configuration.ConfigurationException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.configuration.PropertyBean;
import com.zalsavo.persistence.configuration.PropertyValueBean;

import java.util.ArrayList;

import javax.mail.internet.MimeMessage;

import nz.co.aldazo.mail.MailMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailServerTest {

	private GreenMail smtp;

	@Before
	public void start() {
		// A fresh GreenMail SMTP server on the test setup's port is started for each test.
		smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
	}

	@After
	public void stop() throws Exception {
		smtp.stop();
		final Transaction tx = ConcertoTransactionManager.getUnboundTransaction();
		try {
			final PropertyBean server = ((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase())
					.getConcerto(tx).getProperty("mail.smtpServer");
			// The values are copied into a new list first because destroyPropertyValue takes them
			// out of the collection being looped over.
			for(Object value : new ArrayList(server.getPropertyValues())) {
				server.destroyPropertyValue((PropertyValueBean) value);
			}
			// The committed values outlive the test, so they must be deleted and committed here;
			// the following update then sees no server.
			tx.commit();
		} finally {
			tx.close();
		}
		MailServer.update();
	}

	@Test
	public void messageGoesThroughTheConfiguredServer() throws Exception {
		// Reads the configuration now, before any server is stored, so getInstance below sees no
		// server and is refused.
		MailServer.update();
		try {
			MailServer.getInstance();
			throw new AssertionError("no SMTP server is configured yet");
		} catch(ConfigurationException e) {
			// refused without a server
		}
		final Transaction tx = ConcertoTransactionManager.getUnboundTransaction();
		try {
			((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx)
					.createProperty("mail.smtpServer").createPropertyValue("localhost:" + ServerSetupTest.SMTP.getPort());
			tx.commit();
		} finally {
			tx.close();
		}
		// Without this update the server stored above would not be read, since MailServer reads
		// the configuration only when updated.
		MailServer.update();
		MailServer.getInstance().sendMessage(new MailMessage("portal@localhost", "nurse@localhost", "Results", "Ready"));
		final MimeMessage[] received = smtp.getReceivedMessages();
		// Exactly one message must have arrived, with the subject it was sent with.
		assertEquals(1, received.length);
		assertEquals("Results", received[0].getSubject());
	}

}
