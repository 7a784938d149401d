/*
 * Lets validation code walk every object of one of seven configuration classes. get wraps the
 * class in a Manager, and Manager.visit picks that class's manager iterator and hands each object
 * to the visitor overload for its type. Any other class fails with ManagerWrappingFailedException.
 */
package com.zalsavo.configuration.validation;

import com.zalsavo.application.Application;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.documentview.DocumentView;
import com.zalsavo.documentview.DocumentViewManager;
import com.zalsavo.group.Group;
import com.zalsavo.group.GroupManager;
import com.zalsavo.informationtype.InformationType;
import com.zalsavo.informationtype.InformationTypeManager;
import com.zalsavo.location.Location;
import com.zalsavo.location.LocationManager;
import com.zalsavo.role.Role;
import com.zalsavo.role.RoleManager;

import java.util.Iterator;

/**
 * Leads a visitor over every object of a validated class, as its manager gives them.
 */
public class ValidatorRegistry {

	public Manager get(Class<?> type) {
		// Returns a new Manager on each call; nothing is cached, and the class is checked only
		// when visit runs.
		return new Manager(type);
	}

	/**
	 * The manager of one validated class.
	 */
	public static class Manager {

		private final Class<?> type;

		Manager(Class<?> type) {
			this.type = type;
		}

		public void visit(Visitor visitor) throws ManagerWrappingFailedException {
			// Classes are matched by identity, so a subclass of a listed type matches no branch
			// and ends in the exception. Each cast picks the visitor overload for that type.
			if(type == Group.class) {
				for(Iterator<?> i = GroupManager.getGroups(); i.hasNext();) visitor.visit((Group) i.next());
			} else if(type == Role.class) {
				for(Iterator<?> i = RoleManager.getRoles(); i.hasNext();) visitor.visit((Role) i.next());
			} else if(type == Location.class) {
				for(Iterator<?> i = LocationManager.getLocations(); i.hasNext();) visitor.visit((Location) i.next());
			} else if(type == InformationType.class) {
				for(Iterator<?> i = InformationTypeManager.getInformationTypes(); i.hasNext();) visitor.visit((InformationType) i.next());
			} else if(type == ContextView.class) {
				for(Iterator<?> i = ContextViewManager.getContextViews(); i.hasNext();) visitor.visit((ContextView) i.next());
			} else if(type == DocumentView.class) {
				for(Iterator<?> i = DocumentViewManager.getDocumentViews(); i.hasNext();) visitor.visit((DocumentView) i.next());
			} else if(type == Application.class) {
				for(Iterator<?> i = ApplicationManager.getApplications(); i.hasNext();) visitor.visit((Application) i.next());
			} else {
				// An unlisted class throws with its name before the visitor is called at all.
				throw new ManagerWrappingFailedException(type.getName(), null);
			}
		}

	}

}
