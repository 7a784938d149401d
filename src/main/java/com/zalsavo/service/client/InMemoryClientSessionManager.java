package com.zalsavo.service.client;

import com.zalsavo.client.ClientSession;

/**
 * Create {@link ClientSession}'s for in-memory tasks such as jobs.
 */
public interface InMemoryClientSessionManager
{
    /**
     * Creates a {@link ClientSession} that is associated with the current thread.
     * 
     * @return The newly created {@link ClientSession}.
     */
    ClientSession createClientSession();

}
