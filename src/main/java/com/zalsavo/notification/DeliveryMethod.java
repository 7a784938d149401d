package com.zalsavo.notification;

/**
 * How a notification is delivered.
 */
public interface DeliveryMethod {
}
