/*
 * Declares the operations for building context states from a view and its items, and for moving a
 * user session's stack of context states forward, back or onto a new state. Each move asks the
 * session's contextor to set the common context and reports the outcome as an
 * EndContextChangesResult. Every method taking a UserSession reads that session's current context
 * state, so the session must already hold one before navigating.
 */
package com.zalsavo.service.user;

import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Context;
import com.zalsavo.contextor.ContextChange;
import com.zalsavo.contextor.ContextorException;
import com.zalsavo.contextor.EndContextChangesResult;
import com.zalsavo.contextview.ContextView;

import java.util.List;

public interface ContextStateService {

    ContextState createContextState(ClientSession clientSession, ContextView newContextView, Context contextWithItems);

    ContextState createContextState(ClientSession clientSession, ContextView newContextView,
            List<Context> contextItems);

    /**
     * Creates a context state for the given items; absoluteIndex is its position in the context view state, not an
     * offset relative to the current index.
     */
    ContextState createContextState(ClientSession clientSession, ContextView newContextView,
            List<Context> contextItems, int absoluteIndex);

    /**
     * Builds on the view state of the session's current context state, selecting the item at
     * absoluteIndex within it.
     */
    ContextState createContextState(UserSession userSession, int absoluteIndex);

    ContextState createContextState(ClientSession clientSession);

    /**
     * Next and previous step the current index by one within the same view state and push the
     * resulting state.
     */
    EndContextChangesResult nextContext(UserSession userSession) throws ContextorException;

    EndContextChangesResult previousContext(UserSession userSession) throws ContextorException;

    EndContextChangesResult setContext(UserSession userSession, ContextChange contextChange) throws ContextorException;

    /**
     * In the shown implementation, passing false skips the privacy access check before the
     * contextor is asked.
     */
    EndContextChangesResult setContext(UserSession userSession, boolean updateContextHistory) throws ContextorException;

    EndContextChangesResult setContext(UserSession userSession) throws ContextorException;

    EndContextChangesResult setContext(UserSession userSession, ContextChange contextChange, boolean updateContextHistory)
            throws ContextorException;

    /**
     * Resyncs the session from the contextor's common context, pushing a new state only when it
     * differs from the current one.
     */
    void pullStateFromCcow(UserSession userSession);

    EndContextChangesResult pushContextState(UserSession userSession, ContextState contextState)
            throws ContextorException;

    EndContextChangesResult pushContextState(UserSession userSession, ContextState contextState,
            ContextChange contextChange) throws ContextorException;

    /**
     * When the contextor cancels, the implementation pushes the popped state back.
     */
    EndContextChangesResult popContextState(UserSession userSession) throws ContextorException;

    boolean canNavigateBack(UserSession userSession);

    EndContextChangesResult navigateBack(UserSession userSession) throws ContextorException;
    
    
}
