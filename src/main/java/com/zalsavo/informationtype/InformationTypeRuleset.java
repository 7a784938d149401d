/*
 * Wraps a ruleset bean and creates rules in it for information types. It unwraps the given
 * InformationType to its bean and wraps the new rule bean in this ruleset's transaction.
 * Persistence failures become DatabaseException.
 */
package com.zalsavo.informationtype;

import com.zalsavo.DatabaseException;
import com.zalsavo.Delegator;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;

/**
 * A named set of rules, one for each information type.
 */
public class InformationTypeRuleset extends Delegator {

	private final InformationTypeRulesetBean bean;

	public InformationTypeRuleset(Transaction transaction, InformationTypeRulesetBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public InformationTypeRule createInformationTypeRule(InformationType informationType) {
		try {
			// The cast needs the information type's delegate to be an InformationTypeBean;
			// otherwise it throws ClassCastException.
			return new InformationTypeRule(getTransaction(), bean.createInformationTypeRule((InformationTypeBean) informationType.getDelegate()));
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

}
