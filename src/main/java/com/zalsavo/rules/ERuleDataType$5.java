package com.zalsavo.rules;

class ERuleDataType$5 implements ERuleDataType.Serialiser {
	public String serialise(Object value) {
		return value.toString();
	}

	public Object deserialise(String value) {
		return new Integer(value);
	}
}
