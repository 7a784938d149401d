package com.zalsavo.contextview;

/**
 * The access that a user has to an entity, from none to full; a sealed entity may be opened by
 * breaking its privacy seal.
 */
public enum EEntityAccessLevel {

	NO_ACCESS(0, "No access"),
	LIST_ONLY(1, "List only"),
	PRIVACY_SEALED(2, "Privacy sealed"),
	FULL_ACCESS(3, "Full access");

	private final int code;
	private final String englishDescription;

	private EEntityAccessLevel(int code, String englishDescription) {
		this.code = code;
		this.englishDescription = englishDescription;
	}

	public int getCode() {
		return code;
	}

	public String getEnglishDescription() {
		return englishDescription;
	}

	/**
	 * The level of a code, or null.
	 */
	public static EEntityAccessLevel getEEntityAccessLevel(Integer code) {
		for(EEntityAccessLevel level : values()) {
			if(code != null && level.code == code.intValue()) {
				return level;
			}
		}
		return null;
	}

	public boolean hasPermissionToViewInList() {
		return code >= LIST_ONLY.code;
	}

	public boolean hasPermissionToViewDetail() {
		return code >= PRIVACY_SEALED.code;
	}

	public boolean hasFullAccess() {
		return this == FULL_ACCESS;
	}

}
