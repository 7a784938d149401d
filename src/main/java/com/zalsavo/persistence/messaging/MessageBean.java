/*
 * Describes a persisted message: the sending user, service and event types, optional links to an
 * entity, a document in a repository and a context view, a header and body, and delivery settings
 * such as importance and read receipt. Recipients appear in three sets (per-user message
 * instances, users and groups), and hasMessageInstance asks whether one user has an instance.
 */
package com.zalsavo.persistence.messaging;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.user.MessageInstanceBean;
import com.zalsavo.persistence.user.UserBean;

import java.util.Date;
import java.util.Set;

/**
 * A message: its sender, what it is about, its text, and its recipients.
 */
public interface MessageBean extends BaseBean, Comparable {

	String getMessageId();

	UserBean getUser();

	void setUser(UserBean user);

	String getServiceType();

	void setServiceType(String serviceType);

	String getEventType();

	void setEventType(String eventType);

	EntityBean getEntity();

	void setEntity(EntityBean entity);

	DocumentRepositoryBean getDocumentRepository();

	void setDocumentRepository(DocumentRepositoryBean documentRepository);

	String getDocumentId();

	void setDocumentId(String documentId);

	ContextViewBean getContextView();

	void setContextView(ContextViewBean contextView);

	String getHeader();

	void setHeader(String header);

	String getBody();

	void setBody(String body);

	Date getSent();

	void setSent(Date sent);

	Boolean getHidden();

	void setHidden(boolean hidden);

	Integer getImportance();

	void setImportance(int importance);

	Boolean getReadReceipt();

	void setReadReceipt(boolean readReceipt);

	Set getMessageInstances();

	/**
	 * Recipients as users and as groups; getMessageInstances holds the per-user copies that
	 * MessageInstanceBean describes, each with its own read flag.
	 */
	Set getUsers();

	Set getGroups();

	boolean hasMessageInstance(UserBean user);

}
