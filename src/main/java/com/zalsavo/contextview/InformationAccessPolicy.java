package com.zalsavo.contextview;

import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.informationtype.InformationType;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.contextview.InformationAccessRuleBean;
import com.zalsavo.util.IteratorList;
import com.orchestral.template.TemplateInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A set of rules that give a user an access level to the information of a type. A custom policy
 * of an entity is based on another policy.
 */
public class InformationAccessPolicy extends Delegator {

	private final InformationAccessPolicyBean bean;

	public InformationAccessPolicy(Transaction transaction, InformationAccessPolicyBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public boolean isDefault() {
		return getPrimitive(bean.getDefault());
	}

	public void setDefault(boolean value) {
		bean.setDefault(value);
	}

	public boolean isError() {
		return getPrimitive(bean.getError());
	}

	public void setError(boolean value) {
		bean.setError(value);
	}

	public InformationAccessPolicy getBasePolicy() {
		return bean.getBasePolicy() == null ? null : new InformationAccessPolicy(getTransaction(), bean.getBasePolicy());
	}

	public void setBasePolicy(InformationAccessPolicy basePolicy) {
		bean.setBasePolicy(basePolicy == null ? null : (InformationAccessPolicyBean) basePolicy.getDelegate());
	}

	/**
	 * Whether an entity or another policy uses this one.
	 */
	public boolean hasDependentReferences() throws PersistenceException {
		return bean.hasDependentReferences();
	}

	public Collection<InformationAccessRule> getInformationAccessRules() {
		return new IteratorList<InformationAccessRule>(new DelegateIterator(getTransaction(), bean.getInformationAccessRules(), InformationAccessRule.class));
	}

	/**
	 * Destroys the rules of an information type.
	 *
	 * @throws NotFoundException if this policy has no rule of the type
	 */
	public void destroyInformationAccessRules(InformationType informationType) throws NotFoundException {
		boolean found = false;
		for(Iterator iterator = bean.getInformationAccessRules().iterator(); iterator.hasNext();) {
			final InformationAccessRule rule = new InformationAccessRule(getTransaction(), (InformationAccessRuleBean) iterator.next());
			if(informationType.equals(rule.getInformationType())) {
				iterator.remove();
				found = true;
			}
		}
		if(!found) {
			throw new NotFoundException(InformationAccessPolicy.class.getName(), informationType.getCode(), getName());
		}
	}

	/**
	 * The codes of the information types that rules of this policy are for.
	 */
	public Collection<String> getInformationTypesWithAccessRules() {
		final Set<String> codes = new HashSet<String>();
		for(Iterator<InformationAccessRule> iterator = getInformationAccessRules().iterator(); iterator.hasNext();) {
			final InformationType informationType = iterator.next().getInformationType();
			if(informationType != null) {
				codes.add(informationType.getCode());
			}
		}
		return codes;
	}

	public RuleAuditHelper constructRuleAuditHelper(String operation, TemplateInfo installation, InformationAccessRule rule) {
		return new RuleAuditHelper(operation, installation, getName(), rule);
	}

}
