/*
 * Declares a per-client store of serializable values under string keys, together with a lock
 * object, finalizer callbacks and an inactivity timeout in milliseconds.
 */
package com.zalsavo.client;

import java.io.Serializable;
import java.util.List;

/**
 * The data a client keeps between its requests.
 */
public interface ClientData
{
    String getId();

    Serializable get(String key);

    void put(String key, Serializable value);

    void remove(String key);

    boolean has(String key);

    List<String> getKeys();

    List<Serializable> getValues();

    Object getLock();

    void addFinalizer(Runnable finalizer);

    void setInactivityTimeout(int timeoutMillis);

    int getInactivityTimeout();
}
