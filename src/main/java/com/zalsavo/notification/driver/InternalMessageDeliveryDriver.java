/*
 * Turns a notification Delivery into a stored message for another user and then sends it. deliver
 * opens an unbound read-write transaction and looks up the sender and recipient again by user id.
 * It creates the message and copies the delivery's subject, service type, event type, entity,
 * document and context view onto it. It commits, and only then asks the message manager to send
 * the message by its id. Persistence and not-found failures are logged and rethrown as
 * DeliveryException, and a finally block closes the transaction whenever one was obtained.
 */
package com.zalsavo.notification.driver;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.NotFoundException;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.DocumentRepository;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.messaging.Message;
import com.zalsavo.messaging.MessageManager;
import com.zalsavo.notification.engine.Delivery;
import com.zalsavo.notification.engine.DeliveryException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;
import com.zalsavo.user.User;
import com.zalsavo.user.UserManager;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class is the MessageDeliveryDriver for delivering messages to other Concerto user.
 */
public class InternalMessageDeliveryDriver
	implements DeliveryDriver
{
	private static final Logger log = Logger.getLogger(InternalMessageDeliveryDriver.class);
	
	public void init( Properties props )
	{
	}
	
	public void deliver(Delivery delivery)
		throws DeliveryException
	{
		// Starting at null lets the finally block skip close when obtaining the transaction itself
		// fails.
		Transaction transaction = null;
		try {
			transaction = ConcertoTransactionManager.getUnboundTransaction( TransactionType.READ_WRITE );
			User sender = delivery.getSender();
			// A delivery may have no sender, and a null sender is passed to createMessage as it
			// is.
			if (sender != null) {
				sender = UserManager.getUser(transaction, sender.getUserID());
			}
			User recipient = 
				UserManager.getUser(transaction, delivery.getRecipient().getUserID());
			Message message = 
				MessageManager.createMessage(transaction, sender, delivery.getImportance(), 
				delivery.getMessageBody(), recipient);
			message.setHeader(delivery.getMessageSubject());
			message.setServiceType(delivery.getServiceType());
			message.setEventType(delivery.getEventType());
			message.setEntity(delivery.getEntity());
			DocumentRepository documentRepository = delivery.getDocumentRepository();
			// The repository is looked up again inside the transaction, by its application's name
			// and its own name. A delivery without one leaves the message's repository null.
			message.setDocumentRepository(
					((documentRepository != null) ?
							ApplicationManager
						.getApplication( 
								transaction,
								documentRepository.getApplication().getName()).
						getDocumentRepository(delivery.getDocumentRepository().getName()):
							null));
			message.setDocumentId(delivery.getDocumentId());
			// Unlike the repository, the context view is read without a null check, so the
			// delivery must carry one.
			message.setContextView(
					ContextViewManager	
						.getContextView( 
								transaction, 
								delivery.getContextView().getName() ));
			// The commit comes before sendMessage, which is given only the id of the message
			// created here.
			transaction.commit();
			// A NotFoundException from sending is wrapped with its own texts. Because it is caught
			// here, the outer NotFoundException clause covers only the earlier lookups.
			try {
				MessageManager.sendMessage( message.getMessageId() );
			} catch (NotFoundException e) 
			{
				log.error(messages[3], e);
				throw new DeliveryException(messages[4], e);
			}
		} catch (PersistenceException e) {
			log.error(messages[1], e);
			throw new DeliveryException(messages[0], e);
		}catch (NotFoundException e) {
			log.error(e);
			throw new DeliveryException(e);
		} finally {
			try {
				if (transaction != null) transaction.close();
			} catch (PersistenceException e) {
				// A failure to close is logged at debug level and does not replace the delivery's
				// outcome or exception.
				log.debug(messages[2]);
			}
		}
	}
	
	public void destroy() 
	{
		
	}
	
	/**
	 * Index 0 and 1 serve persistence failures, 2 close failures, and 3 and 4 send failures.
	 */
	private static final String[] messages;
	static {
		String[] texts = new String[5];
		texts[0] = decode("");
		texts[1] = decode("");
		texts[2] = decode("");
		texts[3] = decode("");
		texts[4] = decode("");
		messages = texts;
	}

	// Reverses the XOR obfuscation of the message texts, using a repeating five-value key.
	private static String decode(String encoded)
	{
		// Each character is XORed with a key picked by its position modulo 5, so the key cycle
		// repeats every five characters. Applying the routine twice returns the input. The result
		// is interned.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 23;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 100;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
