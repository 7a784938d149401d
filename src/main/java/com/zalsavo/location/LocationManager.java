package com.zalsavo.location;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.location.LocationImpl;
import com.zalsavo.persistence.location.LocationBean;
import com.zalsavo.persistence.util.Names;
import com.zalsavo.util.FilteringIterator;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * The <code>LocationManager</code> handles management of locations.
 *
 */
public class LocationManager {
        
    public static boolean hasLocation(final String name) {
        return hasLocation(
            ConcertoTransactionManager.getTransaction(), name);
    }
    
    public static boolean hasLocation(
        final Transaction transaction, 
        final String name) {
        
        try {
            return database.getConcerto(transaction).hasLocation(name);
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }
    }

    public static Location loadLocation(
        final Transaction transaction, 
        final Serializable uniqueId) throws NotFoundException {
        
        final Session session = ((TransactionImpl)transaction).getSession();
        
        LocationImpl locationBean = null;
        try {
            locationBean = (LocationImpl)session.get(LocationImpl.class, uniqueId);
        }
        catch (final HibernateException exception) {
            assert (false) : messages[2]; // Should not fail
            throw new DatabaseException(exception);
        }

        if (locationBean == null) {
            throw new NotFoundException(messages[1], uniqueId);
        }

        return new Location(transaction, locationBean);
    }
    
    /**
     * Get a location by name.
     *
     * @param name Location name.
     * @return <code>Location</code>
     * @exception NotFoundException Location not found.
     */
    public static Location getLocation(
        final String name) throws NotFoundException {
        
        return getLocation(
            ConcertoTransactionManager.getTransaction(), name);
    }
    
    /**
     * Get a location by name.
     *
     * @param name Location name.
     * @return <code>Location</code>
     * @exception NotFoundException Location not found.
     */
    public static Location getLocation(
        final Transaction transaction, 
        final String name) throws NotFoundException {
        
        try {
            final LocationBean locationBean = 
                database.getConcerto(transaction).getLocation(name);
            if (locationBean == null) {
                throw new NotFoundException(messages[0], name);
            }
            
            return new Location(transaction, locationBean);
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }        
    }

    /**
     * Get the iterator over the set of locations.
     *
     * @return Iterator.
     */
    public static Iterator getLocations() {
        return getLocations(
            ConcertoTransactionManager.getTransaction());
    }
    
    /**
     * Get the iterator over the set of locations.
     *
     * @return Iterator.
     */
    public static Iterator getLocations(final Transaction transaction) {
        return getLocations(transaction, true);
    }
    
    /**
     * Get the iterator over the set of locations.
     *
     * @param eager Iterator is eager if <code>true</code>.
     * @return Iterator.
     */
    public static Iterator getLocations(final boolean eager) {
        return getLocations(
            ConcertoTransactionManager.getTransaction(), eager);
    }
    
    /**
     * Get the iterator over the set of locations.
     *
     * @param eager Iterator is eager if <code>true</code>.
     * @return Iterator.
     */
    public static Iterator getLocations(
        final Transaction transaction, 
        final boolean eager) {
        
        try {            
            return new DelegateIterator(
                transaction,
                database.getConcerto(transaction).getLocations(eager),
                Location.class);
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }
    }
    
    /**
     * Create a new location
     * 
     * @param name Location name.
     * @return <code>Location</code>
     * @exception AlreadyExistsException Already exists.
     */
    public static Location createLocation(
        final String name) throws AlreadyExistsException {
        
        return createLocation(
            ConcertoTransactionManager.getTransaction(), name);
    }
    
    /**
     * Create a new location
     * 
     * @param name Location name.
     * @return <code>Location</code>
     * @exception AlreadyExistsException Already exists.
     */
    public static Location createLocation(
        final Transaction transaction, 
        final String name) throws AlreadyExistsException {
        
        try {           
            final ConcertoBean concerto = 
                database.getConcerto(transaction);
            try {
                return new Location(
                    transaction, 
                    concerto.createLocation(name));
            }
            catch (final PersistenceException exception) {
                throw new AlreadyExistsException(
                    messages[0], name, exception);
            }
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }
    }
    
    /**
     * Destroy a location. 
     * 
     * @param name Location name.
     * @exception NotFoundException Location not found.
     */
    public static void destroyLocation(
        final String name) throws NotFoundException {
         
        destroyLocation(
            ConcertoTransactionManager.getTransaction(), name);
    }
    
    /**
     * Destroy a location. 
     * 
     * @param name Location name.
     * @exception NotFoundException Location not found.
     */
    public static void destroyLocation(
        final Transaction transaction, 
        final String name) throws NotFoundException {
         
        try {           
            final ConcertoBean concerto = 
                database.getConcerto(transaction);
            try {
                concerto.destroyLocation(name);
            }
            catch (final PersistenceException exception) {
                throw new NotFoundException(
                    messages[0], name, exception);
            }
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }
    }
    
    /**
     * Get an iterator over the locations which contain the specified address.
     *
     * @param address Address to check.
     * @return <code>Iterator</code>
     */
    public static Iterator getLocations(final InetAddress address) {
        return getLocations(
            ConcertoTransactionManager.getTransaction(), address);
    }
    
    /**
     * Get an iterator over the locations which contain the specified address
     * as defined by their location specifiers.
     * 
     * @param address Address to check.
     * @return <code>Iterator</code>
     */
    public static Iterator getLocations(
        final Transaction transaction,
        final InetAddress address) {
        
        return new FilteringIterator(
            getLocations(transaction, true),
            new FilteringIterator.Filter() {
                public boolean accept(final Object object) {
                    final Location location = (Location)object;
                    return location.contains(address);
                }
            });
    }
    
    /**
     * Rename a location.
     * 
     * @param fromName Source location name.
     * @param toName Destination location name.
     * @exception AlreadyExistsException Destination location name already exists.
     * @exception NotFoundException Source location name does not exist.
     */
    public static void renameLocation(
        final String fromName,
        final String toName) throws AlreadyExistsException, NotFoundException {

        renameLocation(
            ConcertoTransactionManager.getTransaction(), 
            fromName, toName);
    }

    /**
     * Rename a location.
     * 
     * @param fromName Source location name.
     * @param toName Destination location name.
     * @exception AlreadyExistsException Destination location name already exists.
     * @exception NotFoundException Source location name does not exist.
     */
    public static void renameLocation(
        final Transaction transaction,
        final String fromName,
        final String toName) throws AlreadyExistsException, NotFoundException {

        // Verify the location exists and that the destination location
        // does not already exist.
        if (    !hasLocation(transaction, fromName)) {
            throw new NotFoundException(messages[0], fromName);
        }
        else if (!Names.areEqual(fromName, toName) && 
                 hasLocation(transaction, toName)) {
            throw new AlreadyExistsException(messages[0], toName);
        }
        
        try {
            database.getConcerto(transaction).renameLocation(fromName, toName);
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }
    }
    
    /**
     * Copy a location. The destination instance name must not exist.
     *
     * @param fromName Source location name.
     * @param toName Destination location name.
     * @return New location.
     * @exception AlreadyExistsException Destination location already exists.
     * @exception NotFoundException Source location does not exist.
     */
    public static Location copyLocation(
        final String fromName,
        final String toName) throws AlreadyExistsException, NotFoundException {
        
        return copyLocation(
            ConcertoTransactionManager.getTransaction(), fromName, toName);
    }
        
    /**
     * Copy a location. The destination instance name must not exist.
     *
     * @param fromName Source location name.
     * @param toName Destination location name.
     * @return New location.
     * @exception AlreadyExistsException Destination location already exists.
     * @exception NotFoundException Source location does not exist.
     */
    public static Location copyLocation(
        final Transaction transaction,
        final String fromName,
        final String toName) throws AlreadyExistsException, NotFoundException {
        
        if (!hasLocation(transaction, fromName)) {
            throw new NotFoundException(messages[0], fromName);
        }
        else if (hasLocation(transaction, toName)) {
            throw new AlreadyExistsException(messages[0], toName);
        }

        try {
            final LocationBean fromLocation = 
                (LocationBean)getLocation(transaction, fromName).getDelegate();
            final Location toLocation = createLocation(transaction, toName);
            final LocationBean toLocationBean = 
                (LocationBean)toLocation.getDelegate();
            fromLocation.expand(
                database.getConcerto(transaction), toLocationBean);
            toLocation.setName(toName);
            toLocation.setSystemObject(false);
            return toLocation;
        }
        catch (final PersistenceException exception) {
            throw new DatabaseException(exception);
        }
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
                    key = 115;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 77;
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
        decode(""),
    };

    /** Reference to database. */
    private static ConcertoDatabase database =
        (ConcertoDatabase)PersistenceManager.getDatabaseFactory().getDatabase();
}
