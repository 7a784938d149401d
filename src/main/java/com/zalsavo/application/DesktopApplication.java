/*
 * Domain wrapper over a DesktopApplicationBean, exposing its name, its enabled flag and a Script
 * built from the same bean.
 */
package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.DesktopApplicationBean;

/**
 * An application run on the user's desktop by a script.
 */
public class DesktopApplication extends Delegator {

	private final DesktopApplicationBean bean;

	public DesktopApplication(Transaction transaction, DesktopApplicationBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public boolean isEnabled() {
		return getPrimitive(bean.getEnabled());
	}

	public Script getScript() {
		// Each call builds a new Script over the bean; no transaction is passed.
		return new Script(bean);
	}

}
