/*
 * Persistent, sortable script with custom HTML and a set of redirections that are created and
 * destroyed by integer index rather than by name.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Set;

public interface RedirectionScriptBean extends BaseBean, Comparable {

	String getCustomHtml();

	void setCustomHtml(String customHtml);

	Set getRedirections();

	RedirectionBean createRedirection(int index) throws PersistenceException;

	void destroyRedirection(int index) throws PersistenceException;

}
