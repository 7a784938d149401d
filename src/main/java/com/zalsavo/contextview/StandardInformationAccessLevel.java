package com.zalsavo.contextview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The built-in access levels to information, from hidden (only "more" is listed) to full access.
 */
public final class StandardInformationAccessLevel extends InformationAccessLevel {

	public static final StandardInformationAccessLevel LIST_MORE =
		new StandardInformationAccessLevel(0, "privacy.information.listMore", "List more");
	public static final StandardInformationAccessLevel LOCKED =
		new StandardInformationAccessLevel(1, "privacy.information.locked", "Locked");
	public static final StandardInformationAccessLevel PRIVACY_SEALED =
		new StandardInformationAccessLevel(2, "privacy.information.privacySealed", "Privacy sealed");
	public static final StandardInformationAccessLevel FULL_ACCESS =
		new StandardInformationAccessLevel(3, "privacy.information.fullAccess", "Full access");

	private static final List<StandardInformationAccessLevel> levels =
		Collections.unmodifiableList(Arrays.asList(LIST_MORE, LOCKED, PRIVACY_SEALED, FULL_ACCESS));

	private StandardInformationAccessLevel(int code, String descriptionKey, String englishDescription) {
		super(code, descriptionKey, englishDescription);
	}

	public static List<StandardInformationAccessLevel> getStandardInformationAccessLevels() {
		return levels;
	}

	/**
	 * The standard level of a code, or null.
	 */
	public static StandardInformationAccessLevel getStandardInformationAccessLevel(int code) {
		for(StandardInformationAccessLevel level : levels) {
			if(level.getCode() == code) {
				return level;
			}
		}
		return null;
	}

	/**
	 * Whether the given level allows at least what this one does.
	 */
	public boolean hasEnoughPermission(InformationAccessLevel level) {
		return level.getCode() >= getCode();
	}

}
