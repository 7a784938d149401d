/*
 * A named entry point into a desktop application, with a description and an optional icon
 * redirection. createIconRedirection works only when there is no redirection, and
 * destroyIconRedirection works only when there is one, so the two calls must alternate.
 * hasIconRedirection tells which of the two may be called next.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.DesktopApplicationBean;
import com.zalsavo.persistence.application.DesktopEntryPointBean;
import com.zalsavo.persistence.application.RedirectionBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class DesktopEntryPointImpl extends BaseImpl implements DesktopEntryPointBean, BaseImpl.Named {

	private String name;
	private String description;
	private DesktopApplicationBean desktopApplication;
	private RedirectionBean iconRedirection;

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

	public DesktopApplicationBean getDesktopApplication() {
		return desktopApplication;
	}

	public void setDesktopApplication(DesktopApplicationBean desktopApplication) {
		this.desktopApplication = desktopApplication;
	}

	public RedirectionBean getIconRedirection() {
		return iconRedirection;
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((DesktopEntryPointImpl) object).getName());
	}

	public boolean hasIconRedirection() {
		return iconRedirection != null;
	}

	/**
	 * If a redirection already exists, the exception message is this entry point's name. Otherwise
	 * the field takes whatever save returns for a new RedirectionImpl.
	 */
	public RedirectionBean createIconRedirection() throws PersistenceException {
		if(iconRedirection != null) {
			throw new PersistenceException(name);
		}
		iconRedirection = save(new RedirectionImpl());
		return iconRedirection;
	}

	public void destroyIconRedirection() throws PersistenceException {
		if(iconRedirection == null) {
			throw new PersistenceException(name);
		}
		// The field is cleared before the delete, so it stays null even if the delete fails. The
		// delete runs only when there is a session and the redirection is persistent; otherwise
		// the object is simply dropped.
		final RedirectionImpl redirection = (RedirectionImpl) iconRedirection;
		iconRedirection = null;
		if(getSession() != null && redirection.isPersistent()) {
			try {
				getSession().delete(redirection);
			} catch(net.sf.hibernate.HibernateException e) {
				throw new PersistenceException(e);
			}
		}
	}

}
