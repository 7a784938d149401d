// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.orchestral.ccow.specification;

/**
 * Whether a context subject is one of the standard's or a custom one.
 */
public enum EContextSubjectType {

	STANDARD(0), CUSTOM(1);

	private final int code;

	private EContextSubjectType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static EContextSubjectType getEContextSubjectType(int code) {
		for(EContextSubjectType type : values()) {
			if(type.code == code) {
				return type;
			}
		}
		throw new IllegalArgumentException(String.valueOf(code));
	}

}
