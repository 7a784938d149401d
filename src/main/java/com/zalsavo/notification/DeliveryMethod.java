package com.zalsavo.notification;

/**
 * How a notification is delivered.
 */
public enum DeliveryMethod {

	/** As a message to a portal user (InternalMessageDeliveryDriver). */
	INTERNAL_MESSAGE

}
