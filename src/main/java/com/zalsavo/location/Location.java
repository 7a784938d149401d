package com.zalsavo.location;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.location.LocationBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.user.User;

import java.net.InetAddress;
import java.util.Iterator;

/**
 * A <code>Location</code> groups client addresses through its location specifiers.
 * The <code>Location</code> can be assigned a default user, and it carries an
 * inactivity timeout and a full screen mode flag.
 *
 */
public class Location extends Delegator implements Comparable {
    
    /**
     * Reference to the underlying <code>LocationBean</code>.
     */
    private final LocationBean bean;
    
    /**
     * Cached map of location specifiers contained by this location.
     */
    private final IdentifierMap specifierMap;
    
    /**
     * Initialize this location using the specified <code>LocationBean</code>.
     *
     * @param transaction Transaction.
     * @param locationBean <code>LocationBean</code>.
     */
    public Location(
        final Transaction transaction,
        final LocationBean locationBean) {
        
        super(transaction, locationBean);
        this.bean = locationBean;
        this.specifierMap = new IdentifierMap(
            new IteratorFactory() {
                public Iterator getIterator() {
                    return new DelegateIterator(
                        getTransaction(),
                        locationBean.getLocationSpecifiers(),
                        LocationSpecifier.class);
                }
            },
            new IdentifierFactory() {
                public Object createIdentifier(final Object object) {
                    final LocationSpecifier locationSpecifier = (LocationSpecifier)object;
                    return toIdentifier(locationSpecifier.getType(), locationSpecifier.getValue());
                }
            }
        );
    }
    
    /**
     * Get the unique identifier for this location.
     *
     * @return Unique identifier.
     */
    public Long getUniqueId() {
        return bean.getUniqueId();
    }
    
    /**
     * Get the location name.
     *
     * @return Location name.
     */    
    public String getName() {
        return bean.getName();
    }
    
    /**
     * Set the location name.
     *
     * @param name Location name.
     */
    public void setName(final String name) {
        bean.setName(name);
    }
    
    /**
     * Get the location description.
     *
     * @return Location description.
     */
    public String getDescription() {
        return bean.getDescription();
    }
    
    /**
     * Set the location description.
     *
     * @param description Location description.
     */
    public void setDescription(final String description) {
        bean.setDescription(description);
    }
    
    /**
     * Get the inactivity timeout.
     *
     * @return Inactivity timeout.
     */
    public int getInactivityTimeout() {
        return getPrimitive(bean.getInactivityTimeout());
    }
    
    /**
     * Set the inactivity timeout.
     *
     * @param inactivityTimeout Inactivity timeout.
     */
    public void setInactivityTimeout(final int inactivityTimeout) {
        bean.setInactivityTimeout(inactivityTimeout);
    }
    
    /**
     * Determine if this location has a default user.
     *
     * @return <code>true</code> if there is a default user, otherwise <code>false</code>.
     */
    public boolean hasDefaultUser() {
        return getDefaultUser() != null;
    }
    
    /**
     * Get the default user that is logged on, or <code>null</code> if there is no
     * default user.
     *
     * @return Default user.
     */
    public User getDefaultUser() {
        final User defaultUser = (bean.getDefaultUser() == null) 
            ? null : new User(getTransaction(), bean.getDefaultUser());
        assert (defaultUser == null || defaultUser.isSharedUser()) : messages[1];
        return defaultUser;
    }
    
    /**
     * Set the default user that is logged on, or <code>null</code> if there is no
     * default user. A shared user is always used for this.
     *
     * @param defaultUser Default user.
     */
    public void setDefaultUser(final User defaultUser) {
        bean.setDefaultUser(
            (defaultUser == null) ? 
            null : (UserBean)defaultUser.getDelegate());
    }
    
    /**
     * Determine if this is a system object.
     *
     * @return <code>true</code> if system object, otherwise <code>false</code>.
     */
    public boolean isSystemObject() {
        return getPrimitive(bean.getSystemObject());
    }
    
    /**
     * Set the system object flag.
     *
     * @param systemObject <code>true</code> if system object, otherwise <code>false</code>.
     */
    public void setSystemObject(final boolean systemObject) {
        bean.setSystemObject(systemObject);
    }

    /**
     * Get the flag to use full screen mode.
     *
     * @return <code>true</code> if full screen mode should be used,
     * otherwise <code>false</code>. 
     */
    public boolean getUseFullScreenMode() {
        return getPrimitive(bean.getUseFullScreenMode());
    }

    /**
     * Set the flag to use full screen mode.
     *
     * @param useFullScreenMode <code>true</code> if full screen mode should be used,
     * otherwise <code>false</code>. 
     */
    public void setUseFullScreenMode(final boolean useFullScreenMode) {
        bean.setUseFullScreenMode(useFullScreenMode);
    }

    /**
     * Create a location specifier.
     *
     * @param type Location specifier type.
     * @param value Location specifier value.
     * @return New <code>LocationSpecifier</code>
     * @exception AlreadyExistsException Already exists.
     * @exception LocationFormatException Location specifier format is invalid.
     */
    public LocationSpecifier createLocationSpecifier(
        final LocationSpecifier.ELocationSpecifierType type, 
        final String value) throws AlreadyExistsException, LocationFormatException {
        
        if (hasLocationSpecifier(type, value)) {
            throw new AlreadyExistsException(messages[0], type.getDescription(), value);
        }
        
        try {
            try {
                final LocationSpecifier locationSpecifier = new LocationSpecifier(
                    getTransaction(), bean.createLocationSpecifier(type.getCode(), value));
                locationSpecifier.setIncluded(true); // New ones are included by default
                specifierMap.markDirty(); // Mark cache dirty
                return locationSpecifier;
            }
            catch (final LocationFormatException exception) {
                // Remove the location specifier again if its format is invalid,
                // since leaving an invalid specifier on the location causes
                // problems later.
                bean.destroyLocationSpecifier(type.getCode(), value);
                throw exception;
            }
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }
    }
    
    /**
     * Destroy a location specifier.
     *
     * @param type Location specifier type.
     * @param value Location specifier value.
     * @exception NotFoundException Location specifier not found.
     */
    public void destroyLocationSpecifier(
        final LocationSpecifier.ELocationSpecifierType type, 
        final String value) throws NotFoundException {
        
        // See if the location specifier exists
        if (!hasLocationSpecifier(type, value)) {
            throw new NotFoundException(messages[0], type.getDescription(), value);
        }
    
        try {
            bean.destroyLocationSpecifier(type.getCode(), value);
            specifierMap.markDirty(); // Mark cache dirty
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }
    }
        
    /**
     * Get a location specifier by type and value.
     *
     * @param type Location specifier type.
     * @param value Location specifier value.
     * @return <code>LocationSpecifier</code>
     * @exception NotFoundException Location specifier not found.
     */
    public LocationSpecifier getLocationSpecifier(
        final LocationSpecifier.ELocationSpecifierType type,
        final String value) throws NotFoundException {
        
        // See if the location specifier exists
        if (!hasLocationSpecifier(type, value)) {
            throw new NotFoundException(messages[0], type.getDescription(), value);
        }
        
        return (LocationSpecifier)specifierMap.get(toIdentifier(type, value));
    }
    
    /**
     * Determine if this location specifier exists.
     *
     * @param type Location specifier type.
     * @param value Location specifier value.
     */
    public boolean hasLocationSpecifier(
        final LocationSpecifier.ELocationSpecifierType type,
        final String value) {
        
        return specifierMap.containsKey(
            toIdentifier(type, value));
    }

    /**
     * Get the iterator over the <code>LocationSpecifier</code> objects associated with
     * this location.
     *
     * @return Iterator.
     */
    public Iterator getLocationSpecifiers() {
        return specifierMap.values().iterator();
    }

    /**
     * Determine if the specified address falls within this location.
     *
     * @param address IP address.
     * @return <code>true</code> if this location contains the address, 
     * otherwise <code>false</code>.
     */
    public boolean contains(final InetAddress address) {
        boolean containsAddress = false;
        boolean hasIncluded = false;
        boolean hasExcluded = false;
        boolean includedContained = false;
                
        // Check each location specifier in order to see if the address
        // falls within it.
        final Iterator locationSpecifiers = getLocationSpecifiers();
        while (locationSpecifiers.hasNext()) {
            
            final LocationSpecifier locationSpecifier = 
                (LocationSpecifier)locationSpecifiers.next();
                    
            if (locationSpecifier.isIncluded()) {
                hasIncluded = true;
                containsAddress = locationSpecifier.contains(address);
                if (containsAddress) {
                    includedContained = true;
                }
            }
            else {
                hasExcluded = true;
                containsAddress = locationSpecifier.contains(address);
                if (containsAddress) {
                    // A matching excluding specifier rules the address out
                    return false;
                }
            }
        }
        
        if (hasIncluded) {
            containsAddress = includedContained;
        }
        else if (hasExcluded) {
            containsAddress = true;
        }
        else {
            containsAddress = false;
        }
        
        return containsAddress;
    }
    
    /**
     * Determine if this location matches another.
     *
     * @param object Object.
     * @return <code>true</code> if location matches, otherwise <code>false</code>.
     */
    @Override
    public boolean equals(final Object object) {
        return (object instanceof Location) &&
               bean.equals(((Location)object).bean); 
    }
    
    /**
     * Compare this location against another object to determine where it falls
     * in the sort ordering for locations.
     *
     * @param object Object.
     * @return Value of <code>&lt;0</code> if object is before this object, 
     * <code>==0</code> if object is equal, or <code>&gt;0</code> if object is after.
     */
    public int compareTo(final Object object) {
        return bean.compareTo(((Location)object).bean);
    }
    
    /**
     * Get hash code.
     *
     * @return Hash code.
     */
    @Override
    public int hashCode() {
        return bean.hashCode();
    }

    /**
     * Create a unique identifier for a location specifier given the type
     * and its value.
     *
     * @param type Location specifier type.
     * @param value Location specifier value.
     * @return Unique identifier.
     */
    private Identifier toIdentifier(
        final LocationSpecifier.ELocationSpecifierType type, 
        final String value) {
        return new Identifier(
            type.getCode(), 
            new Identifier(value));
    }

    /**
     * Decode an encoded message string.
     *
     * @param encoded Encoded string.
     * @return Decoded string.
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Message strings.
     */
    private static final String[] messages = {
        decode(""),
        decode(""),
    };
}
