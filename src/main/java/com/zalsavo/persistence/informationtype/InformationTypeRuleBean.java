package com.zalsavo.persistence.informationtype;

import com.zalsavo.persistence.BaseBean;

/**
 * The rule of a ruleset that tells an information type.
 */
public interface InformationTypeRuleBean extends BaseBean, Comparable {

	InformationTypeRulesetBean getInformationTypeRuleset();

	void setInformationTypeRuleset(InformationTypeRulesetBean ruleset);

	InformationTypeBean getInformationType();

	String getRule();

	void setRule(String rule);

}
