/*
 * Implements a client session that keeps its named string properties in the ClientData it wraps,
 * and holds the address, locale, contextor and logged-in user in its own fields. Address and
 * locale are set only by initialiseLocalClient, so they stay null until it runs, and both
 * translation and location lookup read them. The contextor comes from initialiseLocalClient or
 * initialiseContextor. The shared user id is worked out again each time the user state is set.
 */
package com.zalsavo.client;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.contextor.Contextor;
import com.zalsavo.location.Location;
import com.zalsavo.location.LocationManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.service.user.UserSession;
import com.orchestral.common.translation.client.Translator;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * A client session whose properties are kept in its {@link ClientData}.
 */
public class ClientSessionImpl implements ClientSession
{
    private final ClientData clientData;
    private InetAddress address;
    private Locale locale;
    private Contextor contextor;
    /**
     * Records the flag of the last initialiseContextor call; it counts only while a contextor
     * exists.
     */
    private boolean externalContextor;
    private UserSession userSession;
    private Object sharedUserId;

    public ClientSessionImpl(ClientData clientData)
    {
        this.clientData = clientData;
    }

    /**
     * Sets the session up for a client on this host: the loopback address, the default locale and
     * a contextor of its own.
     */
    public void initialiseLocalClient()
    {
        address = InetAddress.getLoopbackAddress();
        locale = Locale.getDefault();
        // Creates a contextor of the client's own, replacing any earlier one.
        contextor = new Contextor(false);
    }

    public InetAddress getAddress()
    {
        return address;
    }

    /**
     * The locations that contain the client's address.
     */
    public Collection<Location> getLocations()
    {
        Collection<Location> locations = new ArrayList<Location>();
        // Copies the location manager's matches into a fresh list on each call, so callers can
        // change the result without touching the manager's data.
        for (Iterator i = LocationManager.getLocations(address); i.hasNext();)
        {
            locations.add((Location) i.next());
        }
        return locations;
    }

    public Locale getSessionLocale()
    {
        return locale;
    }

    public String getSessionProperty(String name)
    {
        // The stored value is cast to String, so a non-string value put under the same key through
        // the client data fails here with ClassCastException.
        return (String) clientData.get(name);
    }

    public void setSessionProperty(String name, String value)
    {
        clientData.put(name, value);
    }

    public String translate(String key, Object[] args)
    {
        // Builds a new translator on each call from the current session locale.
        return new Translator(getSessionLocale()).translate(key, args);
    }

    public Transaction getTransaction()
    {
        return ConcertoTransactionManager.getTransaction();
    }

    public boolean hasContextor()
    {
        return contextor != null;
    }

    public Contextor getContextor()
    {
        return contextor;
    }

    public boolean isUsingExternalContextManager()
    {
        return contextor != null && externalContextor;
    }

    public void initialiseContextor(boolean external)
    {
        contextor = new Contextor(external);
        externalContextor = external;
    }

    public void setUserState(Object userUniqueId, String userId, UserSession userSession)
    {
        this.userSession = userSession;
        // Keeps the id only for a non-null session whose normal user is shared; logging out or
        // setting a normal user clears it.
        sharedUserId = userSession != null && userSession.getNormalUser().isSharedUser() ? userUniqueId : null;
    }

    public boolean hasLoggedInUser()
    {
        return userSession != null;
    }

    public UserSession getLoggedInUserSession()
    {
        return userSession;
    }

    public Object getSharedUserId()
    {
        return sharedUserId;
    }
}
