// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.enumeration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A typed enumeration whose constants are known by a string code.
 */
public abstract class StringE {

	private static final Map<Class<?>, Map<String, StringE>> constants =
		new LinkedHashMap<Class<?>, Map<String, StringE>>();

	private final String code;

	protected StringE(String code, String description) {
		this.code = code;
		synchronized(constants) {
			Map<String, StringE> byCode = constants.get(getClass());
			if(byCode == null) {
				byCode = new LinkedHashMap<String, StringE>();
				constants.put(getClass(), byCode);
			}
			if(!byCode.containsKey(code)) {
				byCode.put(code, this);
			}
		}
	}

	public String getCode() {
		return code;
	}

	protected static StringE getE(Class<?> type, String code) {
		try {
			Class.forName(type.getName(), true, type.getClassLoader());
		} catch(ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		synchronized(constants) {
			final Map<String, StringE> byCode = constants.get(type);
			return byCode == null ? null : byCode.get(code);
		}
	}

	public String toString() {
		return code;
	}

}
