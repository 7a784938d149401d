/*
 * Read-only view of an entry point: name, display name template, secure flag, owning application,
 * access controller and redirection script.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface EntryPointBean extends BaseBean, Comparable {

	String getName();

	String getDisplayNameTemplate();

	Boolean getSecureEnabled();

	ApplicationBean getApplication();

	AccessControllerBean getAccessController();

	RedirectionScriptBean getRedirectionScript();

}
