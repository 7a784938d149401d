/*
 * Hands each received event to a shared pooled executor, so processing runs off the caller's
 * thread. Each task takes a read-write transaction, begins it, has the notification engine process
 * the event, commits, and acknowledges to the event's own driver. Persistence or processing
 * failures send a negative acknowledgement carrying the error text instead. After each task the
 * transaction is closed and the manager's current transaction is set to null, since pool threads
 * are reused across events.
 */
package com.zalsavo.notification.driver;

import EDU.oswego.cs.dl.util.concurrent.Executor;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.notification.engine.Event;
import com.zalsavo.notification.engine.NotificationEngine;
import com.zalsavo.notification.engine.NotificationMessageProcessingException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;

import org.apache.log4j.Logger;

/**
 * An EventListener that queues up incoming notifications. 
 */
public class QueuingEventListener 
	implements EventListener
{
	private static final Logger log = Logger.getLogger( QueuingEventListener.class );
	/**
	 * Created eagerly when the class loads. The private constructor leaves getInstance as the only
	 * way in.
	 */
	private static final EventListener instance = new QueuingEventListener();
	
	private final Executor executor;
	
	private QueuingEventListener()
	{
		executor = new PooledExecutor(10);
	}
	
	/** Get the singleton instance */
	public static EventListener getInstance()
	{
		return instance;
	}
	
	/** @see com.zalsavo.notification.driver.EventListener#eventReceived(com.zalsavo.notification.engine.Event) */
	public void eventReceived(final Event event) {
		try {
			executor.execute(new Runnable() {
				public void run() {
					Transaction transaction;
					
					transaction = ConcertoTransactionManager.getTransaction( TransactionType.READ_WRITE );
					try {
						transaction.begin();
						NotificationEngine.getInstance().processMessage(event);
						transaction.commit();
						// The acknowledgement is sent only after commit returns, so a failed
						// commit leads to a nack instead.
						event.getEventDriver().sendAck(event);
					} catch (PersistenceException e) {
						event.getEventDriver().sendNack(event, e.getLocalizedMessage());
						log.error(e);
					} catch (NotificationMessageProcessingException e) {
						event.getEventDriver().sendNack(event, e.getLocalizedMessage());
						log.error(e);
					} finally {
						try {
							if (transaction != null) {
								transaction.close();
								ConcertoTransactionManager.setTransaction( null );
							}
						} catch (PersistenceException e) {
							log.error(e);
						}
					}	
				}
			});
		} catch (InterruptedException e) {
			// If handing off the task is interrupted, the event never runs. The interrupt flag is
			// restored and the event is nacked at once.
			Thread.currentThread().interrupt();
			event.getEventDriver().sendNack(event, e.getLocalizedMessage());
		}
	}
}
