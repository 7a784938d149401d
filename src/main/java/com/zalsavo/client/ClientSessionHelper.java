package com.zalsavo.client;

import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.ClientSessionManager;

/**
 * Reaches the client session of the current thread.
 */
public class ClientSessionHelper
{
    public static ClientSession getClientSession()
    {
        return ConcertoServiceClient.locateService(ClientSessionManager.class).getThreadLocalSession();
    }

    public static String translate(String key, Object... args)
    {
        return getClientSession().translate(key, args);
    }

    /**
     * Translates a text of the configuration (a name or description).
     */
    public static String translateConfiguration(String key)
    {
        return translate(key);
    }
}
