package com.zalsavo.contextview;

import java.net.InetAddress;
import java.util.Map;
import java.util.Properties;

/**
 * DataAppender is the interface that must be implemented for a
 * DataAppender implementation to be used within Concerto.
 *
 */
public interface DataAppender {

    /**
     * Initialises this DataAppender with its name and parameters.
     *
     * @param uniqueName Unique identifier for this DataAppender
     * @param parameters The DataAppender parameters
     * @throws DataAppenderInitialisationException Thrown if the DataAppender could not be initialised correctly.
     */
    void init(String uniqueName, Properties parameters) throws DataAppenderInitialisationException;

    /**
     * Retrieves the values of the DataAppenderEntries of this
     * DataAppender.
     *
     * @param uid The unique identifier for the acting user
     * @param sessionId Session identifier of the calling client
     * @param host The address of the remote client host or null
     *
     * @return Map containing mappings for each of the
     * DataAppenderEntries included in the configuration.
     *
     * @throws DataAppenderException Thrown when a problem occurs retrieving
     * data for this DataAppender.
     */
    Map getData(String uid, String sessionId, InetAddress host) throws DataAppenderException;

    /**
     * Called when this DataAppender is destroyed.
     */
    void destroy();

    /**
     * <p>Retrieve a flag indicating whether the <code>getData</code> method requires the
     * remote client host address to be supplied.</p>
     * 
     * @return <code>true</code> If host information is required, <code>false</code> if not.
     */
    boolean usesInetAddress();
}
