package com.zalsavo.ldap;

import java.util.HashMap;
import java.util.Map;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * Reads the attribute type definitions of a directory's schema.
 */
public class LDAPSchemaFactory {

	private static final String ATTRIBUTE_DEFINITIONS = "AttributeDefinition";

	/**
	 * Reads the schema that governs the entry of the given name (the root when empty). An
	 * attribute type is modifiable unless its definition says NO-USER-MODIFICATION.
	 */
	public static LDAPSchema createSchema(DirContext ctx, String dn) throws NamingException {
		final DirContext schema = ctx.getSchema(dn);
		final Map<String, Boolean> modifiable = new HashMap<String, Boolean>();
		final NamingEnumeration<NameClassPair> definitions = schema.list(ATTRIBUTE_DEFINITIONS);
		while(definitions.hasMore()) {
			final Attributes definition = schema.getAttributes(ATTRIBUTE_DEFINITIONS + "/" + definitions.next().getName());
			final Attribute noUserModification = definition.get("NO-USER-MODIFICATION");
			final Boolean canModify = Boolean.valueOf(noUserModification == null || !"true".equalsIgnoreCase(String.valueOf(noUserModification.get())));
			final Attribute names = definition.get("NAME");
			for(int i = 0; names != null && i < names.size(); i++) {
				modifiable.put(String.valueOf(names.get(i)).toLowerCase(), canModify);
			}
		}
		schema.close();
		return new LDAPSchema(modifiable);
	}

}
