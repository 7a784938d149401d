package com.zalsavo.rules;

import java.util.Date;

class ERuleDataType$13 implements ERuleDataType.Serialiser {
	public String serialise(Object value) {
		return String.valueOf(((Date)value).getTime());
	}

	public Object deserialise(String value) {
		return new Date(Long.parseLong(value));
	}
}
