/*
 * Persistent message identified by a message ID. It holds a user, service and event types, an
 * entity, a document repository and document ID, a context view, a header and body, a sent date,
 * and hidden, importance and read-receipt values. Three raw sets link it to its message instances
 * and to users and groups. hasMessageInstance scans the instances for one user, and messages order
 * by message ID.
 */
package com.zalsavo.persistence.hibernate.messaging;

import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.messaging.MessageBean;
import com.zalsavo.persistence.user.MessageInstanceBean;
import com.zalsavo.persistence.user.UserBean;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MessageImpl extends BaseImpl implements MessageBean {

	/**
	 * Set only by the one-argument constructor and never changed after; compareTo needs it to be
	 * non-null.
	 */
	private String messageId;
	private UserBean user;
	private String serviceType;
	private String eventType;
	private EntityBean entity;
	private DocumentRepositoryBean documentRepository;
	private String documentId;
	private ContextViewBean contextView;
	private String header;
	private String body;
	/**
	 * The Date reference is stored as given, so later changes to that Date object show up here.
	 */
	private Date sent;
	private Boolean hidden;
	private Integer importance;
	private Boolean readReceipt;
	/**
	 * All three sets start empty, so a new message is filled through the live sets that the
	 * getters return.
	 */
	private Set messageInstances = new HashSet();
	private Set users = new HashSet();
	private Set groups = new HashSet();

	public MessageImpl() {
	}

	public MessageImpl(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public EntityBean getEntity() {
		return entity;
	}

	public void setEntity(EntityBean entity) {
		this.entity = entity;
	}

	public DocumentRepositoryBean getDocumentRepository() {
		return documentRepository;
	}

	public void setDocumentRepository(DocumentRepositoryBean documentRepository) {
		this.documentRepository = documentRepository;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public ContextViewBean getContextView() {
		return contextView;
	}

	public void setContextView(ContextViewBean contextView) {
		this.contextView = contextView;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Date getSent() {
		return sent;
	}

	public void setSent(Date sent) {
		this.sent = sent;
	}

	public Boolean getHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Integer getImportance() {
		return importance;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	public Boolean getReadReceipt() {
		return readReceipt;
	}

	public void setReadReceipt(boolean readReceipt) {
		this.readReceipt = readReceipt;
	}

	public Set getMessageInstances() {
		return messageInstances;
	}

	public Set getUsers() {
		return users;
	}

	public Set getGroups() {
		return groups;
	}

	public boolean hasMessageInstance(UserBean user) {
		for(Iterator iterator = messageInstances.iterator(); iterator.hasNext();) {
			// Users are compared by reference identity, so an equal but distinct UserBean instance
			// is not found. Each element is cast to MessageInstanceBean, so any other object in
			// the set throws ClassCastException.
			if(((MessageInstanceBean) iterator.next()).getUser() == user) {
				return true;
			}
		}
		return false;
	}

	public int compareTo(Object object) {
		// Case-sensitive String ordering, so "B1" sorts before "a1". A null ID on either side
		// throws NullPointerException.
		return messageId.compareTo(((MessageImpl) object).messageId);
	}

}
