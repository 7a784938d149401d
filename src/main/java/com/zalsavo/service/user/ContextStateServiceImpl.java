/*
 * Implements context navigation for a user session by building ContextState objects from views and
 * items and pushing or popping them on the session's stack. setContext audits the change, applies
 * privacy and shared-user rules, and asks the client's contextor to set the common context. The
 * contextor reports back through a ContextChange whose accept, cancel and leave callbacks update
 * the session state, write history, close the audit event and forward to the caller's listener.
 * The pop methods change the stack first and push the popped states back if the contextor cancels.
 * Only an accepted result is committed through CcowService.
 */
package com.zalsavo.service.user;

import com.zalsavo.application.EntryPoint;
import com.zalsavo.audit.AuditLog;
import com.zalsavo.client.ClientSession;
import com.zalsavo.configuration.Configuration;
import com.zalsavo.contextor.Context;
import com.zalsavo.contextor.ContextChange;
import com.zalsavo.contextor.ContextChange.ContextChangeAdapter;
import com.zalsavo.contextor.ContextorException;
import com.zalsavo.contextor.EndContextChangesResult;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.EEntityAccessLevel;
import com.zalsavo.contextview.Entity;
import com.zalsavo.contextview.EntityPrivacySelector;
import com.zalsavo.service.CcowService;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.util.BoundedStack;
import com.orchestral.common.utility.StringPair;
import com.orionhealth.ccow.context.Item;

import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import nz.co.aldazo.audit.AuditEvent;

import org.apache.log4j.Logger;

public class ContextStateServiceImpl implements ContextStateService {
    
    private static final Logger logger = Logger.getLogger(ContextStateServiceImpl.class);
    
    @Override
    public ContextState createContextState(ClientSession clientSession, ContextView newContextView,
            Context contextWithItems) {
        return new ContextState(new ContextViewState(clientSession, newContextView, contextWithItems));
    }
    
    @Override
    public ContextState createContextState(ClientSession clientSession, ContextView newContextView,
            List<Context> contextItems) {
        return new ContextState(new ContextViewState(clientSession, newContextView, contextItems));
    }
    
    /*
     * absoluteIndex is the position in the context view state, not an offset relative to the current index.
     */
    @Override
    public ContextState createContextState(ClientSession clientSession, ContextView newContextView,
            List<Context> contextItems, int absoluteIndex) {
        return new ContextState(new ContextViewState(clientSession, newContextView, contextItems), absoluteIndex);
    }
    
    @Override
    public ContextState createContextState(UserSession userSession, int absoluteIndex) {
        // Passes the current state's view state object with the new index, so only the selected
        // item differs from the current state.
        return new ContextState(userSession.getContextState().getContextViewState(), absoluteIndex);
    }
    
    @Override
    public ContextState createContextState(ClientSession clientSession) {
        // Used when the common context suggests no view: the state carries neither view nor items.
        return new ContextState(new ContextViewState(clientSession));
    }
    
    @Override
    public EndContextChangesResult nextContext(UserSession userSession) throws ContextorException {
        // For example, current index 2 gives a state at index 3 in the same view state, which is
        // then pushed and set.
        final ContextState nextState = createContextState(userSession, userSession.getContextState().getIndex() + 1);
        return pushContextState(userSession, nextState);
    }
    
    @Override
    public EndContextChangesResult previousContext(UserSession userSession) throws ContextorException {
        // For example, current index 2 gives a state at index 1 in the same view state, which is
        // then pushed and set.
        final ContextState previousState = createContextState(userSession, userSession.getContextState().getIndex() - 1);
        return pushContextState(userSession, previousState);
    }
    
    @Override
    public EndContextChangesResult setContext(UserSession userSession, ContextChange contextChange)
            throws ContextorException {
        // The shorter overloads default to the null context change and to updating history.
        return setContext(userSession, contextChange, true);
    }
    
    @Override
    public EndContextChangesResult setContext(UserSession userSession, boolean updateContextHistory)
            throws ContextorException {
        return setContext(userSession, ContextChange.NULL_CONTEXT_CHANGE, updateContextHistory);
    }
    
    @Override
    public EndContextChangesResult setContext(UserSession userSession) throws ContextorException {
        return setContext(userSession, ContextChange.NULL_CONTEXT_CHANGE, true);
    }
    
    @Override
    public EndContextChangesResult setContext(final UserSession userSession, final ContextChange contextChange,
            final boolean updateContextHistory) throws ContextorException {
        // The current state must be non-null here, because its view state is read before any
        // check.
        final ContextState contextState = userSession.getContextState();
        ContextViewState contextViewState = contextState.getContextViewState();
        final ContextView contextView = contextState.getContextView();
        
        // Without a view there is nothing to publish, so this reports acceptance without auditing
        // or contacting the contextor.
        if (contextView == null) {
            return EndContextChangesResult.getAccept();
        }
        
        final ClientSession clientSession = userSession.getClientSession();
        // The item at the state's current index is what becomes the common context.
        final Context context = contextViewState.getContext(contextState.getIndex());
        
        AuditEvent event = null;
        
        // Audit the change when the current common context does not already contain this context
        if (!clientSession.getContextor().getContext().containsContext(context)) {
            // Each CCOW item is flattened to a name/value string pair for the audit record, in the
            // set's iteration order.
            Set<com.orionhealth.ccow.context.Item> items = context.getItems();
            
            com.orionhealth.ccow.context.Item itemArray[] = items
                    .toArray(new com.orionhealth.ccow.context.Item[items.size()]);
            
            StringPair[] contextItems = new StringPair[itemArray.length];
            for (int i = 0; i < itemArray.length; i++) {
                com.orionhealth.ccow.context.Item item = itemArray[i];
                contextItems[i] = new StringPair(item.getName().toString(), item.getValue().toString());
            }
            
            // The event opened here stays open until the contextor's accept, cancel or leave
            // callback closes it; it is never opened when the common context already contains this
            // context.
            event = AuditLog.log(null, clientSession, messages[3], AuditLog.getContextChangeEventType(),
                    contextView.getName(), contextItems);
        }
        
        // Copied into a final local so the anonymous ContextChange below can capture it.
        final AuditEvent finalEvent = event;
        
        // Shared-user logins never reach the contextor: they end in UserOverrideRequired, either
        // in the privacy branch or in the check below it.
        boolean requiresOverride = userSession.getLoggedInUser().isSharedUser();
        
        // Privacy is evaluated only when history updates are requested, so with false a restricted
        // entity goes straight on to the contextor unless the user is shared.
        if (contextView.isPrivacyEnabled() && updateContextHistory) {
            EEntityAccessLevel accessLevel = new EntityPrivacySelector(clientSession, contextView)
                    .getAccessLevel(contextView.resolveEntity(context));
            if (!accessLevel.hasFullAccess()) {
                EndContextChangesResult result;
                
                // The checks run in this order: a shared user wins, then permission to view detail
                // allows with override, and anything else is denied.
                if (requiresOverride) {
                    result = EndContextChangesResult.getUserOverrideRequired();
                } else if (accessLevel.hasPermissionToViewDetail()) {
                    result = EndContextChangesResult.getPrivacyAllowWithOverride();
                } else {
                    result = EndContextChangesResult.getPrivacyDeny();
                }
                
                // The caller's listener is told accept even though the contextor is never asked to
                // change context on this path.
                contextChange.accept();
                
                return result;
            }
        }
        
        if (requiresOverride) {
            return EndContextChangesResult.getUserOverrideRequired();
        }
        
        // The contextor calls back through this wrapper, which forwards each outcome to the
        // caller's contextChange and closes the audit event if one was opened.
        final EndContextChangesResult result = clientSession.getContextor().setContext(context, new ContextChange() {
            
            @Override
            public void accept() throws ContextorException {
                // Re-reads the view when the callback runs instead of using the outer contextView.
                final ContextView contextView = contextState.getContextView();
                
                final Context commonContext = clientSession.getContextor().getContext();
                
                // The state is updated from the contextor's common context before the caller's
                // accept runs, so the caller already sees the new context.
                contextState.updateContext(commonContext);
                
                contextChange.accept();
                
                if (contextView != null) {
                    // History is written only for views with history enabled and a non-empty
                    // context.
                    if (contextView.isEnableHistory() && (!contextState.getContext().isEmpty())) {
                        final Entity entity = contextView.resolveEntity(contextState.getContext());
                        userSession.getLoggedInUser().createOrUpdateHistoryEntry(contextView, entity);
                    }
                }
                
                if (finalEvent != null) {
                    finalEvent.close(closeMessage);
                }
            }
            
            @Override
            public void cancel() throws ContextorException {
                contextChange.cancel();
                
                if (finalEvent != null) {
                    // A cancelled change closes the audit event with the unable-to-set result
                    // instead of closeMessage.
                    finalEvent.close(AuditLog.getUnableToSetCommonContextResult());
                }
            }
            
            @Override
            public void leave() throws ContextorException {
                contextChange.leave();
                
                if (finalEvent != null) {
                    // Leaving closes the audit event with the same message as accepting.
                    finalEvent.close(closeMessage);
                }
            }
            
        });
        
        // Only an ACCEPT result is committed through CcowService.
        if (EndContextChangesResult.EndContextChangesResultType.ACCEPT == result.getEndContextChangesResultType()) {
            // commit the accepted context changes
            ConcertoServiceClient.locateService(CcowService.class).commitContextChanges(clientSession);
        }
        
        return result;
    }
    
    @Override
    public void pullStateFromCcow(UserSession userSession) {
        final ClientSession clientSession = userSession.getClientSession();
        final Context context = clientSession.getContextor().getContext();
        // If the session is already in sync with the common context, this returns without touching
        // the stack.
        if (context.equalsContext(userSession.getContextState().getCompleteContext())) {
            return;
        }
        
        ContextView suggestedContextView = context.suggestContextView(clientSession);
        
        // If the common context suggests no view, an empty state is pushed instead.
        final ContextState contextState = suggestedContextView != null ? createContextState(clientSession,
                suggestedContextView, context) : createContextState(clientSession);
        
        // The entry point is carried over only when there is a current state to compare the new
        // one against.
        if (!userSession.isContextStateStackEmpty()) {
            final ContextState currentContextState = userSession.getContextState();
            
            logger.debug(messages[2]);
            
            // if the view stays the same then preserve the last recorded entry point
            if (currentContextState != null) {
                final ContextView currentContextView = currentContextState.getContextView();
                final ContextView nextContextView = contextState.getContextView();
                
                // When the view is the same, copying the last entry point and its parameters keeps
                // back-navigation within the view working after the resync.
                if (currentContextView != null && currentContextView.equals(nextContextView)) {
                    final EntryPoint lastEntryPoint = currentContextState.getContextViewState().lastRecordedEntryPoint();
                    if (lastEntryPoint != null) {
                        contextState.getContextViewState().recordEntryPoint(lastEntryPoint,
                                currentContextState.getContextViewState().lastRecordedEntryPointAdditionalParameters());
                    }
                }
            }
        }
        
        // Pushed straight onto the session without calling setContext, because the contextor
        // already holds this context.
        userSession.pushContextState(contextState);
    }
    
    @Override
    public EndContextChangesResult pushContextState(UserSession userSession, ContextState contextState)
            throws ContextorException {
        return pushContextState(userSession, contextState, ContextChange.NULL_CONTEXT_CHANGE);
    }
    
    @Override
    public EndContextChangesResult pushContextState(UserSession userSession, ContextState contextState,
            final ContextChange contextChange) throws ContextorException {
        logger.debug(messages[0]);
        // setContext reads the top of the stack, so the push must come first.
        userSession.pushContextState(contextState);
        if (logger.isDebugEnabled()) {
            // The guard means getCompleteContext is called and concatenated only when debug
            // logging is on.
            logger.debug(ContextStateServiceImpl.messages[1] + userSession.getContextState().getCompleteContext());
        }
        // The adapter forwards accept, cancel and leave to the caller's change unchanged.
        return setContext(userSession, new ContextChangeAdapter() {
            
            @Override
            public void accept() throws ContextorException {
                contextChange.accept();
            }
            
            @Override
            public void cancel() throws ContextorException {
                contextChange.cancel();
            }
            
            @Override
            public void leave() throws ContextorException {
                contextChange.leave();
            }
        });
    }
    
    @Override
    public EndContextChangesResult popContextState(final UserSession userSession) throws ContextorException {
        // Popping first lets setContext publish the state beneath; a null pop result means there
        // is nothing to restore on cancel.
        final ContextState state = userSession.popContextState();
        return setContext(userSession, new ContextChangeAdapter() {
            
            @Override
            public void cancel() throws ContextorException {
                if (state != null) {
                    userSession.pushContextState(state);
                }
            }
        });
    }
    
    @Override
    public boolean canNavigateBack(UserSession userSession) {
        boolean canNavigateBack = userSession.isContextStateStackEmpty();
        if (canNavigateBack) {
            canNavigateBack = userSession.getContextState().getContextViewState().canNaviageBack();
            
            if (!canNavigateBack) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public EndContextChangesResult navigateBack(UserSession userSession) throws ContextorException {
        
        final ContextViewState contextViewState = userSession.getContextState().getContextViewState();
        
        // If the view state can still go back through recorded entry points, the last one is
        // removed and null is returned without contacting the contextor, so callers must handle a
        // null result; otherwise the stack is unwound.
        if (contextViewState.canNaviageBack()) {
            contextViewState.removeRecordedEntryPoint();
            return null;
        } else {
            return popMatchingContextStates(userSession);
        }
    }
    
    private EndContextChangesResult popMatchingContextStates(final UserSession userSession) throws ContextorException {
        // The size limit comes from configuration; the stack collects a run of popped states that
        // share the top state's view state.
        final BoundedStack<ContextState> poppedStates = new BoundedStack<ContextState>(
                Configuration.getContextViewStatesStackBound());
        
        if (!userSession.isContextStateStackEmpty()) {
            final ContextState contextState = userSession.popContextState();
            final ContextViewState topContextViewState = contextState.getContextViewState();
            poppedStates.push(contextState);
            
            // For example, with the stack A, B1, B2, B3 (top last) and equal view states for B1 to
            // B3, all three B states are popped and A becomes current for setContext.
            while (!userSession.isContextStateStackEmpty()
                    && topContextViewState != null
                    && topContextViewState.equals(userSession.getContextState().getContextViewState())) {
                poppedStates.push(userSession.popContextState());
            }
        }
        
        // The iterator is created now but used only in cancel, which pushes the popped states back
        // in whatever order BoundedStack's iterator yields them.
        final ListIterator<ContextState> iterator = poppedStates.iterator();
        
        return setContext(userSession, new ContextChangeAdapter() {
            
            @Override
            public void cancel() throws ContextorException {
                while (iterator.hasNext()) {
                    userSession.pushContextState(iterator.next());
                }
            }
        });
    }
    
    // stored strings are XOR-scrambled with a repeating five-value key
    private static String unscramble(String scrambled, int key0, int key1, int key2, int key3, int key4) {
        // The position modulo 5 selects the key, so index 7 uses key2 and index 10 uses key0; the
        // result is interned.
        char[] chars = scrambled.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Indexed by the methods above: entries 0 to 2 are debug log texts and entry 3 is the audit
     * text for a context change.
     */
    private static final String[] messages = {
            unscramble("", 126, 53, 50, 22, 107),
            unscramble("", 126, 53, 50, 22, 107),
            unscramble("", 126, 53, 50, 22, 107),
            unscramble("", 126, 53, 50, 22, 107) };
    /**
     * This text closes the audit event on accept and on leave.
     */
    private static final String closeMessage = unscramble("", 102, 106, 4, 31, 25);
    
}
