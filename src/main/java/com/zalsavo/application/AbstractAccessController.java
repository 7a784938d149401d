package com.zalsavo.application;

import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.group.Group;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.AccessControllerBean;
import com.zalsavo.persistence.group.GroupBean;
import com.orchestral.common.enumeration.IntE;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Abstract base class implementing the group based access control that is
 * common to access controller objects.
 */
public abstract class AbstractAccessController extends Delegator {

    /**
     * Class constructor.
     */
    protected AbstractAccessController(Transaction transaction,
            AccessControllerBean bean) {
        this(transaction, bean, null);
    }

    /**
     * Class constructor.
     */
    protected AbstractAccessController(Transaction transaction,
            AccessControllerBean bean, AbstractAccessController parent) {
        super(transaction, bean);
        this.bean = bean;
        setParent(parent);
    }

    /**
     * The underlying persistent object.
     */
    AccessControllerBean bean;

    /**
     * The parent in an AccessController hierarchy.
     */
    private AbstractAccessController parent;

    /**
     * Indicates whether there is a parent AccessController.
     * @return Whether there is a parent AccessController.
     */
    public boolean hasParent() {
        return parent != null;
    }

    /**
     * Returns the parent AccessController object.
     * @return The parent AccessController object.
     */
    AbstractAccessController getParent() {
        return parent;
    }

    /**
     * Sets the parent AccessController object.
     * @param parent The parent AccessController object.
     */
    void setParent(AbstractAccessController parent) {
        this.parent = parent;
    }

    /**
     * Returns an iterator to the allowed Group set.
     * @return An iterator to the allowed Group set.
     */
    public Iterator getAllowedGroups() {
        return new DelegateIterator(getTransaction(), bean.getAllowedGroups(),
                Group.class);
    }

    /**
     * Indicates whether a group has been allowed access to the AccessController
     * context.
     * @param group The group.
     * @return Whether the group has been allowed access.
     */
    public boolean hasAllowedGroup(Group group) {
        return bean.hasAllowedGroup((GroupBean) group.getDelegate());
    }

    /**
     * Adds the specified group to the allowed Group set.
     * @param group The group to be added.
     */
    public void addAllowedGroup(Group group) {
        if (!hasAllowedGroup(group)) {
            bean.addAllowedGroup((GroupBean) group.getDelegate());
        }
    }

    /**
     * Removes the specified group from the allowed Group set.
     * @param group The group to be removed.
     */
    public void removeAllowedGroup(Group group) {
        bean.removeAllowedGroup((GroupBean) group.getDelegate());
    }

    /**
     * Sets the allowed Group set with the specified Group set.
     * @param groups The group set.
     */
    public void setAllowedGroups(Collection groups) {
        bean.getAllowedGroups().clear();
        Iterator i = groups.iterator();
        while (i.hasNext()) {
            addAllowedGroup((Group) i.next());
        }
    }

    /**
     * Returns an iterator to the denied Group set.
     * @return An iterator to the denied Group set.
     */
    public Iterator getDeniedGroups() {
        return new DelegateIterator(getTransaction(), bean.getDeniedGroups(),
                Group.class);
    }

    /**
     * Indicates whether a group has been denied access to the
     * AccessController context.
     * @param group The group.
     * @return Whether the group has been denied access.
     */
    public boolean hasDeniedGroup(Group group) {
        return bean.hasDeniedGroup((GroupBean) group.getDelegate());
    }

    /**
     * Adds the specified group to the denied Group set.
     * @param group The group to be added.
     */
    public void addDeniedGroup(Group group) {
        bean.addDeniedGroup((GroupBean) group.getDelegate());
    }

    /**
     * Removes the specified group from the denied Group set.
     * @param group The group to be removed.
     */
    public void removeDeniedGroup(Group group) {
        bean.removeDeniedGroup((GroupBean) group.getDelegate());
    }

    /**
     * Sets the denied Group set with the specified Group set.
     * @param groups The group set.
     */
    public void setDeniedGroups(Collection groups) {
        bean.getDeniedGroups().clear();
        Iterator i = groups.iterator();
        while (i.hasNext()) {
            addDeniedGroup((Group) i.next());
        }
    }
    /**
     * Evaluates whether a group has been allowed/denied to access all
     * resources within the AccessController context (i.e. the AccessController
     * is globally allowed/denied for a specific group) or not (i.e. the
     * AccessController must perform individual access control for the specific
     * group). If a group has been allowed access to the AccessController
     * context, then the AccessController will not perform individual access
     * control, but will allow access. If a group has been denied access to the
     * AccessController context, then the AccessController will not perform
     * individual access control, but will deny access.
     * <p>
     * The AccessController performs a check on all the groups to which the
     * user is member of and can return one of the following values:
     * <ul>
     * <li> EAccessLevel.DENY, if a specific group of the user is denied
     * access.
     * <li> EAccessLevel.ALLOW, if a specific group of the user is allowed
     * access.
     * <li> EAccessLevel.NONE, if none of the groups of the user is
     * denied, but none is allowed either
     * </ul>
     * The value EAccessLevel.DENY overrides the value EAccessLevel.ALLOW, that
     * is, the user is denied access if the user is denied access by one of the
     * groups she/he is member of, even if she/he is also allowed access by the
     * other groups she/he is member of.
     * @param groups The groups of the user to be checked.
     * @return EAccessLevel.DENY, EAccessLevel.ALLOW, or
     * EAccessLevel.NONE
     */
    protected EAccessLevel evaluateGroupAccess(Set groups) {
        EAccessLevel group_access = null;
        // Check if the user is denied or allowed access. If the user
        // is allowed access, continue to check if the user is also
        // denied access, because then the user is actually denied.
        boolean allowed_access_found = false;
        for (Iterator i = groups.iterator(); i.hasNext();) {
            Group group = (Group) i.next();
            if (hasDeniedGroup(group)) {
                // One denied access is enough for the user to be denied also
                group_access = EAccessLevel.DENY;
                break;
            }
            if (hasAllowedGroup(group)) {
                allowed_access_found = true;
            }
        }
        if (group_access == null) {
            if (allowed_access_found) {
                if (hasParent()) {
                    // Attempt to global access control from within the parent
                    // access controller object
                    group_access = getParent().evaluateGroupAccess(groups);
                    // NONE is converted to ALLOW, because we know that there is
                    // no DENY
                    group_access = (group_access == EAccessLevel.DENY) ?
                            EAccessLevel.DENY : EAccessLevel.ALLOW;
                } else {
                    group_access = EAccessLevel.ALLOW;
                }
            } else {
                if (hasParent()) {
                    // Attempt to global access control from within the parent
                    // access controller object
                    group_access = getParent().evaluateGroupAccess(groups);
                } else {
                    // All access control is left to the access controller
                    group_access = EAccessLevel.NONE;
                }
            }
        }
        return group_access;
    }

    /**
     * Enumerator type.
     */
    protected static class EAccessLevel extends IntE {

        /**
         * The names of the access levels, stored in encoded form.
         */
        private static final String[] NAMES = {
                decode(""), decode(""), decode("")
        };

        /**
         * Signifies that the access controller has allowed access to all
         * resources and no individual access control needs to be performed.
         */
        static final EAccessLevel ALLOW = new EAccessLevel(1, NAMES[0]);

        /**
         * Signifies that the access controller must perform individual access
         * control.
         */
        static final EAccessLevel NONE = new EAccessLevel(2, NAMES[2]);

        /**
         * Signifies that the access controller has denied access to all
         * resources and no individual access control needs to be performed.
         */
        static final EAccessLevel DENY = new EAccessLevel(3, NAMES[1]);

        /**
         * Private class constructor.
         * @param id The id.
         * @param name The name.
         */
        private EAccessLevel(int id, String name) {
            super(id, name);
        }

        /**
         * Decodes a name stored in encoded form.
         * @param encoded The encoded name.
         * @return The decoded name.
         */
        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 108;
                        break;
                    case 1:
                        key = 35;
                        break;
                    case 2:
                        key = 97;
                        break;
                    case 3:
                        key = 105;
                        break;
                    default:
                        key = 22;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Compares the specified object with this AccessController for order.
     * Returns a negative integer, zero, or a positive integer as this
     * AccessController is less than, equal to, or greater than the specified
     * object.
     * This is accomplished by comparing the underlying beans.
     * @param object The object to be compared.
     * @return A negative integer, zero, or a positive integer as this
     * AccessController is less than, equal to, or greater than the specified
     * object
     */
    public int compareTo(Object object) {
        return bean.compareTo(((AbstractAccessController) object).bean);
    }

    /**
     * Compares the specified object with this AccessController for equality.
     * AccessControllers are equal if the underlying beans are equal.
     * @param object The object to be compared.
     * @return Whether the specified object is equal to this AccessController.
    */
    public boolean equals(Object object) {
        if (!(object instanceof AbstractAccessController)) {
            return false;
        } else {
            return bean.equals(((AbstractAccessController) object).bean);
        }
    }

    /**
     * Returns the hash code value for this AccessController.
     * The hash code of the AccessController object is the hash code of its
     * underlying bean.
     * @return The hash code value for this AccessController.
     */
    public int hashCode() {
        return bean.hashCode();
    }

}
