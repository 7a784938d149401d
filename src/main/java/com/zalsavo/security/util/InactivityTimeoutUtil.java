/*
 * Works out the inactivity timeout for the current client session. getTimeout first applies the
 * configured override when the logged-in user session has an overridden user. Otherwise
 * resolveTimeout uses the shortest location timeout, then the longest group timeout, then the
 * configured client default, and lets the user's own timeout shorten the result. Throughout, a
 * value of zero means "not set" and is skipped.
 */
package com.zalsavo.security.util;

import com.zalsavo.client.ClientSession;
import com.zalsavo.client.ClientSessionHelper;
import com.zalsavo.configuration.Configuration;
import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.group.Group;
import com.zalsavo.location.Location;
import com.zalsavo.user.User;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class InactivityTimeoutUtil {

    public static Timeout getTimeout() {
        int overrideTimeout = ConfigurationManager.getConfiguration().getUserOverrideInactivityTimeout();

        ClientSession clientSession = ClientSessionHelper.getClientSession();

        // The override needs both an overridden user and a nonzero configured value; with an
        // override of 0 the normal location, group and user resolution runs instead.
        if (clientSession.getLoggedInUserSession().hasOverriddenUser() && overrideTimeout != 0) {
            return new Timeout(overrideTimeout);
        }
        return resolveTimeout(clientSession.getLocations(), clientSession.getLoggedInUserSession().getLoggedInUser(), true);
    }

    public static Timeout getLastLocationTimeout(User user) {
        // Returns null when none of the user's last locations has a nonzero timeout.
        return shortestLocationTimeout(user.getLastLocations());
    }

    public static List<Timeout> getUserTimeoutsList() {
        ClientSession clientSession = ClientSessionHelper.getClientSession();
        Timeout timeout = resolveTimeout(clientSession.getLocations(), clientSession.getLoggedInUserSession().getLoggedInUser(), false);

        // Offers the presets up to and including the resolved timeout, ignoring the user's own
        // setting; indexOf matches by minutes, so a resolved 20 at index 2 yields three entries,
        // and a value not in TIMEOUTS gives -1 and an empty list.
        return Collections.unmodifiableList(Timeout.TIMEOUTS.subList(0, Timeout.TIMEOUTS.indexOf(timeout) + 1));
    }

    public static Timeout getLongestGroupTimeout(User user) {
        int timeout = 0;
        for (Group group : user.getGroupMemberships()) {
            int groupTimeout = group.getInactivityTimeout();
            // Keeps the maximum, so the most lenient group wins; starting at 0 means groups with 0
            // never change the result.
            if (timeout < groupTimeout) {
                timeout = groupTimeout;
            }
        }
        if (timeout == 0) {
            return null;
        }
        return new Timeout(timeout);
    }

    /**
     * userTimeout specifies whether the user's timeout is taken into account
     */
    private static Timeout resolveTimeout(Collection<Location> locations, User user, boolean userTimeout) {
        // A location timeout takes precedence over group timeouts, and the configured default
        // applies only when neither is set, so timeout is never null past this point.
        Timeout timeout = shortestLocationTimeout(locations);
        if (timeout == null) {
            timeout = getGroupOrDefaultTimeout(user);
        }

        int userInactivityTimeout = user.getInactivityTimeout();
        // The user's own timeout can only shorten the result: with a location timeout of 30, a
        // user value of 10 gives 10, while 45 leaves 30.
        if (userTimeout && userInactivityTimeout != 0 && userInactivityTimeout < timeout.getMinutes()) {
            timeout = new Timeout(userInactivityTimeout);
        }
        return timeout;
    }

    private static Timeout shortestLocationTimeout(Collection<Location> locations) {
        int timeout = 0;
        for (Location location : locations) {
            int locTimeout = location.getInactivityTimeout();
            // Takes the minimum nonzero value: location timeouts of 15, 0 and 10 give 10.
            if (locTimeout != 0 && (timeout == 0 || locTimeout < timeout)) {
                timeout = locTimeout;
            }
        }
        if (timeout == 0) {
            return null;
        }
        return new Timeout(timeout);
    }

    private static Timeout getGroupOrDefaultTimeout(User user) {
        Timeout groupTimeout = getLongestGroupTimeout(user);
        if (groupTimeout == null) {
            Configuration configuration = ConfigurationManager.getConfiguration();
            groupTimeout = new Timeout(configuration.getClientInactivityTimeout());
        }
        return groupTimeout;
    }

}
