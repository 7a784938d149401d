package com.zalsavo.client;

import com.zalsavo.contextor.Contextor;
import com.zalsavo.location.Location;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.service.user.UserSession;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Locale;

/**
 * A client of the portal: its address, locale, properties, contextor and logged-in user.
 */
public interface ClientSession
{
    InetAddress getAddress();

    Collection<Location> getLocations();

    Locale getSessionLocale();

    String getSessionProperty(String name);

    void setSessionProperty(String name, String value);

    String translate(String key, Object[] args);

    Transaction getTransaction();

    boolean hasContextor();

    Contextor getContextor();

    boolean isUsingExternalContextManager();

    /**
     * Replaces the contextor: one linked to the common context (external) or one of the client's own.
     */
    void initialiseContextor(boolean external);

    /**
     * Sets the logged-in user and its session; a null session logs the user out.
     */
    void setUserState(Object userUniqueId, String userId, UserSession userSession);

    boolean hasLoggedInUser();

    UserSession getLoggedInUserSession();

    /**
     * The unique id of the logged-in user when it is a shared user, else null.
     */
    Object getSharedUserId();
}
