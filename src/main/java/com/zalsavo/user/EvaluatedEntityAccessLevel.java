package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.contextview.EEntityAccessLevel;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.EvaluatedEntityAccessLevelBean;

/**
 * The access level evaluated for a user on an entity from an address, kept to save evaluating again.
 */
public class EvaluatedEntityAccessLevel extends Delegator {

	private final EvaluatedEntityAccessLevelBean bean;

	public EvaluatedEntityAccessLevel(Transaction transaction, EvaluatedEntityAccessLevelBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public EEntityAccessLevel getAccessLevel() {
		return EEntityAccessLevel.getEEntityAccessLevel(bean.getAccessLevel());
	}

	public void setAccessLevel(EEntityAccessLevel accessLevel) {
		bean.setAccessLevel(accessLevel.getCode());
	}

	public boolean isPrivacySealOpen() {
		return getPrimitive(bean.getPrivacySealOpen());
	}

}
