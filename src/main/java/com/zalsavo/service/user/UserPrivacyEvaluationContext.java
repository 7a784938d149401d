/*
 * Exposes a user session's view of one entity to privacy evaluation. The user, client address and
 * location names are read from the session on each call. Session data goes into the map passed in,
 * which UserSession hands to every context it creates.
 */
package com.zalsavo.service.user;

import com.zalsavo.contextview.Entity;
import com.zalsavo.contextview.PrivacyEvaluationContext;
import com.zalsavo.location.Location;
import com.zalsavo.user.User;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The privacy evaluation context a user session hands out for an entity; its session data is
 * the user session's.
 */
class UserPrivacyEvaluationContext implements PrivacyEvaluationContext
{
    private final UserSession userSession;
    private final Entity entity;
    private final Map<String, Object> sessionData;

    UserPrivacyEvaluationContext(UserSession userSession, Entity entity, Map<String, Object> sessionData)
    {
        this.userSession = userSession;
        this.entity = entity;
        this.sessionData = sessionData;
    }

    public User getUser()
    {
        // Reads the session on each call, so an override set after this context was made is seen
        // here.
        return userSession.getLoggedInUser();
    }

    public Entity getEntity()
    {
        return entity;
    }

    public InetAddress getInetAddress()
    {
        return userSession.getClientSession().getAddress();
    }

    public Set getLocationNames()
    {
        // Builds a fresh set on each call; locations that share a name give one entry.
        Set<String> names = new HashSet<String>();
        for (Location location : userSession.getClientSession().getLocations())
        {
            names.add(location.getName());
        }
        return names;
    }

    public void setSessionData(String key, Object data)
    {
        // Locks on the map itself because every context of the session writes to the same map; the
        // get below holds the same lock.
        synchronized (sessionData)
        {
            sessionData.put(key, data);
        }
    }

    public Object getSessionData(String key)
    {
        synchronized (sessionData)
        {
            return sessionData.get(key);
        }
    }
}
