/*
 * Persistent named menu holding a typed set of menu entry points, each created and removed through
 * this menu. Menus order by index through Copies.compare. expand passes the current session, this
 * menu and the target to Copies.copy.
 */
package com.zalsavo.persistence.hibernate.menu;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;
import com.zalsavo.persistence.menu.MenuBean;
import com.zalsavo.persistence.menu.MenuEntryPointBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MenuImpl extends BaseImpl implements MenuBean, BaseImpl.Named {

	private String name;
	private String description;
	private Integer index;
	private Boolean systemObject;
	private Set<MenuEntryPointImpl> menuEntryPoints = new HashSet<MenuEntryPointImpl>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Boolean getSystemObject() {
		return systemObject;
	}

	public void setSystemObject(boolean systemObject) {
		this.systemObject = systemObject;
	}

	public Set getMenuEntryPoints() {
		return menuEntryPoints;
	}

	public void expand(ConcertoBean concerto, MenuBean target) throws PersistenceException {
		// The target is cast to BaseImpl, so a target of any other type throws ClassCastException.
		Copies.copy(getSession(), this, (BaseImpl) target);
	}

	public int compareTo(Object object) {
		return Copies.compare(index, ((MenuImpl) object).index);
	}

	public MenuEntryPointBean createMenuEntryPoint(EntryPointBean entryPoint) throws PersistenceException {
		final MenuEntryPointImpl child = new MenuEntryPointImpl();
		child.setEntryPoint(entryPoint);
		// The set holds whatever save returns, while the caller gets the local child object.
		menuEntryPoints.add(save(child));
		return child;
	}

	public void destroyMenuEntryPoint(EntryPointBean entryPoint) throws PersistenceException {
		for(Iterator<MenuEntryPointImpl> iterator = menuEntryPoints.iterator(); iterator.hasNext();) {
			final MenuEntryPointImpl child = iterator.next();
			// Matching uses reference identity, not equals, and only the first match is removed.
			// The return ends the loop right after delete is handed the set, so iteration never
			// resumes after that call.
			if(child.getEntryPoint() == entryPoint) {
				delete(menuEntryPoints, child);
				return;
			}
		}
		// Reached only when nothing matches. A null entryPoint that matches nothing throws
		// NullPointerException from toString instead.
		throw new PersistenceException(entryPoint.toString());
	}

}
