/*
 * Checks the Configuration as a whole and records one warning per problem found: a reset template
 * without strings[0], a blank disclaimer selection rule, a missing JDBC driver, or an LDAP
 * connection that fails.
 */
package com.zalsavo.configuration.validation;

import com.zalsavo.configuration.Configuration;
import com.zalsavo.configuration.JdbcDriverLoader;
import com.zalsavo.ldap.LDAPConnectionFactory;
import com.zalsavo.ldap.LDAPException;

import java.util.Iterator;

/**
 * Provides some very generic checks on the configuration and warns 
 * on potentially invalid configurations that do not have specific objects to
 * validate.
 */
@Validator(Configuration.class)
public class ConfigurationVisitor extends VisitorBase 
{	
	private static final String[] strings = {
		xorToString("".toCharArray()),
		xorToString("".toCharArray()),
		xorToString("".toCharArray())
	};
	
	/** {@inheritDoc} */
	@Override
	public void visit(Configuration config) {
		
		if(config.isPasswordResetUsable())
		{
			String template = config.getPasswordResetEmailTemplate();
			// A null template raises no warning; only a non-null one lacking strings[0] does.
			if(template != null && template.indexOf(strings[0]) == -1)
				addWarning(WarningType.NO_RESET_LINK_IN_TEMPLATE, 
						strings[2]);
		}
		
		if(config.getDisclaimers().size() > 1)
		{
			// The rule is checked only when there are two or more disclaimers; trim makes a
			// whitespace-only rule count as blank.
			if(config.getDisclaimerSelectionRule().trim().length() == 0)
				addWarning(WarningType.EMPTY_DISCLAIMER_SELECTION_RULE,
						strings[1]);
		}
		
		Iterator<?> drivers = config.getJdbcDrivers().iterator();
		while(drivers.hasNext()) {
			String driver = (String) drivers.next();
			// Each missing driver gets its own warning that carries the driver name.
			if(!JdbcDriverLoader.getInstance().hasJDBCDriver(driver))
				addWarning(WarningType.JDBC_DRIVER_NOT_FOUND, driver);
		}
		
		if(config.isLdapIntegrationEnabled())
		{
			try
			{
				// The connection is opened only as a test; the exception message becomes the
				// warning argument.
				LDAPConnectionFactory.getLdapConnection();
			}
			catch (LDAPException ex)
			{
				addWarning(WarningType.LDAP_CONNECTION_FAILED,
						ex.getMessage());
			}		
		}
	}
	
	/** Unmasks the characters with a repeating five-value XOR key. */
	private static String xorToString(char[] bytes) {
		if(bytes.length == 0) {
			return "";
		}
		int j = 0;
		do {
			int xor;
			switch(j%5) {
			case 0:
				xor = 4;
				break;
			case 1:
				xor = 29;
				break;
			case 2:
				xor = 123;
				break;
			case 3:
				xor = 15;
				break;
			default:
				xor = 89;
			}
			bytes[j] = (char) (bytes[j] ^ xor);
			j++;
		} while(j < bytes.length);
		return new String(bytes).intern();
	}
}
