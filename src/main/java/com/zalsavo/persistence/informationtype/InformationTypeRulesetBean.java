package com.zalsavo.persistence.informationtype;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

/**
 * A named set of rules, one for each information type.
 */
public interface InformationTypeRulesetBean extends BaseBean {

	String getName();

	InformationTypeRuleBean createInformationTypeRule(InformationTypeBean informationType) throws PersistenceException;

}
