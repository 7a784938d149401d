package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.InformationPolicySelectorConfigurationBean;
import com.zalsavo.persistence.contextview.InformationPolicySelectorParameterBean;
import com.zalsavo.util.Indexable;

import java.util.Iterator;
import java.util.Properties;

/**
 * The settings of an information policy selector: its class, its place in the order and its
 * name/value parameters. A change of the parameters raises the version.
 */
public class InformationPolicySelectorConfiguration extends Delegator implements Indexable {

	private final InformationPolicySelectorConfigurationBean bean;

	public InformationPolicySelectorConfiguration(Transaction transaction, InformationPolicySelectorConfigurationBean bean) {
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

	public void notifyChanged() {
		bean.setVersion(getPrimitive(bean.getVersion()) + 1);
	}

	/**
	 * Builds the selector of the configured class and hands it the parameters.
	 */
	public PolicySelector instantiateInformationPolicySelector() throws PolicySelectorInitialisationException {
		final PolicySelector selector;
		try {
			selector = (PolicySelector) Class.forName(bean.getClassName()).newInstance();
		} catch(Exception e) {
			throw new PolicySelectorInitialisationException(bean.getClassName(), e);
		}
		final Properties properties = new Properties();
		for(Iterator iterator = bean.getInformationPolicySelectorParameters().iterator(); iterator.hasNext();) {
			final InformationPolicySelectorParameterBean parameter = (InformationPolicySelectorParameterBean) iterator.next();
			properties.setProperty(parameter.getName(), parameter.getValue());
		}
		selector.init(getName() + getVersion(), getName(), properties);
		return selector;
	}

}
