package com.zalsavo.rules;

import java.text.DateFormat;

class ERuleDataType$9 implements ERuleDataType.Coercer {
	public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
		try {
			return new Double(value);
		} catch (final NumberFormatException e) {
			throw new IllegalArgumentException();
		}
	}
}
