package com.zalsavo.rules;

/**
 * The input types of the HTML input engine that rule data sources use. The translation is the
 * audit template of a condition: {0} the data source, {1} the operator, {2} the value's HTML.
 */
public enum EInputType {
	TEXT("text", "{0} {1} \"{2}\""),
	DATE("date", "{0} {1} {2}"),
	SELECT("select", "{0} {1} {2}");

	private final String code;
	private final String translation;

	private EInputType(String code, String translation) {
		this.code = code;
		this.translation = translation;
	}

	/**
	 * The input type of a stored code, or null.
	 */
	public static EInputType getEInputType(String code) {
		for(EInputType type : values()) {
			if(type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}

	public String getCode() {
		return code;
	}

	public String getTranslation() {
		return translation;
	}

}
