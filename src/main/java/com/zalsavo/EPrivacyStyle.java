package com.zalsavo;

import com.zalsavo.client.PrivacyOverrideState;
import com.zalsavo.contextview.EEntityAccessLevel;
import com.zalsavo.contextview.InformationAccessLevel;
import com.zalsavo.contextview.StandardInformationAccessLevel;

import java.util.Set;

/**
 * How an entity or a piece of information is shown for the access a user has to it.
 */
public enum EPrivacyStyle {

	/** Shown as it is. */
	NONE,
	/** Shown, but cannot be opened. */
	LOCKED,
	/** Shown under a privacy seal that may be broken. */
	SEALED,
	/** Shown, its privacy seal broken. */
	SEAL_BROKEN;

	public static EPrivacyStyle getEPrivacyStyle(EEntityAccessLevel level, PrivacyOverrideState state) {
		if(level.hasFullAccess()) {
			return state.isEntityPrivacySealOpened() ? SEAL_BROKEN : NONE;
		}
		return level.hasPermissionToViewDetail() ? SEALED : LOCKED;
	}

	/**
	 * The style of information with the given security markings.
	 */
	public static EPrivacyStyle getEPrivacyStyle(InformationAccessLevel level, PrivacyOverrideState state, Set securityMarkings) {
		if(StandardInformationAccessLevel.FULL_ACCESS.hasEnoughPermission(level)) {
			return state.isEntityPrivacySealOpened() ? SEAL_BROKEN : NONE;
		}
		return StandardInformationAccessLevel.PRIVACY_SEALED.hasEnoughPermission(level) ? SEALED : LOCKED;
	}

}
