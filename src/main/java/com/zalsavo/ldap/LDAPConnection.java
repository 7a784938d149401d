/*
 * Holds one JNDI directory context, bound with the configured service credentials, and answers
 * questions about users, groups and roles in an LDAP directory. The constructor builds the
 * provider URL, opens the context through openContext and then loads the schema through
 * loadSchema; if either step fails, close is called and the exception is rethrown. Lookups go
 * through searchEntry and search, which run subtree searches with parameterised filters under the
 * configured search bases. authenticate checks a password by binding a second, short-lived context
 * as the user's DN. Group and role memberships are gathered recursively into a shared set by
 * collectMembers and then mapped to lower-cased ids. Callers release the context with close.
 */
package com.zalsavo.ldap;

import com.zalsavo.NotFoundException;
import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.configuration.LdapConfiguration;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.ArrayUtil;
import com.orchestral.common.utility.MonitorUtil;
import com.orchestral.common.utility.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.naming.AuthenticationException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

/**
 * Both constructors are protected, so instances are created only from this package or from
 * subclasses. Each instance owns its DirContext until close is called.
 */
public class LDAPConnection {

    private static final Logger LOG;
    /**
     * Separate logger that receives the timing output of every Monitor stopped through
     * MonitorUtil.stopAndLog in this class.
     */
    private static final Logger MONITOR_LOG;
    /**
     * These environment values are decoded once in the static block and reused by buildEnvironment
     * for every context this class opens.
     */
    private static final String CONTEXT_ENV_VALUE;
    private static final String SYSTEM_PROPERTY_NAME;
    private static final String SSL_ENV_VALUE;
    private static final String DEFAULT_SYSTEM_PROPERTY_VALUE;
    private static final String CONTEXT_ENV_KEY;
    /**
     * Read from the JVM system property named by SYSTEM_PROPERTY_NAME at class load, with
     * DEFAULT_SYSTEM_PROPERTY_VALUE used when the property is unset; later changes to the property
     * are not seen.
     */
    private static final String SYSTEM_PROPERTY_VALUE;

    /**
     * Source of every server, credential, search-base and attribute setting; its getters are
     * called each time a value is needed.
     */
    private final LdapConfiguration configuration;
    /**
     * Set once in the constructor and shared by the service bind and by every bind made in
     * authenticate.
     */
    private final String providerUrl;
    /**
     * Context bound as the configured login DN; all searches, attribute reads and modifications
     * run on it.
     */
    private final DirContext ctx;
    /**
     * Loaded once at construction; hasLDAPAttribute and isLDAPAttributeModifiable consult only
     * this object and make no directory request.
     */
    private final LDAPSchema schema;

    /**
     * Message, key and filter fragments looked up by index throughout the class. The static block
     * fills it before any instance can exist.
     */
    private static final String[] STRINGS;

    static {
        // The size is one more than the highest index assigned below, and every slot from 0 to 104
        // is filled.
        final String[] strings = new String[105];
        // Each constant goes through prepare first and then decode; decode expects the array that
        // prepare returns.
        SSL_ENV_VALUE = decode(prepare(""));
        CONTEXT_ENV_VALUE = decode(prepare(""));
        SYSTEM_PROPERTY_NAME = decode(prepare(""));
        CONTEXT_ENV_KEY = decode(prepare(""));
        DEFAULT_SYSTEM_PROPERTY_VALUE = decode(prepare(""));
        strings[0] = decode(prepare(""));
        strings[1] = decode(prepare(""));
        strings[2] = decode(prepare(""));
        strings[3] = decode(prepare(""));
        strings[4] = decode(prepare(""));
        strings[5] = decode(prepare(""));
        strings[6] = decode(prepare(""));
        strings[7] = decode(prepare(""));
        strings[8] = decode(prepare(""));
        strings[9] = decode(prepare(""));
        strings[10] = decode(prepare(""));
        strings[11] = decode(prepare(""));
        strings[12] = decode(prepare(""));
        strings[13] = decode(prepare(""));
        strings[14] = decode(prepare(""));
        strings[15] = decode(prepare(""));
        strings[16] = decode(prepare(""));
        strings[17] = decode(prepare(""));
        strings[18] = decode(prepare(""));
        strings[19] = decode(prepare(""));
        strings[20] = decode(prepare(""));
        strings[21] = decode(prepare(""));
        strings[22] = decode(prepare(""));
        strings[23] = decode(prepare(""));
        strings[24] = decode(prepare(""));
        strings[25] = decode(prepare(""));
        strings[26] = decode(prepare(""));
        strings[27] = decode(prepare(""));
        strings[28] = decode(prepare(""));
        strings[29] = decode(prepare(""));
        strings[30] = decode(prepare(""));
        strings[31] = decode(prepare(""));
        strings[32] = decode(prepare(""));
        strings[33] = decode(prepare(""));
        strings[34] = decode(prepare(""));
        strings[35] = decode(prepare(""));
        strings[36] = decode(prepare(""));
        strings[37] = decode(prepare(""));
        strings[38] = decode(prepare(""));
        strings[39] = decode(prepare(""));
        strings[40] = decode(prepare(""));
        strings[41] = decode(prepare(""));
        strings[42] = decode(prepare(""));
        strings[43] = decode(prepare(""));
        strings[44] = decode(prepare(""));
        strings[45] = decode(prepare(""));
        strings[46] = decode(prepare(""));
        strings[47] = decode(prepare(""));
        strings[48] = decode(prepare(""));
        strings[49] = decode(prepare(""));
        strings[50] = decode(prepare(""));
        strings[51] = decode(prepare(""));
        strings[52] = decode(prepare(""));
        strings[53] = decode(prepare(""));
        strings[54] = decode(prepare(""));
        strings[55] = decode(prepare(""));
        strings[56] = decode(prepare(""));
        strings[57] = decode(prepare(""));
        strings[58] = decode(prepare(""));
        strings[59] = decode(prepare(""));
        strings[60] = decode(prepare(""));
        strings[61] = decode(prepare(""));
        strings[62] = decode(prepare(""));
        strings[63] = decode(prepare(""));
        strings[64] = decode(prepare(""));
        strings[65] = decode(prepare(""));
        strings[66] = decode(prepare(""));
        strings[67] = decode(prepare(""));
        strings[68] = decode(prepare(""));
        strings[69] = decode(prepare(""));
        strings[70] = decode(prepare(""));
        strings[71] = decode(prepare(""));
        strings[72] = decode(prepare(""));
        strings[73] = decode(prepare(""));
        strings[74] = decode(prepare(""));
        strings[75] = decode(prepare(""));
        strings[76] = decode(prepare(""));
        strings[77] = decode(prepare(""));
        strings[78] = decode(prepare(""));
        strings[79] = decode(prepare(""));
        strings[80] = decode(prepare(""));
        strings[81] = decode(prepare(""));
        strings[82] = decode(prepare(""));
        strings[83] = decode(prepare(""));
        strings[84] = decode(prepare(""));
        strings[85] = decode(prepare(""));
        strings[86] = decode(prepare(""));
        strings[87] = decode(prepare(""));
        strings[88] = decode(prepare(""));
        strings[89] = decode(prepare(""));
        strings[90] = decode(prepare(""));
        strings[91] = decode(prepare(""));
        strings[92] = decode(prepare(""));
        strings[93] = decode(prepare(""));
        strings[94] = decode(prepare(""));
        strings[95] = decode(prepare(""));
        strings[96] = decode(prepare(""));
        strings[97] = decode(prepare(""));
        strings[98] = decode(prepare(""));
        strings[99] = decode(prepare(""));
        strings[100] = decode(prepare(""));
        strings[101] = decode(prepare(""));
        strings[102] = decode(prepare(""));
        strings[103] = decode(prepare(""));
        strings[104] = decode(prepare(""));
        // Assigned only after every slot has been filled.
        STRINGS = strings;
        LOG = Logger.getLogger(LDAPConnection.class);
        // Monitor output goes to a logger whose name is decoded like the other constants, not to
        // the class logger.
        MONITOR_LOG = Logger.getLogger(decode(prepare("")));
        // When the property is set, System.getProperty is called a second time to read its value.
        SYSTEM_PROPERTY_VALUE = System.getProperty(SYSTEM_PROPERTY_NAME) == null ? DEFAULT_SYSTEM_PROPERTY_VALUE : System.getProperty(SYSTEM_PROPERTY_NAME);
    }

    /**
     * Reads the LDAP settings from the global ConfigurationManager and passes them to the
     * constructor that takes a configuration.
     */
    protected LDAPConnection() throws LDAPException {
        this(ConfigurationManager.getConfiguration().getLdapConfiguration());
    }

    protected LDAPConnection(final LdapConfiguration configuration) throws LDAPException {
        // The timing covers both the bind and the schema load; the finally block stops it on
        // success and on failure.
        final Monitor monitor = MonitorUtil.start(STRINGS[21]);
        this.configuration = configuration;
        // The prefix is picked by isSslEnabled and followed by the server name and port.
        // buildEnvironment checks the same flag, so the two stay consistent for every bind.
        this.providerUrl = (this.configuration.isSslEnabled() ? STRINGS[22] : STRINGS[20]) + this.configuration.getServerName() + "" + this.configuration.getServerPort();
        try {
            // Order matters: loadSchema reads this.ctx, so the context must be open before the
            // schema is loaded.
            this.ctx = openContext();
            this.schema = loadSchema();
        } catch (LDAPException e) {
            // Only LDAPException is caught here. If openContext threw, ctx is still null and close
            // returns at once; if loadSchema threw, the open context is closed before the
            // exception is rethrown.
            close();
            throw e;
        } finally {
            MonitorUtil.stopAndLog(monitor, MONITOR_LOG);
        }
    }

    /**
     * Binds as the configured login DN and password, using the environment from buildEnvironment.
     */
    private DirContext openContext() throws LDAPException {
        try {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[52] + this.providerUrl + STRINGS[51] + this.configuration.getLoginDn());
            }
            final DirContext context = new InitialDirContext(buildEnvironment(this.configuration.getLoginDn(), this.configuration.getLoginPassword()));
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[49]);
            }
            return context;
        } catch (AuthenticationException e) {
            throw new LDAPException(STRINGS[50], this.configuration.getLoginDn(), e);
        } catch (NamingException e) {
            throw new LDAPException(STRINGS[48], this.configuration.getServerName(), this.configuration.getServerPort(), e);
        }
    }

    private LDAPSchema loadSchema() throws LDAPException {
        // The configured schema DN is used only when StringUtil.isValued accepts it; otherwise the
        // fixed fallback is passed to LDAPSchemaFactory.
        final String dn = StringUtil.isValued(this.configuration.getSchemaDn()) ? this.configuration.getSchemaDn() : "";
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[23] + dn + STRINGS[26]);
        }
        try {
            final LDAPSchema ldapSchema = LDAPSchemaFactory.createSchema(this.ctx, dn);
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[24]);
            }
            return ldapSchema;
        } catch (NamingException e) {
            // Schema load failures carry the DN that was tried, so a wrong schema DN setting can
            // be seen in the message.
            throw new LDAPException(STRINGS[25], dn, e);
        }
    }

    /**
     * A failure while closing is logged as a warning and not thrown, so close can be called from
     * cleanup code without its own try block.
     */
    public void close() {
        if (this.ctx == null) {
            return;
        }
        try {
            this.ctx.close();
        } catch (NamingException e) {
            LOG.warn(STRINGS[58] + e.getMessage(), e);
        }
    }

    /**
     * Returns false, without throwing, for an empty password, an unknown login or rejected
     * credentials. Only a NamingException that is not an AuthenticationException becomes an
     * LDAPException.
     */
    public boolean authenticate(String login, String password) throws LDAPException {
        final Monitor monitor = MonitorUtil.start(STRINGS[54]);
        try {
            // Checked before any search. LDAP servers may accept a bind with a DN and an empty
            // password as an unauthenticated bind, which would let any known login pass without
            // this check.
            if (password == null || "".equals(password)) {
                return false;
            }

            // The login is first mapped to a DN by a search on the service context, and the bind
            // then uses that DN.
            final String userDn = findUserDn(login);
            if (userDn == null) {
                return false;
            }
            try {
                // The bind either succeeds or throws while the context is being constructed. The
                // context is closed straight away because only the result of the bind is needed.
                new InitialDirContext(buildEnvironment(userDn, password)).close();
                return true;
            } catch (AuthenticationException e) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug(STRINGS[53] + e.getLocalizedMessage());
                }
                return false;
            } catch (NamingException e) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug(STRINGS[56] + this.providerUrl + STRINGS[55] + login + STRINGS[57]);
                }
                throw new LDAPException(STRINGS[48], this.configuration.getServerName(), this.configuration.getServerPort(), e);
            }
        } finally {
            MonitorUtil.stopAndLog(monitor, MONITOR_LOG);
        }
    }

    /**
     * Prefers the full name from the provider. When the provider does not support
     * getNameInNamespace, a relative name is joined with the given namespace and an absolute one
     * is URL-decoded.
     */
    private static String resolveName(final String nameSpace, final NameClassPair pair) {
        try {
            return pair.getNameInNamespace();
        } catch (UnsupportedOperationException e) {
            final String name = pair.isRelative()
                    ? pair.getName() + "" + nameSpace : urlDecode(pair.getName());
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[91] + name + STRINGS[92] + pair.isRelative() + "");
            }
            return name;
        }
    }

    /**
     * Decodes with the charset named by STRINGS[17]; an UnsupportedEncodingException is wrapped in
     * an unchecked RuntimeException.
     */
    private static String urlDecode(final String encoded) {
        try {
            return URLDecoder.decode(encoded, STRINGS[17]);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(STRINGS[16], e);
        }
    }

    /**
     * Returns null when no entry matches; authenticate treats that as a failed login, and
     * setLDAPAttributeValue and resolveMemberships depend on it as well.
     */
    private String findUserDn(final String userId) throws LDAPException {
        final SearchResult sr = searchUser(userId);
        return (sr == null) ? null : resolveName(this.configuration.getUserSearchBase(), sr);
    }

    private SearchResult searchUser(final String userId) throws LDAPException {
        // An empty attribute list tells the server to return no attributes, because only the
        // entry's name is needed.
        return searchUserAttributes(userId, new String[0]);
    }

    /**
     * Uses the user search base, user id attribute and user object class; the group and role
     * variants below follow the same pattern with their own settings.
     */
    private SearchResult searchUserAttributes(final String userId, final String[] attributes) throws LDAPException  {
        final Monitor monitor = MonitorUtil.start(STRINGS[83]);
        try {
            return searchEntry(this.configuration.getUserSearchBase(), this.configuration.getUserIdAttribute(), userId, this.configuration.getUserObjectClass(), attributes);
        } finally {
            MonitorUtil.stopAndLog(monitor, MONITOR_LOG);
        }
    }

    private SearchResult searchGroup(final String groupId) throws LDAPException {
        return searchGroupAttributes(groupId, new String[0]);
    }

    private SearchResult searchGroupAttributes(final String groupId, final String[] attributes) throws LDAPException {
        final Monitor monitor = MonitorUtil.start(STRINGS[59]);
        try {
            return searchEntry(this.configuration.getGroupSearchBase(), this.configuration.getGroupIdAttribute(), groupId, this.configuration.getGroupObjectClass(), attributes);
        } finally {
            MonitorUtil.stopAndLog(monitor, MONITOR_LOG);
        }
    }

    private SearchResult searchRole(final String roleId) throws LDAPException {
        return searchRoleAttributes(roleId, new String[0]);
    }

    private SearchResult searchRoleAttributes(final String roleId, final String[] attributes) throws LDAPException {
        final Monitor monitor = MonitorUtil.start(STRINGS[47]);
        try {
            return searchEntry(this.configuration.getRoleSearchBase(), this.configuration.getRoleIdAttribute(), roleId, this.configuration.getRoleObjectClass(), attributes);
        } finally {
            MonitorUtil.stopAndLog(monitor, MONITOR_LOG);
        }
    }

    /**
     * Returns the first match or null. Extra matches are only noted in the debug log, so a
     * duplicated id resolves to whichever entry the server returns first.
     */
    private SearchResult searchEntry
        (final String base, final String attr, final String value, final String entityClass, final String[] attributes) throws LDAPException {
        final NamingEnumeration results = search(base, attr, value, entityClass, attributes);
        if (!results.hasMoreElements()) return null;
        final SearchResult result = (SearchResult) results.nextElement();
        if (results.hasMoreElements() && LOG.isDebugEnabled()) LOG.debug(STRINGS[35]);
        try {
            // Closing here releases the rest of the result set once the first entry has been
            // taken.
            results.close();
        } catch (NamingException e) {
            LOG.warn(e.getMessage(), e);
        }
        return result;
    }

    /**
     * The returned enumeration is left open; the caller reads it.
     */
    private NamingEnumeration search
        (final String base, final String attr, final String value, final String entityClass, final String[] attributes) throws LDAPException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[76] + base + STRINGS[75] + attr + STRINGS[72] + value + STRINGS[67] + entityClass + "");
        }
        // Subtree scope matches entries at any depth below base, including base itself.
        final SearchControls sc = new SearchControls();
        sc.setReturningAttributes(attributes);
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        final String filter;
        final Object[] args;
        // With an object class, the filter has two placeholders that args fills in order, value
        // first and then class; without one, it has a single placeholder.
        if (StringUtil.isValued(entityClass)) {
            filter = STRINGS[68] + attr + STRINGS[69];
            // The value is passed as a filter argument rather than concatenated, so JNDI escapes
            // any special characters in it. attr comes from configuration and is concatenated as
            // it is.
            args = new Object[] {value, entityClass};
        } else {
            filter = "" + attr + STRINGS[70];
            args = new Object[] {value};
        }
        try {
            final NamingEnumeration results = this.ctx.search(base, filter, args, sc);
            if (LOG.isDebugEnabled()) {
                // hasMore runs only when debug logging is on; it checks for a first result without
                // consuming it.
                if (results.hasMore()) {
                    LOG.debug(STRINGS[74]);
                } else {
                    LOG.debug(STRINGS[66]);
                }
            }
            return results;
        } catch (NamingException ex) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[73]);
            }
            throw new LDAPException(STRINGS[71], filter, base, ex);
        }
    }

    /**
     * Reads a single attribute of the entry at dn directly, without a search, and returns null
     * when the entry has no such attribute.
     */
    private Attribute getAttribute(final String dn, final String name) throws LDAPException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[3] + name + STRINGS[27] + dn + "");
        }
        // The DN goes through escapeDn before it reaches the context. getAttribute and
        // replaceAttribute are the only callers of escapeDn.
        final String escaped = escapeDn(dn);
        try {
            final Attribute attribute = this.ctx.getAttributes(escaped, new String[] {name}).get(name);
            if (LOG.isDebugEnabled()) {
                if (attribute == null) {
                    LOG.debug(STRINGS[4] + name + STRINGS[27] + dn + "");
                } else {
                    LOG.debug(STRINGS[28] + name + STRINGS[27] + dn + "");
                }
            }
            return attribute;
        } catch (NamingException e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[29]);
            }
            throw new LDAPException(STRINGS[10], e);
        }
    }

    /**
     * Unlike getAttribute, this finds the user by login and asks the server only for the named
     * attribute. It throws NotFoundException when no entry matches.
     */
    private Attribute getUserAttribute(final String login, final String name) throws LDAPException, NotFoundException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[3] + name + STRINGS[2] + login + "");
        }
        final SearchResult sr = searchUserAttributes(login, new String[] {name});
        if (sr == null) throw new NotFoundException(STRINGS[1], login);
        final Attribute attribute = sr.getAttributes().get(name);
        if (LOG.isDebugEnabled()) {
            if (attribute == null) {
                LOG.debug(STRINGS[4] + name + STRINGS[2] + login + "");
            } else {
                LOG.debug(STRINGS[0] + name + STRINGS[2] + login + "");
            }
        }
        return attribute;
    }

    /**
     * REPLACE_ATTRIBUTE swaps all existing values of the attribute for this single value, and
     * creates the attribute when the entry does not have it.
     */
    private void replaceAttribute(final String dn, final String name, final String value) throws LDAPException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[39] + name + STRINGS[27] + dn + STRINGS[38] + value + "");
        }
        final String escaped = escapeDn(dn);
        try {
            final ModificationItem[] modItems = new ModificationItem[] {new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(name, value))};
            this.ctx.modifyAttributes(escaped, modItems);
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[36]);
            }
        } catch (NamingException e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[37] + e.getMessage());
            }
            // The exception carries the attribute name and the intended value, which helps tell a
            // schema refusal from a connection failure.
            throw new LDAPException(STRINGS[40], name, value, e);
        }
    }

    public boolean hasLDAPAttribute(final String name) throws LDAPException {
        final boolean present;
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[13] + name + STRINGS[15]);
        }
        // The answer is a single lookup in the schema loaded by the constructor; the surrounding
        // lines only log it.
        present = this.schema.hasAttribute(name);
        if (LOG.isDebugEnabled()) {
            if (present) {
                LOG.debug(STRINGS[12] + name + STRINGS[11]);
            } else {
                LOG.debug(STRINGS[12] + name + STRINGS[14]);
            }
        }
        return present;
    }

    /**
     * An attribute missing from the schema throws LDAPException instead of returning false, so
     * callers can tell an unknown attribute from one that cannot be modified.
     */
    public boolean isLDAPAttributeModifiable(final String name) throws LDAPException {
        final boolean modifiable;
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[34] + name + STRINGS[32]);
        }
        if (this.schema.hasAttribute(name)) {
            modifiable = this.schema.isModifiable(name);
            if (LOG.isDebugEnabled()) {
                if (modifiable) {
                    LOG.debug(STRINGS[12] + name + STRINGS[30]);
                } else {
                    LOG.debug(STRINGS[12] + name + STRINGS[31]);
                }
            }
        } else {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[12] + name + STRINGS[14]);
            }
            throw new LDAPException(STRINGS[33], name);
        }
        return modifiable;
    }

    /**
     * Returns false without searching when no user search base is configured.
     */
    public boolean hasLDAPUser(final String login) throws LDAPException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[80] + login + STRINGS[61]);
        }
        if (!StringUtil.isValued(this.configuration.getUserSearchBase())) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[82]);
            }
            return false;
        }
        if (searchUser(login) == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[81] + login + STRINGS[64]);
            }
            return false;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[81] + login + STRINGS[63]);
        }
        return true;
    }

    public boolean hasLDAPGroup(final String groupId) throws LDAPException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[77] + groupId + STRINGS[61]);
        }
        // Unlike hasLDAPUser, a missing group search base returns true, so every group id is
        // accepted when groups are not configured.
        if (!StringUtil.isValued(this.configuration.getGroupSearchBase())) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[78]);
            }
            return true;
        }
        if (searchGroup(groupId) == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[79] + groupId + STRINGS[64]);
            }
            return false;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[79] + groupId + STRINGS[63]);
        }
        return true;
    }

    public boolean hasLDAPRole(final String roleId) throws LDAPException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[62] + roleId + STRINGS[61]);
        }
        // Same as hasLDAPGroup: with no role search base, every role id counts as present.
        if (!StringUtil.isValued(this.configuration.getRoleSearchBase())) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[60]);
            }
            return true;
        }
        if (searchRole(roleId) == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[65] + roleId + STRINGS[64]);
            }
            return false;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[65] + roleId + STRINGS[63]);
        }
        return true;
    }

    /**
     * Returns only the first value of a multi-valued attribute, and null when the user has no such
     * attribute. A value that is not a String, such as binary data, fails the cast with
     * ClassCastException.
     */
    public String getLDAPAttributeValue(final String login, final String name) throws LDAPException, NotFoundException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[44] + login + STRINGS[43] + name + STRINGS[7]);
        }
        final Attribute attribute = getUserAttribute(login, name);
        try {
            final String returnValue = attribute == null ? null : (String) attribute.get();
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[46] + returnValue);
            }
            return returnValue;
        } catch (NamingException e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[45]);
            }
            throw new LDAPException(STRINGS[10], e);
        }
    }

    /**
     * Returns every value of the attribute; when the user has no such attribute the result is an
     * empty array, not null.
     */
    public String[] getLDAPAttributeValues(final String login, final String name) throws LDAPException, NotFoundException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[6] + login + STRINGS[8] + name + STRINGS[7]);
        }
        final Attribute attribute = getUserAttribute(login, name);
        try {
            final List<String> list = new ArrayList<>();
            if (attribute != null) {
                final NamingEnumeration attributeValues = attribute.getAll();
                while (attributeValues.hasMore()) {
                    final String value = (String) attributeValues.next();
                    list.add(value);
                }
            }
            final String[] values = list.toArray(new String[list.size()]);
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[9] + ArrayUtil.toString(values));
            }
            return values;
        } catch (NamingException e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[5]);
            }
            throw new LDAPException(STRINGS[10], e);
        }
    }

    /**
     * The DN comes from a new search, so an unknown login throws NotFoundException before any
     * modification is made.
     */
    public void setLDAPAttributeValue(final String login, final String name, final String value) throws LDAPException, NotFoundException {
        final String dn = findUserDn(login);
        if (dn == null) throw new NotFoundException(STRINGS[1], login);
        replaceAttribute(dn, name, value);
    }

    /**
     * Raw Set whose elements are the lower-cased String ids built by resolveMemberships;
     * getLDAPUserRoles works the same way with the role settings.
     */
    public Set getLDAPUserGroups(String userId) throws LDAPException {
        return resolveMemberships(
            userId,
            this.configuration.getUserGroupMemberOfAttribute(),
            this.configuration.getGroupMemberOfAttribute(),
            this.configuration.getGroupMembersAttribute(),
            this.configuration.getGroupSearchBase(),
            this.configuration.getGroupObjectClass(),
            this.configuration.getGroupIdAttribute()
        );
    }

    public Set getLDAPUserRoles(String userId) throws LDAPException {
        return resolveMemberships(
            userId,
            this.configuration.getUserRoleMemberOfAttribute(),
            this.configuration.getRoleMemberOfAttribute(),
            this.configuration.getRoleMembersAttribute(),
            this.configuration.getRoleSearchBase(),
            this.configuration.getRoleObjectClass(),
            this.configuration.getRoleIdAttribute()
        );
    }

    /**
     * Finds direct memberships in one of two ways: by reading a member-of attribute on the user
     * entry, or by searching for entries whose members attribute holds the user DN. Each direct
     * membership is expanded by collectMembers, and the collected DNs are then mapped to the value
     * of idAttribute.
     */
    private Set<String> resolveMemberships
        (
            final String login,
            final String userMemberOfAttribute,
            final String memberOfAttribute,
            final String membersAttribute,
            final String searchBase,
            final String entityClass,
            final String idAttribute
        )
        throws LDAPException
    {
        if (LOG.isDebugEnabled()) {
            LOG.debug(STRINGS[93] + login);
        }
        final Monitor monitor = MonitorUtil.start(STRINGS[102]);
        // Stays empty for an unknown user, so the method returns an empty set, never null.
        final Set<String> returnIds = new HashSet<>();
        try {
            // hasLDAPUser also returns false when no user search base is configured, and that
            // gives an empty result as well.
            if (!hasLDAPUser(login)) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug(STRINGS[95]);
                }
            } else {
                final Set<String> relatedMemberIds = new HashSet<>();
                // The user-side attribute takes precedence; the members search runs only when no
                // user member-of attribute is configured.
                if (StringUtil.isValued(userMemberOfAttribute)) {
                    try {
                        final Attribute attribute = getUserAttribute(login, userMemberOfAttribute);
                        if (attribute != null) {
                            final NamingEnumeration attributeValues = attribute.getAll();
                            while (attributeValues.hasMore()) {
                                final String id = (String) attributeValues.next();
                                collectMembers(relatedMemberIds, id, memberOfAttribute, membersAttribute, searchBase, entityClass);
                            }
                        }
                    } catch (NamingException e) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug(STRINGS[19]);
                        }
                        throw new LDAPException(STRINGS[10], e);
                    } catch (NotFoundException e) {
                        // Reached only when the user cannot be found again after hasLDAPUser; with
                        // assertions disabled the exception is swallowed and the set of related
                        // entries stays empty.
                        assert false : STRINGS[94] + login + STRINGS[103];
                    }
                } else if (StringUtil.isValued(membersAttribute) && StringUtil.isValued(searchBase)) {
                    final String dn = findUserDn(login);
                    assert dn != null : STRINGS[94] + login + STRINGS[97];
                    // The user DN is the filter value, so this finds the entries that list the
                    // user in their members attribute.
                    final NamingEnumeration results = search(searchBase, membersAttribute, dn, entityClass, new String[0]);
                    while (results.hasMoreElements()) {
                        final SearchResult result = (SearchResult) results.nextElement();
                        final String groupName = resolveName(searchBase, result);
                        collectMembers(relatedMemberIds, groupName, memberOfAttribute, membersAttribute, searchBase, entityClass);
                    }
                } else {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug(STRINGS[104]);
                    }
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug(STRINGS[101]);
                }
                try {
                    // Every collected entry is mapped, including direct memberships and those
                    // reached through nesting.
                    for (String id : relatedMemberIds) {
                        String name = null;
                        if (StringUtil.isValued(idAttribute)) {
                            try {
                                final Attribute attribute = getAttribute(id, idAttribute);
                                name = attribute == null ? null : (String) attribute.get();
                            } catch (LDAPException e) {
                                if (LOG.isDebugEnabled()) {
                                    LOG.debug(STRINGS[98] + idAttribute + STRINGS[99] + id + STRINGS[26], e);
                                }
                                name = id;
                            }
                        } else {
                            name = id;
                        }
                        if (name != null) {
                            // Lower-casing merges ids that differ only in case; for example,
                            // Admins and admins count once.
                            returnIds.add(name.toLowerCase());
                        }
                    }
                } catch (NamingException e) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug(STRINGS[100]);
                    }
                    throw new LDAPException(STRINGS[10], e);
                }
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[96]);
            }
        } finally {
            MonitorUtil.stopAndLog(monitor, MONITOR_LOG);
        }
        return returnIds;
    }

    /**
     * Depth-first walk: adds id to the set, then follows its member-of values or searches for
     * entries that list it as a member, recursing on each one found.
     */
    private void collectMembers
        (
            final Set<String> collection,
            final String id,
            final String memberOfAttribute,
            final String membersAttribute,
            final String searchBase,
            final String entityClass
        ) throws LDAPException
    {
        // The visited check stops cycles, for example group A inside B and B inside A, and avoids
        // repeated lookups. The comparison is exact, so DNs that differ only in case are visited
        // twice.
        if (collection.contains(id)) return;
        collection.add(id);
        if (StringUtil.isValued(memberOfAttribute)) {
            try {
                final Attribute attribute = getAttribute(id, memberOfAttribute);
                if (attribute != null) {
                    final NamingEnumeration attributeValues = attribute.getAll();
                    while (attributeValues.hasMore()) {
                        final String relatedId = (String) attributeValues.next();
                        collectMembers(collection, relatedId, memberOfAttribute, membersAttribute, searchBase, entityClass);
                    }
                }
            } catch (NamingException e) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug(STRINGS[19]);
                }
                throw new LDAPException(STRINGS[10], e);
            }
        } else if (StringUtil.isValued(membersAttribute) && StringUtil.isValued(searchBase)) {
            // The search uses id as the filter value, so entries whose members attribute names
            // this entry are found, which pulls in groups nested above it.
            final NamingEnumeration results = search(searchBase, membersAttribute, id, entityClass, new String[0]);
            while (results.hasMoreElements()) {
                final SearchResult result = (SearchResult) results.nextElement();
                final String groupName = resolveName(searchBase, result);
                collectMembers(collection, groupName, memberOfAttribute, membersAttribute, searchBase, entityClass);
            }
        } else {
            if (LOG.isDebugEnabled()) {
                LOG.debug(STRINGS[18]);
            }
        }
    }

    /**
     * Builds the JNDI environment for one bind. openContext passes the service credentials and
     * authenticate passes the user DN and password.
     */
    private Hashtable<String, String> buildEnvironment(final String login, final String password) {
        final Hashtable<String, String> props = new Hashtable<>();
        props.put(STRINGS[84], this.providerUrl);
        props.put(STRINGS[90], login);
        props.put(STRINGS[85], password);
        props.put(STRINGS[88], SYSTEM_PROPERTY_VALUE);
        props.put(STRINGS[86], CONTEXT_ENV_VALUE);

        // This entry takes its key from a decoded constant and its value from STRINGS, the reverse
        // of the entries above.
        props.put(CONTEXT_ENV_KEY, STRINGS[87]);
        // The extra entry is added only when SSL is on, the same condition that picks the URL
        // prefix in the constructor.
        if (this.configuration.isSslEnabled()) {
            props.put(STRINGS[89], SSL_ENV_VALUE);
        }

        return props;
    }

    private String escapeDn(final String dn) {
        // The two replacements run in order, so the second one also sees the output of the first.
        return dn.replace("", STRINGS[42]).replace("", STRINGS[41]);
    }

    // First step of the string decoding: a one-character text gets its character flipped.
    private static char[] prepare(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 0) {
            return chars;
        }
        // The loop body runs at most once: with exactly one character it flips that character and
        // breaks, and longer arrays skip the loop.
        while (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 3;
                break;
            }
        }
        return chars;
    }

    // Second step of the string decoding: each character is xor-ed with a key repeating every five positions.
    private static String decode(final char[] chars) {
        if (chars.length == 0) {
            return "";
        }
        int index = 0;
        do {
            final int key;
            // The key is chosen by index modulo five, so index 5 reuses the key of index 0, index
            // 6 the key of index 1, and so on.
            switch (index % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interned so that equal decoded strings share a single instance.
        return new String(chars).intern();
    }

}
