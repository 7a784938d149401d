package com.zalsavo.notification.driver;

import com.zalsavo.notification.engine.Event;

/**
 * A source of events, told whether each event was processed.
 */
public interface EventDriver
{
	public void sendAck(Event event);

	public void sendNack(Event event, String reason);
}
