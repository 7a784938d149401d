package com.zalsavo.service.user;

import com.zalsavo.application.EntryPoint;
import com.zalsavo.client.ClientSession;
import com.zalsavo.client.InformationPrivacyState;
import com.zalsavo.client.PrivacyOverrideState;
import com.zalsavo.contextview.Entity;
import com.zalsavo.contextview.PrivacyEvaluationContext;
import com.zalsavo.user.User;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The session of a logged-in user: the user (and the user overriding it), the stack of context
 * states, and what privacy evaluation has found out for each entity.
 */
public class UserSession
{
    private final ClientSession clientSession;
    private final User normalUser;
    private User overridingUser;
    private final ContextState initialContextState;
    private final LinkedList<ContextState> contextStates = new LinkedList<ContextState>();
    private final Map<String, PrivacyOverrideState> privacyOverrideStates = new HashMap<String, PrivacyOverrideState>();
    private final Map<String, Object> sessionData = new HashMap<String, Object>();

    public UserSession(ClientSession clientSession, User user)
    {
        this.clientSession = clientSession;
        this.normalUser = user;
        this.initialContextState = new ContextState(new ContextViewState(clientSession));
    }

    public ClientSession getClientSession()
    {
        return clientSession;
    }

    /**
     * The user who logged in.
     */
    public User getNormalUser()
    {
        return normalUser;
    }

    /**
     * The user overriding the normal user, if any, else the normal user.
     */
    public User getLoggedInUser()
    {
        return overridingUser != null ? overridingUser : normalUser;
    }

    public boolean hasOverriddenUser()
    {
        return overridingUser != null;
    }

    /**
     * Another user overrides the normal user; the normal user ends the override.
     */
    void setLoggedInUser(User user)
    {
        overridingUser = user.equals(normalUser) ? null : user;
    }

    /**
     * The context state on top of the stack; a state without context view when the stack is empty.
     */
    public ContextState getContextState()
    {
        return contextStates.isEmpty() ? initialContextState : contextStates.getFirst();
    }

    public boolean isContextStateStackEmpty()
    {
        return contextStates.isEmpty();
    }

    public void pushContextState(ContextState contextState)
    {
        contextStates.addFirst(contextState);
    }

    /**
     * @return the state taken off the stack, or null when it was empty.
     */
    public ContextState popContextState()
    {
        return contextStates.isEmpty() ? null : contextStates.removeFirst();
    }

    public PrivacyOverrideState getPrivacyOverrideState(Entity entity)
    {
        PrivacyOverrideState state = privacyOverrideStates.get(entity.getEntityId());
        if (state == null)
        {
            state = new PrivacyOverrideState();
            privacyOverrideStates.put(entity.getEntityId(), state);
        }
        return state;
    }

    public PrivacyEvaluationContext getPrivacyEvaluationContext(Entity entity)
    {
        return new UserPrivacyEvaluationContext(this, entity, sessionData);
    }

    /**
     * The privacy state of the entity of the current context.
     */
    public InformationPrivacyState getInformationPrivacyState()
    {
        ContextState contextState = getContextState();
        Entity entity = contextState.getContextView() == null ? null
                : contextState.getContextView().resolveEntity(contextState.getContext());
        return new InformationPrivacyState(entity, entity == null ? new PrivacyOverrideState() : getPrivacyOverrideState(entity));
    }

    /**
     * The entry point to open when nothing else is: none, so null.
     */
    public EntryPoint getUserHomePage()
    {
        return null;
    }
}
