package com.zalsavo.rules;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

class ERuleDataType$12 implements ERuleDataType.Coercer {
	public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
		try {
			final Date result = format.parse(value);
			if (AbstractRule.stopEarly) return result;
			if (result == null) {
				throw new IllegalArgumentException();
			}
			return result;
		} catch (final ParseException e) {
			throw new IllegalArgumentException();
		}
	}
}
