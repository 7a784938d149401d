/*
 * A named entry point of an application, with a display name template, a secure flag and a
 * redirection script. Access control comes from AccessControlledImpl.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.application.RedirectionScriptBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class EntryPointImpl extends AccessControlledImpl implements EntryPointBean, BaseImpl.Named {

	private String name;
	private String displayNameTemplate;
	private Boolean secureEnabled;
	private ApplicationBean application;
	private RedirectionScriptBean redirectionScript;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayNameTemplate() {
		return displayNameTemplate;
	}

	public Boolean getSecureEnabled() {
		return secureEnabled;
	}

	public ApplicationBean getApplication() {
		return application;
	}

	public void setApplication(ApplicationBean application) {
		this.application = application;
	}

	/**
	 * Created on first request. When a session is present, a new RedirectionScriptImpl is saved at
	 * once; otherwise it lives only in this field. Later calls return the same object. A failed
	 * save surfaces as an IllegalStateException thrown by Copies.create.
	 */
	public RedirectionScriptBean getRedirectionScript() {
		if(redirectionScript == null) {
			redirectionScript = Copies.create(getSession(), new RedirectionScriptImpl());
		}
		return redirectionScript;
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((EntryPointImpl) object).getName());
	}

}
