package com.zalsavo.rules;

class ERuleDataType$10 implements ERuleDataType.Serialiser {
	public String serialise(Object value) {
		return ((Double)value).toString();
	}

	public Object deserialise(String value) {
		return new Double(value);
	}
}
