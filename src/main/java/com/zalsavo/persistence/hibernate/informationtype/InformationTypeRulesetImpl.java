/*
 * Named ruleset owning a set of information type rules. Its factory method builds each new rule
 * with a link back to this ruleset, adds it to the set, then saves it.
 */
package com.zalsavo.persistence.hibernate.informationtype;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.informationtype.InformationTypeRuleBean;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;

import java.util.HashSet;
import java.util.Set;

public class InformationTypeRulesetImpl extends BaseImpl implements InformationTypeRulesetBean, BaseImpl.Named {

	private String name;
	private Set informationTypeRules = new HashSet();

	public InformationTypeRulesetImpl() {
	}

	public InformationTypeRulesetImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Set getInformationTypeRules() {
		return informationTypeRules;
	}

	public InformationTypeRuleBean createInformationTypeRule(InformationTypeBean informationType) throws PersistenceException {
		final InformationTypeRuleImpl rule = new InformationTypeRuleImpl(this, informationType);
		// The rule joins the set before save runs, and the caller gets back whatever save returns
		// rather than the local object.
		informationTypeRules.add(rule);
		return save(rule);
	}

}
