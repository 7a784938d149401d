package com.zalsavo.service.client;

import com.zalsavo.client.ClientSession;

/**
 * Manage ClientSession initialisation and access.
 */
public interface ClientSessionManager
{
    /**
     * Gets the {@link ClientSession} that is associated with the current thread.
     * 
     * @return The previously stored session.
     */
    ClientSession getThreadLocalSession();

    /**
     * Sets the specified {@link ClientSession} as the session for the current thread.
     * 
     * @param clientSession The {@link ClientSession} to store.
     */
    void setThreadLocalSession(ClientSession clientSession);

    /**
     * Clears the {@link ClientSession} that is associated with the current thread.
     */
    void clearThreadLocalSession();

}
