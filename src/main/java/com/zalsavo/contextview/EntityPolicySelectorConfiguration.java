package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityPolicySelectorConfigurationBean;
import com.zalsavo.persistence.contextview.EntityPolicySelectorParameterBean;
import com.zalsavo.util.Indexable;

import java.util.Iterator;
import java.util.Properties;

/**
 * The settings of an entity policy selector: its class, its place in the order and its
 * name/value parameters. A change of the parameters raises the version.
 */
public class EntityPolicySelectorConfiguration extends Delegator implements Indexable {

	private final EntityPolicySelectorConfigurationBean bean;

	public EntityPolicySelectorConfiguration(Transaction transaction, EntityPolicySelectorConfigurationBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public Integer getVersion() {
		return bean.getVersion();
	}

	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	public void setIndex(int index) {
		bean.setIndex(index);
	}

	public void parametersChanged() {
		bean.setVersion(getPrimitive(bean.getVersion()) + 1);
	}

	/**
	 * Builds the selector of the configured class and hands it the parameters.
	 */
	public PolicySelector instantiateEntityPolicySelector() throws PolicySelectorInitialisationException {
		final PolicySelector selector;
		try {
			selector = (PolicySelector) Class.forName(bean.getClassName()).newInstance();
		} catch(Exception e) {
			throw new PolicySelectorInitialisationException(bean.getClassName(), e);
		}
		final Properties properties = new Properties();
		for(Iterator iterator = bean.getEntityPolicySelectorParameters().iterator(); iterator.hasNext();) {
			final EntityPolicySelectorParameterBean parameter = (EntityPolicySelectorParameterBean) iterator.next();
			properties.setProperty(parameter.getName(), parameter.getValue());
		}
		selector.init(getName() + getVersion(), getName(), properties);
		return selector;
	}

}
