package com.zalsavo.configuration.validation;

import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.group.Group;
import com.zalsavo.group.LdapAttribute;

import java.util.Iterator;

/**
 * Checks to see if all LDAP group attributes being used are configured to be 
 * cached.
 */
@Validator(Group.class)
public class CachedLdapAttributesVisitor extends VisitorBase {

	/** {@inheritDoc} */
	@Override
	public void visit(Group group) {

		if(ConfigurationManager.getConfiguration().isLdapIntegrationEnabled()) {
			Iterator<LdapAttribute> ldapAttrIterator = 
					group.getLdapAttributes();
			
			while(ldapAttrIterator.hasNext())
			{
				LdapAttribute ldapAttribute = ldapAttrIterator.next();
				if(!ldapAttribute.isSynchronized())
				{
					addWarning(WarningType.LDAP_GROUP_ATTRIBUTE_NOT_CACHED, 
							group.getName());
					break;
				}
			}
		}
	}
}
