package com.zalsavo.service;

import com.zalsavo.NotFoundException;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.ContextorException;
import com.zalsavo.contextor.EndContextChangesResult;

/**
 * Joins, leaves, commits and aborts a common context.
 * 
 */
public interface CcowService
{

    /**
     * Join the common context.
     * 
     * @param clientSession to join the common context.
     * @throws NotFoundException if a common context was not found.
     * @throws ContextorException if a failure occurred when joining the common context.
     */
    void joinCommonContext(ClientSession clientSession) throws NotFoundException, ContextorException;

    /**
     * Leave the common context.
     * 
     * @param clientSession to leave the common context.
     * @return the result of leaving the context, including a list of failed changes to output values.
     * @throws ContextorException if unable to leave the common context.
     */
    EndContextChangesResult leaveCommonContext(ClientSession clientSession) throws ContextorException;

    /**
     * Commit context changes.
     * 
     * @param clientSession with context changes to commit.
     * @throws ContextorException if unable to commit context changes.
     */
    void commitContextChanges(ClientSession clientSession) throws ContextorException;

    /**
     * Abort context changes.
     * 
     * @param clientSession with context changes to abort.
     * @return the result of abort context changes, which includes a list of failed changes to output values.
     * @throws ContextorException if unable to abort context changes.
     */
    EndContextChangesResult abortContextChanges(ClientSession clientSession) throws ContextorException;

}
