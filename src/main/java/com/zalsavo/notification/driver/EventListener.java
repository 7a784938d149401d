package com.zalsavo.notification.driver;

import com.zalsavo.notification.engine.Event;

/**
 * Receives the events that an event driver brings in.
 */
public interface EventListener
{
	public void eventReceived(Event event);
}
