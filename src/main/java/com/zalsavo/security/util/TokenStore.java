package com.zalsavo.security.util;

import com.orchestral.properties.collections.NameValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import nz.co.aldazo.security.Crypt;
import nz.co.aldazo.util.KeyFactory;

/**
 * TokenStore generates and validates random tokens.
 * <p>
 * TokenStore uses an autonomous garbage collection thread to maintain the data structure. Tokens only remain valid for a limited time so once
 * they have been used or have expired they are removed from the data structure.
 *
 */
public class TokenStore {

    // ---------- INNER CLASSES ---------------------------------------------------------------------------------------------------------------------------------------------

    /*
     * The layer of indirection for the values in the ReaperMap
     */
    private static class ExpiringValue {

        // ---------- INSTANCE VARIABLES --------------------
        private final Object value;
        private final long createdMillis;
        // --------------------------------------------------

        // ---------- STATIC VARIABLES -------------------
        private static long expiryMillis = 121000;
        // -----------------------------------------------

        public static void setExpiry(long expiryMillis) {
            ExpiringValue.expiryMillis = expiryMillis;
        }

        public ExpiringValue(Object value) {
            this.value = value;
            this.createdMillis = System.currentTimeMillis();
        }

        public Object getObject() {
            return value;
        }

        public boolean hasExpired() {
            return createdMillis + expiryMillis < System.currentTimeMillis();
        }
    }
    // ---------- INNER_CLASSES -------------------------------------------------------------------------------------------------------------------------------------------

    /*
     * The backing data store
     */
    @SuppressWarnings("unchecked")
    private static class ReaperMap extends HashMap implements Runnable {

        // ---------- STATIC VARIABLES ---------------------------------------------------------------------------------------------------------------------------------
        private static ReaperMap instance = new ReaperMap();
        private static long sleepTime = 300000;
        // -------------------------------------------------------------------------------------------------------------------------------------------------------------

        // ---------- INSTANCE VARIABLES --------------------------------------------------------------------------------------------------------------------------------
        private final Thread reaper;
        private static final String reaperName = "";
        // -------------------------------------------------------------------------------------------------------------------------------------------------------------

        public static ReaperMap getInstance() {
            return instance;
        }

        public static void setSleepTime(long sleepTime) {
            ReaperMap.sleepTime = sleepTime;
        }

        private ReaperMap() {
            reaper = new Thread(this, reaperName);
            reaper.setDaemon(true);
            reaper.start();
        }

        @Override
        public synchronized Object get(Object key) {
            ExpiringValue value = (ExpiringValue) super.get(key);
            if (value == null || value.hasExpired()) {
                remove(key);
                return null;
            }
            return value.getObject();
        }

        @Override
        public synchronized Object put(Object key, Object value) {
            Object previous = super.put(key, new ExpiringValue(value));
            if (previous == null) {
                return null;
            }
            return ((ExpiringValue) previous).getObject();
        }

        @Override
        public synchronized Collection values() {
            Collection result = new ArrayList();
            for (ExpiringValue ev : (Collection<ExpiringValue>) super.values()) {
                result.add(ev.getObject());
            }
            return result;
        }

        @Override
        public synchronized boolean containsValue(Object value) {
            return values().contains(value);
        }

        public void run() {
            while (true) {
                synchronized (this) {
                    Set entrySet = entrySet();
                    for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
                        Entry entry = (Entry) iter.next();
                        if (((ExpiringValue) entry.getValue()).hasExpired()) {
                            iter.remove();
                        }
                    }
                }

                try {
                    synchronized (this) {
                        this.wait(sleepTime);
                    }
                } catch (InterruptedException e) {

                }
            }
        }
    }
    // ----------- INNER CLASSES --------------------------------------------------------------------------------------------------------------------------------------------

    // ---------- INSTANCE VARIABLES ---------------------
    private static TokenStore instance = null;
    private final ReaperMap store; // Singleton
    // ---------------------------------------------------

    public static TokenStore getInstance() {
        if (instance == null) {
            instance = new TokenStore();
        }
        return instance;
    }

    private TokenStore() {
        store = ReaperMap.getInstance();
    }

    /**
     * Generates a token for the specified path and page.
     *
     * @param path The user packet path
     * @param pageName The page name
     * @return A random token
     */
    public String getToken(String path, String pageName) {
        String token = Crypt.hash(KeyFactory.createKey() + KeyFactory.createKey() + KeyFactory.createKey());
        store.put(new NameValue(path, pageName), token);
        return token;
    }

    /**
     * Validates the specified token in combination with the specified path and page.
     * <p>
     * If a token is found and it matches the parameter value a true value is returned, otherwise false.
     *
     * @param path The user packet path
     * @param pageName The page name
     * @param theirToken Previously generated token to validate
     * @return boolean true if the token is valid otherwise false
     */
    public boolean isTokenValid(String path, String pageName, String theirToken) {
        NameValue key = new NameValue(path, pageName);

        if (theirToken == null) {
            return false;
        }

        synchronized (store) {
            if (theirToken.equals(store.get(key))) {
                // Remove the entry as it has been used.
                store.remove(key);

                return true;
            }
        }
        return false;
    }
}
