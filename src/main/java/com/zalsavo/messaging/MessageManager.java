/*
 * Creates messages and delivers them through Hibernate. createMessage saves a new message under a
 * fresh key and fills in the sender, importance, body and one user recipient. sendMessage loads a
 * message by id and adds a message instance for each direct user recipient and for each member of
 * each recipient group, skipping any user who already has one. It then marks the message sent.
 * sendMessage casts the current transaction to TransactionImpl to reach its Hibernate session.
 */
package com.zalsavo.messaging;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.messaging.MessageImpl;
import com.zalsavo.persistence.hibernate.user.MessageInstanceImpl;
import com.zalsavo.persistence.messaging.MessageBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.user.User;

import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import nz.co.aldazo.util.KeyFactory;

/**
 * Creates messages and sends them to their recipients.
 */
public class MessageManager {

	/**
	 * Creates an unsent message to a user; a message without a sender is a system message.
	 */
	public static Message createMessage(Transaction transaction, User sender, EImportance importance, String body, User recipient) throws PersistenceException {
		final MessageImpl bean = new MessageImpl(KeyFactory.createKey());
		// The bean is saved before the setters run, so they change an object already saved in this
		// transaction.
		transaction.save(bean);
		final Message message = new Message(transaction, bean);
		message.setSender(sender);
		message.setImportance(importance);
		message.setBody(body);
		message.addUserRecipient(recipient);
		return message;
	}

	/**
	 * Sends a message: each recipient, and each member of a recipient group, receives it once.
	 */
	public static void sendMessage(String messageId) throws NotFoundException {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final MessageBean bean;
		try {
			final List found = ((TransactionImpl) transaction).getSession().find(
					"from MessageImpl m where m.messageId = ?", messageId, Hibernate.STRING);
			// An id with no match throws NotFoundException; the id is bound as a string parameter,
			// not concatenated into the query.
			if(found.isEmpty()) {
				throw new NotFoundException("message", messageId);
			}
			// If several rows match, only the first is used.
			bean = (MessageBean) found.get(0);
		} catch(HibernateException e) {
			throw new DatabaseException(e);
		}
		final Message message = new Message(transaction, bean);
		for(Iterator iterator = bean.getUsers().iterator(); iterator.hasNext();) {
			deliver(bean, (UserBean) iterator.next());
		}
		for(Iterator iterator = bean.getGroups().iterator(); iterator.hasNext();) {
			final Object group = iterator.next();
			try {
				for(Iterator users = ((TransactionImpl) transaction).getSession().find(
						"select u from UserImpl u join u.groupMemberships g where g = ?", group, Hibernate.entity(group.getClass())).iterator(); users.hasNext();) {
					deliver(bean, (UserBean) users.next());
				}
			} catch(HibernateException e) {
				throw new DatabaseException(e);
			}
		}
		// Runs only after every instance has been added; a DatabaseException thrown earlier leaves
		// the message unsent.
		message.setSent();
	}

	private static void deliver(MessageBean message, UserBean user) {
		// Makes delivery idempotent: a user who is a direct recipient and also a member of two
		// recipient groups still gets exactly one instance.
		if(!message.hasMessageInstance(user)) {
			message.getMessageInstances().add(new MessageInstanceImpl(message, user));
		}
	}

}
