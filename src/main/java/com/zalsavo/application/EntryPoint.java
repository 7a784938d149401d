package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.EntryPointBean;
import com.orchestral.template.TemplateInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A way into an application: its redirection script, its display name and who may use it.
 */
public class EntryPoint extends Delegator implements Comparable {

	private final EntryPointBean bean;

	public EntryPoint(Transaction transaction, EntryPointBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public Application getApplication() {
		return new Application(getTransaction(), bean.getApplication());
	}

	public RedirectionScript getRedirectionScript() {
		return new RedirectionScript(getTransaction(), bean.getRedirectionScript());
	}

	public boolean isSecureEnabled() {
		return getPrimitive(bean.getSecureEnabled());
	}

	/**
	 * The user agents of the entry point: those its application allows.
	 */
	public Iterator<EUserAgent> getSupportedUserAgents() {
		final List<EUserAgent> userAgents = new ArrayList<EUserAgent>();
		for(Iterator iterator = bean.getApplication().getDefaultAllowedUserAgents().iterator(); iterator.hasNext();) {
			final EUserAgent userAgent = EUserAgent.getEUserAgent((String) iterator.next());
			if(userAgent != null) {
				userAgents.add(userAgent);
			}
		}
		return userAgents.iterator();
	}

	/**
	 * The access control of the entry point; its application's is consulted first.
	 */
	public DefaultAccessController getAccessController() {
		return new DefaultAccessController(getTransaction(), bean.getAccessController(), getApplication().getAccessController());
	}

	/**
	 * The display name: the entry point's display name template filled from the given values.
	 */
	public String processDisplayNameTemplate(TemplateInfo info) {
		final String template = bean.getDisplayNameTemplate();
		if(template == null) {
			return "";
		}
		try {
			return info.process(template);
		} catch(IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean equals(Object object) {
		return object instanceof EntryPoint && bean.equals(((EntryPoint) object).bean);
	}

	public int hashCode() {
		return bean.hashCode();
	}

	public int compareTo(Object object) {
		return bean.compareTo(((EntryPoint) object).bean);
	}

}
