package com.zalsavo.configuration.validation;

import com.zalsavo.role.Role;

import java.util.Iterator;

/**
 * Validates that roles have at least one group configured.
 */
@Validator(Role.class)
public class EmptyRolesVisitor extends VisitorBase {

	@Override
	public void visit(Role role) {
		Iterator<?> groups = role.getGroups();
		if (!groups.hasNext()) {
			addWarning(WarningType.EMPTY_ROLE, role.getRoleId(), role.getName());
		}
	}

}
