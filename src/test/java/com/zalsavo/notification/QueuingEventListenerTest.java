/*
 * Checks that QueuingEventListener refuses an event whose context view name matches no view. The
 * proxied event answers only getEventDriver and getContextView, returning null for everything
 * else. The test passes if the driver's sendNack counts the latch down within 20 seconds.
 */
package com.zalsavo.notification;

import static org.junit.Assert.assertTrue;

import com.zalsavo.notification.driver.EventDriver;
import com.zalsavo.notification.driver.QueuingEventListener;
import com.zalsavo.notification.engine.Event;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class QueuingEventListenerTest {

	@Test
	public void anEventOfAnUnknownContextViewIsRefused() throws Exception {
		final CountDownLatch nacked = new CountDownLatch(1);
		final EventDriver driver = new EventDriver() {
			public void sendAck(Event event) {
			}

			public void sendNack(Event event, String reason) {
				nacked.countDown();
			}
		};
		Event event = (Event) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Event.class},
				(proxy, method, args) -> method.getName().equals("getEventDriver") ? driver
						: method.getName().equals("getContextView") ? "No such view" : null);
		QueuingEventListener.getInstance().eventReceived(event);
		assertTrue(nacked.await(20, TimeUnit.SECONDS));
	}
}
