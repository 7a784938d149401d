/*
 * Tests creating, sending and ordering messages through MessageManager, all inside one transaction
 * that close rolls back, closes and unsets after each test, so nothing a test writes is kept. The
 * user helper adds a UserImpl to the Concerto database's user set, saves it and wraps it for the
 * same transaction. The first test follows one message from creation to a read message instance.
 * The second sorts messages with MessageComparator.
 */
package com.zalsavo.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.user.MessageInstance;
import com.zalsavo.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class MessageManagerTest {

	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	/**
	 * Adds the bean to the database's users and saves it in tx, so the returned User and any
	 * message made for it live in the transaction the test rolls back.
	 */
	private User user(String userID) throws Exception {
		final UserImpl user = new UserImpl(userID, false);
		((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx).getUsers().add(user);
		tx.save(user);
		return new User(tx, user);
	}

	@Test
	public void aSentMessageReachesItsRecipientOnce() throws Exception {
		final User sender = user("sender");
		final User recipient = user("recipient");
		final Message message = MessageManager.createMessage(tx, sender, EImportance.HIGH, "Results are in", recipient);
		// A message made by createMessage is not yet sent and gives the recipient no instance
		// until sendMessage runs.
		assertFalse(message.isSent());
		assertFalse(message.hasMessageInstance(recipient));
		// sendMessage is given only the id; the checks below read the message object created
		// above.
		MessageManager.sendMessage(message.getMessageId());
		assertTrue(message.isSent());
		assertEquals(EImportance.HIGH, message.getMessageInstance(recipient).getImportance());
		assertEquals("Results are in", message.getMessageInstance(recipient).getMessage().getBody());
		assertEquals(1, message.getUserRecipients().size());
		final MessageInstance received = message.getMessageInstance(recipient);
		received.setRead(true);
		((TransactionImpl) tx).getSession().flush();
		assertTrue(received.isRead() && !received.isReceiptSent());
		// The recipient's instance carries the same send date as its message.
		assertEquals(message.getDateSent(), received.getDateSent());
	}

	@Test
	public void unsentMessagesComeFirstThenTheNewest() throws Exception {
		final User user = user("comparator");
		final Message unsent = MessageManager.createMessage(tx, null, EImportance.NORMAL, "draft", user);
		final Message old = MessageManager.createMessage(tx, null, EImportance.NORMAL, "old", user);
		old.setSent(new Date(1000));
		final Message recent = MessageManager.createMessage(tx, null, EImportance.NORMAL, "recent", user);
		recent.setSent(new Date(2000));
		final List<Message> messages = new ArrayList<Message>();
		Collections.addAll(messages, old, recent, unsent);
		// Expected order is unsent first, then sent messages newest first: unsent, then recent
		// (2000 ms), then old (1000 ms).
		Collections.sort(messages, MessageComparator.getInstance());
		assertEquals(unsent, messages.get(0));
		assertEquals(recent, messages.get(1));
		assertTrue(unsent.isSystem());
	}

}
