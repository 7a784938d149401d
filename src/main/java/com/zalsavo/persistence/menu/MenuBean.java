/*
 * Describes a persisted menu: its name, description, position index and system flag, plus a set of
 * menu entry points that are created and destroyed by the entry point they wrap.
 */
package com.zalsavo.persistence.menu;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.EntryPointBean;

import java.util.Set;

public interface MenuBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	Integer getIndex();

	void setIndex(int index);

	Boolean getSystemObject();

	void setSystemObject(boolean systemObject);

	Set getMenuEntryPoints();

	void expand(ConcertoBean concerto, MenuBean target) throws PersistenceException;

	/**
	 * Creation and destruction are both keyed by the EntryPointBean, so the same entry point
	 * identifies the entry to remove.
	 */
	MenuEntryPointBean createMenuEntryPoint(EntryPointBean entryPoint) throws PersistenceException;

	void destroyMenuEntryPoint(EntryPointBean entryPoint) throws PersistenceException;

}
