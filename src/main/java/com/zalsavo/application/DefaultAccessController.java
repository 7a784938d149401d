package com.zalsavo.application;

import com.zalsavo.DelegateIterator;
import com.zalsavo.client.ClientSession;
import com.zalsavo.group.Group;
import com.zalsavo.location.Location;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.AccessControllerBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The access control of applications, entry points and document repositories.
 */
public class DefaultAccessController extends AbstractAccessController {

	DefaultAccessController(Transaction transaction, AccessControllerBean bean, AbstractAccessController parent) {
		super(transaction, bean, parent);
	}

	public Iterator getAllowedLocations() {
		return new DelegateIterator(getTransaction(), bean.getAllowedLocations(), Location.class);
	}

	/**
	 * Whether the user logged in to the session may reach what this controls: one of the user's
	 * groups is allowed here or above, and none is denied.
	 */
	public boolean isAccessible(ClientSession session) {
		if(!session.hasLoggedInUser()) {
			return false;
		}
		final Set<Group> groups = new HashSet<Group>();
		for(Group group : session.getLoggedInUserSession().getLoggedInUser().getGroupMemberships()) {
			groups.add(group);
		}
		return evaluateGroupAccess(groups) == EAccessLevel.ALLOW;
	}

}
