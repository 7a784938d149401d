/*
 * Wraps a stored appender configuration and builds the appender it names by reflection, passing it
 * the configuration name, the class name and the parameters. Ordering follows the stored bean's
 * own comparison.
 */
package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.ContextAppenderConfigurationBean;

import java.util.Properties;

/**
 * The settings of a context appender: its class and its parameters.
 */
public class ContextAppenderConfiguration extends Delegator implements Comparable {

	private final ContextAppenderConfigurationBean bean;

	public ContextAppenderConfiguration(Transaction transaction, ContextAppenderConfigurationBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public Integer getVersion() {
		return bean.getVersion();
	}

	/**
	 * Builds the appender of the configured class and hands it the parameters.
	 */
	public ContextAppender instantiateContextAppender() throws ContextAppenderInitialisationException {
		final ContextAppender appender;
		try {
			// Needs a public no-argument constructor; a failure to load, construct or cast becomes
			// ContextAppenderInitialisationException with the class name.
			appender = (ContextAppender) Class.forName(bean.getClassName()).newInstance();
		} catch(Exception e) {
			throw new ContextAppenderInitialisationException(bean.getClassName(), e);
		}
		final Properties properties = new Properties();
		// The parameters go into a new Properties, and an exception from init propagates, so the
		// appender is returned only after init succeeds.
		properties.putAll(bean.getParameters());
		appender.init(getName(), bean.getClassName(), properties);
		return appender;
	}

	public int compareTo(Object other) {
		// Any argument that is not a ContextAppenderConfiguration raises ClassCastException.
		return bean.compareTo(((ContextAppenderConfiguration) other).bean);
	}

}
