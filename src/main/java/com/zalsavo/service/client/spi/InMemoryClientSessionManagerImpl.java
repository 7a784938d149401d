/*
 * Builds a ClientSession around new InMemoryClientData with a random id and calls
 * initialiseLocalClient on it before returning, so callers receive a session that is already
 * initialised.
 */
package com.zalsavo.service.client.spi;

import com.zalsavo.client.ClientSession;
import com.zalsavo.client.ClientSessionImpl;
import com.zalsavo.service.client.InMemoryClientSessionManager;

/**
 * Creates {@link ClientSession} for use by tasks/jobs etc.
 * 
 */
public class InMemoryClientSessionManagerImpl implements InMemoryClientSessionManager
{
    @Override
    public ClientSession createClientSession()
    {
        ClientSessionImpl clientSession = new ClientSessionImpl(new InMemoryClientData());

        clientSession.initialiseLocalClient();
        return clientSession;
    }
}
