/*
 * Starts an in-memory directory server, reads its schema over JNDI and checks that the schema
 * tells which attributes exist and which of them may be changed. The server is shut down in the
 * finally block even when an assertion fails.
 */
package com.zalsavo.ldap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

public class LDAPSchemaFactoryTest {

	@Test
	public void schemaTellsWhichAttributesExistAndMayChange() throws Exception {
		// The server answers for the base dc=example,dc=org and listens on a port it chooses
		// itself, which the provider URL reads back.
		final InMemoryDirectoryServer server = new InMemoryDirectoryServer(new InMemoryDirectoryServerConfig("dc=example,dc=org"));
		server.startListening();
		try {
			final Hashtable<String, String> environment = new Hashtable<String, String>();
			environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			environment.put(Context.PROVIDER_URL, "ldap://localhost:" + server.getListenPort());
			final DirContext context = new InitialDirContext(environment);
			// The schema is read before the context is closed, and the later checks use only what
			// it read.
			final LDAPSchema schema = LDAPSchemaFactory.createSchema(context, "");
			context.close();
			// CN is matched although the schema names the attribute in lower case, so attribute
			// names are compared without regard to case.
			assertTrue(schema.hasAttribute("CN"));
			assertTrue(schema.isModifiable("mail"));
			// createTimestamp is kept by the server itself and must be reported as not modifiable,
			// unlike mail.
			assertFalse(schema.isModifiable("createTimestamp"));
			assertFalse(schema.hasAttribute("noSuchAttribute"));
		} finally {
			server.shutDown(true);
		}
	}

}
