/*
 * Reads system settings from the properties of the configuration root bean, wrapping each one as a
 * Property bound to this object's transaction. The typed readers getString, getBoolean and getInt
 * return the caller's default when the property is missing or has no value, and getValues returns
 * an empty list when the property is missing. The static getters read through getStoredInt, which
 * works both inside and outside a thread transaction. Custom access levels are multi-valued
 * properties named by a prefix followed by an information type code.
 */
package com.zalsavo.configuration;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.Delegator;
import com.zalsavo.contextview.CustomInformationAccessLevel;
import com.zalsavo.informationtype.InformationType;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionUtils;
import com.zalsavo.persistence.configuration.PropertyBean;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The system settings, kept as properties of the configuration root. A setting that was never
 * stored has its default.
 */
public class Configuration extends Delegator {

	/**
	 * Prefix of the multi-valued property that holds one information type's custom access levels;
	 * the type's code is appended to it.
	 */
	private static final String CUSTOM_ACCESS_LEVELS = "privacy.customInformationAccessLevels.";

	private final ConcertoBean concerto;

	protected Configuration(Transaction tx, ConcertoBean concerto) {
		super(tx, concerto);
		this.concerto = concerto;
	}

	public static int getEntityPolicyCacheSize() {
		return getStoredInt("privacy.entityPolicyCacheSize", 1000);
	}

	public static int getInformationPolicyCacheSize() {
		return getStoredInt("privacy.informationPolicyCacheSize", 1000);
	}

	public static int getContextViewStatesStackBound() {
		return getStoredInt("contextView.statesStackBound", 20);
	}

	/**
	 * Uses the thread's current transaction when there is one. Otherwise it opens an unbound
	 * transaction for this single read and closes it in the finally block, even when the read
	 * throws.
	 */
	private static int getStoredInt(String name, int defaultValue) {
		if(ConcertoTransactionManager.hasTransaction()) {
			return ConfigurationManager.getConfiguration().getInt(name, defaultValue);
		}
		final Transaction tx = ConcertoTransactionManager.getUnboundTransaction();
		try {
			return ConfigurationManager.getConfiguration(tx).getInt(name, defaultValue);
		} finally {
			TransactionUtils.closeTransaction(tx);
		}
	}

	public boolean isPrivacyAccessLevelCachingEnabled() {
		return getBoolean("privacy.accessLevelCachingEnabled", false);
	}

	public boolean hasPrivacyCustomInformationAccessLevels(InformationType informationType) {
		// True when the type's property exists and holds at least one value.
		return !getValues(CUSTOM_ACCESS_LEVELS + informationType.getCode()).isEmpty();
	}

	/**
	 * The custom access levels of an information type, in the order of their levels. Each is
	 * stored as a value <code>level=description</code>.
	 */
	public Iterator<CustomInformationAccessLevel> getPrivacyCustomInformationTypeAccessLevels(InformationType informationType) {
		// The TreeMap sorts the levels in ascending order whatever order they were stored in; a
		// duplicate level replaces the earlier one.
		final Map<Integer, CustomInformationAccessLevel> levels = new TreeMap<Integer, CustomInformationAccessLevel>();
		for(String value : getValues(CUSTOM_ACCESS_LEVELS + informationType.getCode())) {
			// For "3=Sealed" the level is 3 and the description is "Sealed". Only the level is
			// trimmed. A value without '=' gives an index of -1, and the substring call then
			// throws StringIndexOutOfBoundsException; a non-numeric level throws
			// NumberFormatException.
			final int separator = value.indexOf('=');
			final int level = Integer.parseInt(value.substring(0, separator).trim());
			levels.put(level, new CustomInformationAccessLevel(level, value.substring(separator + 1)));
		}
		return levels.values().iterator();
	}

	public CustomInformationAccessLevel getPrivacyCustomInformationTypeAccessLevel(InformationType informationType, int level) {
		// Parses the stored values again on every call and scans them in level order; returns null
		// when no level has the code.
		for(Iterator<CustomInformationAccessLevel> levels = getPrivacyCustomInformationTypeAccessLevels(informationType); levels.hasNext();) {
			final CustomInformationAccessLevel accessLevel = levels.next();
			if(accessLevel.getCode() == level) {
				return accessLevel;
			}
		}
		return null;
	}

	public int getUserOverrideInactivityTimeout() {
		return getInt("security.userOverrideInactivityTimeout", 0);
	}

	public int getClientInactivityTimeout() {
		return getInt("security.clientInactivityTimeout", 30);
	}

	public boolean isLdapIntegrationEnabled() {
		return getBoolean("ldap.integrationEnabled", false);
	}

	public LdapConfiguration getLdapConfiguration() {
		return new LdapConfiguration(this);
	}

	public String getSmtpServer() {
		return getString("mail.smtpServer", null);
	}

	public boolean isPasswordResetUsable() {
		return getBoolean("passwordReset.usable", false);
	}

	public String getPasswordResetEmailTemplate() {
		return getString("passwordReset.emailTemplate", null);
	}

	public Collection<String> getDisclaimers() {
		return getValues("disclaimers");
	}

	public String getDisclaimerSelectionRule() {
		return getString("disclaimers.selectionRule", "");
	}

	public Collection<String> getJdbcDrivers() {
		return getValues("jdbcDrivers");
	}

	private Property getProperty(String name) {
		final PropertyBean bean = concerto.getProperty(name);
		// A missing property gives null, which each typed reader turns into its default.
		return bean == null ? null : new Property(getTransaction(), bean);
	}

	String getString(String name, String defaultValue) {
		final Property property = getProperty(name);
		final String value = property == null ? null : property.getValue();
		return value == null ? defaultValue : value;
	}

	boolean getBoolean(String name, boolean defaultValue) {
		final Property property = getProperty(name);
		// Only a property that exists and has a non-null value is converted; the conversion itself
		// is done by Property.
		return property == null || property.getValue() == null ? defaultValue : property.getValueAsBoolean();
	}

	int getInt(String name, int defaultValue) {
		final Property property = getProperty(name);
		return property == null || property.getValue() == null ? defaultValue : property.getValueAsInt();
	}

	/**
	 * A missing property yields an empty immutable list, so callers can iterate without a null
	 * check.
	 */
	private Collection<String> getValues(String name) {
		final Property property = getProperty(name);
		return property == null ? Collections.<String>emptyList() : property.getValues();
	}

}
