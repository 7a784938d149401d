/*
 * Persistent rule text bound to one information type within one ruleset. The ruleset builds it
 * through the package-private constructor, and rules sort by their information type's code,
 * ignoring case.
 */
package com.zalsavo.persistence.hibernate.informationtype;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.informationtype.InformationTypeRuleBean;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;

public class InformationTypeRuleImpl extends BaseImpl implements InformationTypeRuleBean {

	private InformationTypeRulesetBean informationTypeRuleset;
	private InformationTypeBean informationType;
	private String rule;

	public InformationTypeRuleImpl() {
	}

	/**
	 * Package-private, so only code in this package binds a rule to its ruleset and type; the
	 * information type has no setter afterwards.
	 */
	InformationTypeRuleImpl(InformationTypeRulesetBean ruleset, InformationTypeBean informationType) {
		informationTypeRuleset = ruleset;
		this.informationType = informationType;
	}

	public InformationTypeRulesetBean getInformationTypeRuleset() {
		return informationTypeRuleset;
	}

	public void setInformationTypeRuleset(InformationTypeRulesetBean ruleset) {
		informationTypeRuleset = ruleset;
	}

	public InformationTypeBean getInformationType() {
		return informationType;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	/**
	 * Codes are compared case-insensitively, so "abc" and "ABC" compare equal. A null
	 * informationType or code on either side throws NullPointerException.
	 */
	public int compareTo(Object object) {
		return informationType.getCode().compareToIgnoreCase(((InformationTypeRuleImpl) object).informationType.getCode());
	}

}
