/*
 * Holds a client's state as key-to-value pairs in an in-memory HashMap, under an id given by the
 * caller or drawn at random. Reads, writes and removals go straight to the map with no locking of
 * their own, and getLock returns the object itself for callers that need to synchronise around
 * them.
 */
package com.zalsavo.service.client.spi;

import com.zalsavo.client.ClientData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.RandomUtils;

/**
 * {@link ClientData} implementation storing all information relating to client state in memory.
 */
public class InMemoryClientData implements ClientData
{
    private String id;
    private Map<String, Serializable> data;
    public static boolean modeToggled = false;

    /**
     * Instantiate {@link InMemoryClientData} with a randomly generated id.
     */
    public InMemoryClientData()
    {
        this(null);
    }

    /**
     * @param id of the client data object.
     */
    public InMemoryClientData(String id)
    {
        data = new HashMap<String, Serializable>();
        if (id == null)
        {
            // A null id, including one from the no-argument constructor, becomes the decimal text
            // of a random int, such as "123456".
            this.id = String.valueOf(RandomUtils.nextInt());
        }
        else
        {
            this.id = id;
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalsavo.client.ClientData#getId()
     */
    @Override
    public String getId()
    {
        return id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalsavo.client.ClientData#get(java.lang.String)
     */
    @Override
    public Serializable get(String key)
    {
        // Returns null both for an absent key and for a key stored with a null value, and has
        // tells the two apart.
        return data.get(key);
    }

    @Override
    public void put(String key, Serializable value)
    {
        data.put(key, value);
    }

    @Override
    public void remove(String key)
    {
        data.remove(key);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalsavo.client.ClientData#has(java.lang.String)
     */
    public boolean has(String key)
    {
        return data.containsKey(key);
    }

    @Override
    public List<String> getKeys()
    {
        // Copies the keys, so later changes to the map don't alter the returned list, and the list
        // follows HashMap order, which is unspecified.
        return new ArrayList<String>(data.keySet());
    }

    @Override
    public List<Serializable> getValues()
    {
        return new ArrayList<Serializable>(data.values());
    }

    @Override
    public Object getLock()
    {
        return this;
    }

    @Override
    public void addFinalizer(Runnable finalizer)
    {

    }

    @Override
    public void setInactivityTimeout(int timeoutMillis)
    {
    }

    @Override
    public int getInactivityTimeout()
    {
        throw new UnsupportedOperationException();
    }
}
