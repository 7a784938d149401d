/*
 * Logs a user into a client session, or overrides the user of its existing user session, and logs
 * out by clearing the session's user state.
 */
package com.zalsavo.service.user;

import com.zalsavo.client.ClientSession;
import com.zalsavo.user.User;

public class UserSessionServiceImpl implements UserSessionService
{
    public void setLoggedInUser(ClientSession clientSession, User user)
    {
        if (clientSession.hasLoggedInUser())
        {
            clientSession.getLoggedInUserSession().setLoggedInUser(user);
        }
        else
        {
            clientSession.setUserState(user.getUniqueID(), user.getUserID(), new UserSession(clientSession, user));
        }
    }

    public UserSession createUserSession(ClientSession clientSession)
    {
        // Built for whoever is logged in now, overriding user included, so that user becomes the
        // new session's normal user.
        return new UserSession(clientSession, clientSession.getLoggedInUserSession().getLoggedInUser());
    }

    public void logoutUser(ClientSession clientSession, ELogoutAuditReason reason)
    {
        // Clears the unique id, user id and user session together.
        clientSession.setUserState(null, null, null);
    }
}
