package com.zalsavo.service.user;

import com.zalsavo.client.ClientSession;
import com.zalsavo.user.User;

/**
 * Logs users in and out of client sessions.
 */
public interface UserSessionService
{
    /**
     * Makes the user the logged-in user of the client session: the session's user when it has
     * none, else the user overriding (or again the normal user of) its user session.
     */
    void setLoggedInUser(ClientSession clientSession, User user);

    /**
     * A new user session for the client session's logged-in user.
     */
    UserSession createUserSession(ClientSession clientSession);

    void logoutUser(ClientSession clientSession, ELogoutAuditReason reason);
}
