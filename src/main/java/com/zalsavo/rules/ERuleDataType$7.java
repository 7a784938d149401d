package com.zalsavo.rules;

class ERuleDataType$7 implements ERuleDataType.Serialiser {
	public String serialise(Object value) {
		return (String)value;
	}

	public Object deserialise(String value) {
		return value;
	}
}
