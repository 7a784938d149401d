/*
 * Names a windowlet of an application and points to the entry points used when it is maximized and
 * minimized. It also exposes a raw set of portal page windowlets, with no add or remove method
 * here.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

import java.util.Set;

public interface WindowletBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	ApplicationBean getApplication();

	EntryPointBean getMaximizedEntryPoint();

	void setMaximizedEntryPoint(EntryPointBean maximizedEntryPoint);

	EntryPointBean getMinimizedEntryPoint();

	void setMinimizedEntryPoint(EntryPointBean minimizedEntryPoint);

	Set getPortalPageWindowlets();

}
