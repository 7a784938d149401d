package com.zalsavo.rules;

import java.text.DateFormat;

class ERuleDataType$4 implements ERuleDataType.Coercer {
	public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
		try {
			return Integer.valueOf(value);
		} catch (final NumberFormatException e) {
			throw new IllegalArgumentException();
		}
	}
}
