/*
 * Tests for locations: names that ignore case, copies that keep the timeout and specifiers,
 * address matching from included and excluded specifiers, refusal of bad patterns, and a copy made
 * in a given transaction on another thread. Each test's changes go in the transaction held by the
 * field and are rolled back after it.
 */
package com.zalsavo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.location.LocationSpecifier.ELocationSpecifierType;
import com.zalsavo.persistence.Transaction;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class LocationManagerTest {

	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	private static InetAddress address(String text) throws Exception {
		return InetAddress.getByName(text);
	}

	@Test
	public void locationsAreCreatedRenamedCopiedAndDestroyed() throws Exception {
		final Location ward = LocationManager.createLocation("Ward");
		// The timeout and the subnet specifier are set before the copy, so the copy must carry
		// both.
		ward.setInactivityTimeout(15);
		ward.createLocationSpecifier(ELocationSpecifierType.SUBNET, "10.1.0.0/16");
		try {
			LocationManager.createLocation("WARD");
			fail();
		} catch(AlreadyExistsException e) {
			// names compare without regard to case
		}
		// Renaming to a name that differs only in case must be allowed, since it is the same
		// location.
		LocationManager.renameLocation("Ward", "ward");
		final Location copy = LocationManager.copyLocation("ward", "Clinic");
		assertEquals(15, copy.getInactivityTimeout());
		assertTrue(copy.hasLocationSpecifier(ELocationSpecifierType.SUBNET, "10.1.0.0/16"));
		LocationManager.destroyLocation("ward");
		assertFalse(LocationManager.hasLocation("Ward"));
		// Only Clinic is left after ward is destroyed.
		assertEquals("Clinic", ((Location) LocationManager.getLocations().next()).getName());
	}

	@Test
	public void addressesAreMatchedByIncludedAndExcludedSpecifiers() throws Exception {
		final Location lab = LocationManager.createLocation("Lab");
		final Location other = LocationManager.createLocation("Other");
		// A location with no specifiers contains no address.
		assertFalse(lab.contains(address("10.2.3.4")));
		lab.createLocationSpecifier(ELocationSpecifierType.ADDRESS, "10.2.*.*");
		lab.createLocationSpecifier(ELocationSpecifierType.SUBNET, "10.2.3.0/24").setIncluded(false);
		other.createLocationSpecifier(ELocationSpecifierType.ADDRESS, "10.9.9.9").setIncluded(false);
		assertTrue(lab.contains(address("10.2.4.4")));
		assertFalse(lab.contains(address("10.2.3.4")));
		assertFalse(lab.contains(address("10.3.4.4")));
		// A location whose only specifier is an exclusion contains every address that the
		// exclusion does not cover.
		assertTrue(other.contains(address("10.3.4.4")));
		final Iterator locations = LocationManager.getLocations(address("10.9.9.9"));
		assertFalse(locations.hasNext());
	}

	@Test
	public void aBadPatternIsRefusedAndNotKept() throws Exception {
		final Location location = LocationManager.createLocation("Bad");
		// Each pattern breaks an IPv4 rule: 10.1.* has three parts, /33 is longer than 32 bits,
		// and 300 is above 255. Patterns with a slash are tried as subnets, the others as
		// addresses.
		for(String pattern : new String[] {"10.1.*", "10.1.0.0/33", "300.1.1.1"}) {
			try {
				location.createLocationSpecifier(pattern.contains("/") ? ELocationSpecifierType.SUBNET : ELocationSpecifierType.ADDRESS, pattern);
				fail(pattern);
			} catch(LocationFormatException e) {
				// A refused pattern must leave no specifier behind.
				assertFalse(location.getLocationSpecifiers().hasNext());
			}
		}
	}

	@Test
	public void aCopyIsMadeInTheTransactionGiven() throws Exception {
		ApplicationFixture.inGivenTransaction((given, otherThread) -> {
			// The location is made in the given transaction, then copied on another thread that
			// waits at most ten seconds; the copy must keep the timeout of 20 and be found in the
			// same transaction.
			LocationManager.createLocation(given, "Given").setInactivityTimeout(20);
			assertEquals(Integer.valueOf(20), otherThread.submit(() -> LocationManager.copyLocation(given, "Given", "Copy").getInactivityTimeout()).get(10, TimeUnit.SECONDS));
			assertTrue(LocationManager.hasLocation(given, "Copy"));
		});
	}

}
