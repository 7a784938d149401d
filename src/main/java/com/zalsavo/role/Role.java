package com.zalsavo.role;

import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.group.Group;
import com.zalsavo.ldap.LDAPConnection;
import com.zalsavo.ldap.LDAPConnectionFactory;
import com.zalsavo.ldap.LDAPException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.role.RoleBean;
import com.zalsavo.user.User;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**A role which is assigned to users and which can belong to groups.
 */
public class Role extends Delegator implements Comparable{
private static final Logger log = Logger.getLogger(Role.class);
	
	private final RoleBean bean;
    private static final String[] messages = new String[] { decode(""), decode("") };
    public static int mode;

    /**Decodes a message by XOR-ing its characters with a repeating five character key
     * @param encoded
     * @return String
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
	
	/**Constructor<br>
	 * Instantiates a new role
	 * @param transaction 
	 * @param bean The persistence bean for this role
	 */
    public Role(Transaction transaction, RoleBean bean){
    	super(transaction, bean);
        this.bean = bean;
	}
	
    /**Returns the unique id of this Role
     * @return long
     */
    public long getUniqueId(){
    	return getPrimitive(bean.getUniqueId());
    }
    /**
     * Returns the roleId
     * @return String
     */
    public String getRoleId() {
        return bean.getRoleId();
    }

    /**
     * Sets the roleId
     * @param roleId The roleId to set
     */
    public void setRoleId(String roleId) {
    	bean.setRoleId(roleId);
    }
    
    /**
     * Returns the name
     * @return String
     */
    public String getName() {
    	return bean.getName();
    }

    /**
     * Sets the name
     * @param name The name to set
     */
    public void setName(String name) {
    	bean.setName( name);
    }

    /**
     * Returns the description
     * @return String
     */
    public String getDescription() {
    	return bean.getDescription();
    }

    /**
     * Sets the description
     * @param description The description to set
     */
    public void setDescription(String description) {
    	bean.setDescription( description);
    }

    /**Returns true if this role is configured to synchronize its membership with LDAP.
     * @return boolean
     */
	public boolean isMembershipSynchronizedWithLdap() {
		return this.getPrimitive(bean.getSynchroniseLdapMembership());
	}

	/**
	 * Returns true if LDAP is used and a role with this name exists within LDAP.
	 * @return boolean
	 */
	public boolean canMembershipSynchronizeWithLdap() {
        if (!ConfigurationManager.getConfiguration().isLdapIntegrationEnabled()) {
            return false;
        }
        // stays true until a connection is obtained, so only connection failures are logged
        boolean connecting = true;
		LDAPConnection con = null;
		try {		
			con = LDAPConnectionFactory.getLdapConnection();
			connecting = false;
			return con.hasLDAPRole( this.getName() );
		} catch (LDAPException e){
	        if (connecting) {
                log.warn( messages[0] + this.getName() + messages[1], e);
            }
			return false;
		}finally {
	        if (con != null) {
                con.close();
            }
		}
	}

	/**Set whether to syncronize the membership of this role with LDAP.
	 * @param synchronizeWithLdap
	 */
	public void setMembershipSynchronizedWithLdap(boolean synchronizeWithLdap) {
		bean.setSynchroniseLdapMembership(synchronizeWithLdap);
		
	}
	
	/**Returns whether this role is deleted
	 * @return boolean
	 */
	public boolean isDeleted() {
		return this.getPrimitive(bean.getDeleted());
	}
	
	/**Sets whether this role is deleted
	 * @param deleted
	 */
	public void setDeleted(boolean deleted) {
		bean.setDeleted(deleted);		
	}

	/**Returns the role login disclaimer connection element
	 * @return RoleLoginDisclaimer
	 */
	public RoleLoginDisclaimer getRoleLoginDisclaimer() {
		return new RoleLoginDisclaimer(this.getTransaction(), bean.getRoleLoginDisclaimer());
	}	
    
    /**Returns the number of users which have this role
     * @return users
     */
    public int getNumberOfUsers() throws PersistenceException{
        return bean.getUserCount();
    }
    
    /**Returns an iterator over the users which have this role
     * @return Iterator<User>
     */
    public Iterator getUsers() throws PersistenceException{
    	return new DelegateIterator( this.getTransaction(), bean.getUsers(), User.class);
    }
    
    /**Returns the number of groups which this role is a member of
     * @return groups
     */
    public int getNumberOfGroups(){
    	return bean.getGroups().size();
    }
    
    /**Returns an iterator over the groups which this role belongs to
     * @return Iterator<Group>
     */
    public Iterator getGroups(){
		return new DelegateIterator( this.getTransaction(), bean.getGroups(), Group.class);
    }
    
    /**Returns true if this role is a member of the specified group
     * @param group
     * @return boolean
     */
    public boolean hasGroup( Group group) {
    	return bean.getGroups().contains( group.getDelegate());
    }
    /* (non-Javadoc)
     * Roles with equal beans are equal
     */
	public boolean equals(Object obj){
		if (!(obj instanceof Role)) {
            return false;
        } else {
            Role o = (Role)obj;
            return bean.equals(o.bean);
        }
	}
	
    public int compareTo(Object obj) {
        return bean.compareTo(((Role) obj).bean);
    }
    
    public int hashCode(){
    	return bean.hashCode();
    }
}
