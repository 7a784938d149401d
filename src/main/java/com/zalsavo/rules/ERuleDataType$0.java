package com.zalsavo.rules;

import java.text.DateFormat;

class ERuleDataType$0 implements ERuleDataType.Coercer {
	public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
		return value;
	}
}
