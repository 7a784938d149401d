/*
 * Tests rule data types and operators on plain values, with no database or transaction.
 */
package com.zalsavo.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

public class RuleTypesTest {

	@Test
	public void valuesAreReadAndStoredByDataType() throws Exception {
		final DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		// DATE parses text with the given format; serialising and deserialising the result gives
		// the same date back.
		final Date day = (Date) ERuleDataType.DATE.coerce("03/04/2020", format);
		assertEquals(format.parse("03/04/2020"), ERuleDataType.DATE.deserialise(ERuleDataType.DATE.serialise(day)));
		// SET splits on semicolons into a set of strings and needs no format.
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), ERuleDataType.SET.coerce("a;b", null));
		assertEquals(ERuleDataType.DOUBLE, ERuleDataType.getRuleDataType(ERuleDataType.DOUBLE.getCode()));
		try {
			// INTEGER rejects text that is not a number with IllegalArgumentException.
			ERuleDataType.INTEGER.coerce("x", null);
			fail();
		} catch(IllegalArgumentException e) {
			// not a number
		}
	}

	@Test
	public void operatorsCompareContextWithConditionValue() throws Exception {
		final DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		final Date morning = format.parse("03/04/2020 09:30");
		final Date day = format.parse("03/04/2020 00:00");
		// 09:30 IS the midnight of the same day but is not AFTER it, so these date operators
		// compare days, not times.
		assertTrue(ERuleOperator.IS.evaluate(morning, day));
		assertFalse(ERuleOperator.IS_AFTER.evaluate(morning, day));
		assertTrue(ERuleOperator.IS_ON_OR_AFTER.evaluate(morning, day));
		assertTrue(ERuleOperator.IS_BEFORE.evaluate(day, morning));
		// getOffsetDate adds two days to 03/04 09:30 and gives 05/04 00:00, dropping the time of
		// day.
		assertEquals(format.parse("05/04/2020 00:00"), ERuleOperator.getOffsetDate(morning, 2));
		assertTrue(ERuleOperator.COLLECTION_CONTAINS.evaluate(new HashSet<String>(Arrays.asList("a", "b")), new HashSet<String>(Arrays.asList("b"))));
		assertTrue(ERuleOperator.STRING_NOT_CONTAINS.evaluate("abc", "x"));
		assertTrue(ERuleOperator.GREATER_THAN.evaluate(2.5, 2.0));
		assertTrue(ERuleDataType.DATE.getAllowedOperators(EInputType.DATE).contains(ERuleOperator.IS_BEFORE));
	}

}
