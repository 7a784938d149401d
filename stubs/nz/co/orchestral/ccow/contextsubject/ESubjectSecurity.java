// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.orchestral.ccow.contextsubject;

/**
 * Whether changes to a context subject must be made by secured participants.
 */
public enum ESubjectSecurity {

	NONE(0), SECURE(1);

	private final int code;

	private ESubjectSecurity(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static ESubjectSecurity getESubjectSecurity(int code) {
		for(ESubjectSecurity security : values()) {
			if(security.code == code) {
				return security;
			}
		}
		throw new IllegalArgumentException(String.valueOf(code));
	}

}
