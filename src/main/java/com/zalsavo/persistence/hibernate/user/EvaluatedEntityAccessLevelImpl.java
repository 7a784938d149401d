/*
 * Records an access level and a privacy seal flag for one entity at one address; entity and
 * address are fixed when the object is built, and only the level can change afterwards.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.EvaluatedEntityAccessLevelBean;

public class EvaluatedEntityAccessLevelImpl extends BaseImpl implements EvaluatedEntityAccessLevelBean {

	private EntityBean entity;
	private String address;
	private Integer accessLevel;
	private Boolean privacySealOpen;

	public EvaluatedEntityAccessLevelImpl() {
	}

	/**
	 * Package-private; UserImpl.createEvaluatedEntityAccessLevel calls it, then adds the new
	 * object to the user's set and saves it.
	 */
	EvaluatedEntityAccessLevelImpl(EntityBean entity, String address) {
		this.entity = entity;
		this.address = address;
	}

	public EntityBean getEntity() {
		return entity;
	}

	public String getAddress() {
		return address;
	}

	public Integer getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}

	/**
	 * No method here assigns this field, so it keeps its loaded value or null.
	 */
	public Boolean getPrivacySealOpen() {
		return privacySealOpen;
	}

}
