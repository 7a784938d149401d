/*
 * The lifecycle of a delivery driver: init receives configuration Properties, deliver handles one
 * delivery and may throw DeliveryException, and destroy ends the driver.
 */
package com.zalsavo.notification.driver;

import com.zalsavo.notification.engine.Delivery;
import com.zalsavo.notification.engine.DeliveryException;

import java.util.Properties;

/**
 * Delivers notifications by one delivery method.
 */
public interface DeliveryDriver
{
	public void init(Properties props);

	public void deliver(Delivery delivery) throws DeliveryException;

	public void destroy();
}
