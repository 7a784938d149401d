/*
 * Keeps one ClientSession per thread in a static ThreadLocal shared by every instance of this
 * class. A thread sets its session, reads it as often as needed, then clears it. A read before the
 * set, or after the clear, throws IllegalStateException.
 */
package com.zalsavo.service.client.spi;

import com.zalsavo.client.ClientSession;
import com.zalsavo.service.client.ClientSessionManager;

public class ClientSessionManagerImpl implements ClientSessionManager
{
    private static final String missingSessionMessage = decode("");
    /**
     * Static, so all manager instances share the same per-thread slot, but a value set on one
     * thread is never seen on another.
     */
    private static final ThreadLocal<ClientSession> threadLocalSession = new ThreadLocal<ClientSession>();

    // Reverses the XOR obfuscation applied to string constants
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key depends on the index modulo five, so index 7 uses the same key as index 2.
            switch (i % 5)
            {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void clearThreadLocalSession()
    {
        // Stores null rather than removing the entry, and getThreadLocalSession treats null as no
        // session.
        threadLocalSession.set(null);
    }

    @Override
    public void setThreadLocalSession(ClientSession clientSession)
    {
        threadLocalSession.set(clientSession);
    }

    @Override
    public ClientSession getThreadLocalSession()
    {
        ClientSession clientSession = threadLocalSession.get();
        if (clientSession == null)
        {
            throw new IllegalStateException(missingSessionMessage);
        }
        return clientSession;
    }
}
