/*
 * Warns about locations that have no included specifier, and about full-screen locations that have
 * no default user. Each location's default user ID is saved on the instance. Once all locations
 * are visited, visitComplete checks every shared user against that set and against a named group.
 * That method must therefore run after the visits.
 */
package com.zalsavo.configuration.validation;

import com.zalsavo.NotFoundException;
import com.zalsavo.group.Group;
import com.zalsavo.group.GroupManager;
import com.zalsavo.location.Location;
import com.zalsavo.location.LocationSpecifier;
import com.zalsavo.user.User;
import com.zalsavo.user.UserManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Validates that configured locations have an included location specifier and that all shared users are configured as default users in a location.
 */
@Validator( {Location.class })
public class LocationAndSharedUsersVisitor extends VisitorBase {

	// Name of the group whose shared members get a separate warning; it is resolved only in
	// visitComplete.
	private static final String adminGroupName = decode("");

	private final Set<String> defaultUserIds = new HashSet<String>();

	// XOR decoding of the embedded string literal
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 61;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 45;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 25;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void visit(Location location) {
		boolean used = false;
		Iterator<LocationSpecifier> locationSpecifiers = location.getLocationSpecifiers();
		// Stops at the first included specifier; a location with no specifiers at all gets the
		// warning.
		while (!used && locationSpecifiers.hasNext()) {
			used = locationSpecifiers.next().isIncluded();
		}
		if (!used) {
			addWarning(WarningType.LOCATION_NOT_USEABLE, location.getName());
		}

		User defaultUser = location.getDefaultUser();
		if (defaultUser != null) {
			defaultUserIds.add(defaultUser.getUserID());
		} else if (location.getUseFullScreenMode()) {
			addWarning(WarningType.LOCATION_FULL_SCREEN_NOT_SHARED, location.getName());
		}
	}

	@Override
	public void visitComplete(int phase, Class<?> clazz) {
		// This method expects only the completion of phase 0 for Location.
		assert phase == 0 && clazz == Location.class;

		Group adminGroup = null;
		// If the group is not found it stays null, and the group check is skipped for every shared
		// user.
		try {
			adminGroup = GroupManager.getGroup(adminGroupName);
		} catch (NotFoundException e) {
			// group not configured
		}

		Iterator<User> sharedUsers = UserManager.getSharedUsers();
		while (sharedUsers.hasNext()) {
			User user = sharedUsers.next();
			// A shared user that is no location's default user is reported as unused.
			if (!defaultUserIds.contains(user.getUserID())) {
				addWarning(WarningType.UNUSED_SHARED_USER, user.getUserID());
			}

			if (adminGroup != null) {
				Set<Group> groupMemberships = user.getGroupMemberships();
				if (groupMemberships.contains(adminGroup)) {
					addWarning(WarningType.SHARED_USER_IS_ADMIN, user.getUserID());
				}
			}
		}
	}
}
