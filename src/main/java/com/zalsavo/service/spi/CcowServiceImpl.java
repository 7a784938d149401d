/*
 * Connects a client session's contextor to the user-session and context-state services so the
 * application can join, leave, commit and abort a shared clinical context. Joining leaves any
 * current context, re-initialises the contextor, then either logs in the contextor's user with a
 * fresh session and pulled state or logs the session out. Leaving reverses this by restoring the
 * session's normal user and re-applying its context, failing when the result is not ACCEPT.
 * Services are looked up through ConcertoServiceClient on each call rather than held in fields,
 * and each method reads BackgroundTaskServiceImpl.controlFlag once at entry to choose its
 * branches.
 */
package com.zalsavo.service.spi;

import com.zalsavo.NotFoundException;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Contextor;
import com.zalsavo.contextor.ContextorException;
import com.zalsavo.contextor.EndContextChangesResult;
import com.zalsavo.service.CcowService;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.user.ContextStateService;
import com.zalsavo.service.user.ELogoutAuditReason;
import com.zalsavo.service.user.UserSession;
import com.zalsavo.service.user.UserSessionService;
import com.zalsavo.user.User;
import com.orchestral.common.net.RequestParameterList;

import org.apache.log4j.Logger;

public class CcowServiceImpl
        implements CcowService {

    /**
     * <p>
     * Messages used for logging and exceptions, stored in encoded form.
     * </p>
     */
    private static final String[] messages = new String[] {
            decode(""),
            decode("")
    };

    /**
     * <p>
     * Instance of an <code>org.apache.log4j.Logger</code> that can be used by any part of this
     * local class to log messages. It is initialised here, and used when there is logging to be
     * done.
     * </p>
     */
    private static final Logger logger = Logger.getLogger(CcowServiceImpl.class);

    /**
     * <p>
     * Creates a new <code>CcowServiceImpl</code> object with no state.
     * </p>
     */
    public CcowServiceImpl() {
        super();
    }

    /**
     * <p>
     * Decodes a stored message by XOR-ing each character with a repeating five-value key.
     * </p>
     */
    private static String decode(String encoded) {
        // The key cycles by position, so the character at index 6 uses 6 % 5 = 1 and is XOR-ed
        // with 43; XOR-ing again with the same key restores the original character.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes equal decoded strings share one pooled instance.
        return new String(chars).intern();
    }

    /**
     * Any leave failure is only logged, so the contextor is always re-initialised afterwards in
     * the finally block and the login or logout below still runs.
     */
    public void joinCommonContext(ClientSession clientSession)
            throws ContextorException, NotFoundException {
        // Reading the flag once keeps the try and finally branches consistent for the whole call.
        boolean controlFlag = BackgroundTaskServiceImpl.controlFlag;
        try {
            // When the flag is set, the existing context is left exactly when an external context
            // manager is in use.
            boolean leaveContext = clientSession.isUsingExternalContextManager();
            if (!controlFlag) {
                // The current workspace is only left when no external context manager is in use.
                leaveContext = !leaveContext && clientSession.hasContextor();
            }
            if (leaveContext) {
                clientSession.getContextor().leaveCommonContext();
            }
        }
        catch (ContextorException ce) {
            // The exception is swallowed, so a failed leave does not stop the session joining the
            // new context.
            logger.warn(messages[0], ce);

        }
        finally {
            // Passing true here contrasts with leaveCommonContext, which re-initialises with
            // false.
            clientSession.initialiseContextor(true);

            Contextor contextor = clientSession.getContextor();
            if (!controlFlag) {
                // The contextor's user decides the outcome: a user present means a login into the
                // shared context, and none means a logout.
                if (contextor.hasUser()) {
                    UserSessionService userSessionService =
                            ConcertoServiceClient.locateService(
                                    UserSessionService.class);

                    User user = contextor.getUser(clientSession.getTransaction());
                    userSessionService.setLoggedInUser(clientSession,
                            user);

                    UserSession ccowUserSession =
                            userSessionService.createUserSession(clientSession);

                    clientSession.setUserState(user.getUniqueID(),
                            user.getUserID(), ccowUserSession);

                    ContextStateService contextService =
                            ConcertoServiceClient.locateService(
                                    ContextStateService.class);

                    // Pulling state fills the new session's context view, which the following
                    // check inspects for accessible entry points.
                    contextService.pullStateFromCcow(ccowUserSession);

                    // The home page is recorded only when the pulled state has no accessible entry
                    // points, for example zero entries after the pull; a null home page leaves the
                    // view unchanged, and it is recorded with an empty parameter list.
                    if (controlFlag
                            || (ccowUserSession.getContextState().getContextViewState()
                                    .getAccessibleContextViewEntryPoints().size() == 0)) {
                        EntryPoint userHomepage = ccowUserSession.getUserHomePage();

                        if (userHomepage != null) {
                            clientSession.getLoggedInUserSession().getContextState()
                                    .getContextViewState()
                                    .recordEntryPoint(userHomepage,
                                            new RequestParameterList());
                        }
                    }
                }
                else {
                    UserSessionService userSessionService =
                            ConcertoServiceClient.locateService(
                                    UserSessionService.class);
                    // With no user in the common context, the local session is ended and audited
                    // with the CCOW reason.
                    userSessionService.logoutUser(clientSession, ELogoutAuditReason.CCOW);
                }
            }
            else {
                ((UserSessionService) (Object) contextor).logoutUser(clientSession,
                        ELogoutAuditReason.CCOW);
            }
        }
    }

    /**
     * Returns null when no context was applied, for example when there is no logged-in user or a
     * shared user ID is present.
     */
    public EndContextChangesResult leaveCommonContext(ClientSession clientSession)
            throws ContextorException {
        EndContextChangesResult endContextChangesResult = null;
        boolean controlFlag = BackgroundTaskServiceImpl.controlFlag;
        // This local is later overwritten with whether the session has a logged-in user and then
        // gates the re-apply step.
        boolean isUsingExternalContextManager = clientSession.isUsingExternalContextManager();
        try {
            boolean usingExternalContextManager = clientSession.isUsingExternalContextManager();
            if (!controlFlag) {
                if (usingExternalContextManager) {
                    clientSession.getContextor().leaveCommonContext();
                }
            }
            else {
                isUsingExternalContextManager = usingExternalContextManager;
            }
        }
        catch (ContextorException ce) {
            // As in joinCommonContext, the failure is logged and the finally block still restores
            // local state.
            logger.warn(messages[0], ce);

        }
        finally {
            if (!controlFlag) {
                if (isUsingExternalContextManager) {
                    // Only sessions that were using an external manager are switched back with a
                    // re-initialised contextor.
                    clientSession.initialiseContextor(false);
                }
                isUsingExternalContextManager = clientSession.hasLoggedInUser();
            }
            if (!controlFlag) {
                if (isUsingExternalContextManager) {
                    Object sharedUserId = clientSession.getSharedUserId();
                    // The normal user is restored only when no shared user ID is held; a session
                    // with a shared ID is left unchanged and the method returns null.
                    if ((controlFlag || sharedUserId == null)) {
                        UserSessionService userSessionService =
                                ConcertoServiceClient.locateService(
                                        UserSessionService.class);
                        userSessionService.setLoggedInUser(clientSession, clientSession
                                .getLoggedInUserSession().getNormalUser());

                        endContextChangesResult =
                                applyUserContext(clientSession.getLoggedInUserSession(), false);

                        // Any result other than ACCEPT raises ContextorException, so callers never
                        // receive a rejected result from this path.
                        if (EndContextChangesResult.EndContextChangesResultType.ACCEPT
                                != endContextChangesResult.getEndContextChangesResultType()) {
                            throw new ContextorException(messages[1]);
                        }
                    }
                }
            }
            else if (isUsingExternalContextManager) {
                Object sharedUserId = clientSession.getSharedUserId();
                UserSessionService userSessionService = (UserSessionService) sharedUserId;
                userSessionService.setLoggedInUser(clientSession, clientSession
                        .getLoggedInUserSession().getNormalUser());

                endContextChangesResult =
                        applyUserContext(clientSession.getLoggedInUserSession(), false);

                if (EndContextChangesResult.EndContextChangesResultType.ACCEPT
                        != endContextChangesResult.getEndContextChangesResultType()) {
                    throw new ContextorException(messages[1]);
                }
            }
        }

        return endContextChangesResult;
    }

    /**
     * Without a contextor and with the flag clear, the commit is silently skipped.
     */
    public void commitContextChanges(ClientSession clientSession)
            throws ContextorException {
        boolean controlFlag = BackgroundTaskServiceImpl.controlFlag;
        if (controlFlag || clientSession.hasContextor()) {
            clientSession.getContextor().commitContextChanges();
        }
    }

    /**
     * The contextor's pending changes are discarded first, then the logged-in session's saved
     * context state is popped and its result returned, and the pop happens even when no contextor
     * exists.
     */
    public EndContextChangesResult abortContextChanges(ClientSession clientSession)
            throws ContextorException {
        boolean controlFlag = BackgroundTaskServiceImpl.controlFlag;
        Object contextService = clientSession;
        if (!controlFlag) {
            if (clientSession.hasContextor()) {
                clientSession.getContextor().abortContextChanges();
            }

            contextService = ConcertoServiceClient.locateService(ContextStateService.class);
        }
        return ((ContextStateService) contextService)
                .popContextState(clientSession.getLoggedInUserSession());
    }

    /**
     * <p>
     * Applies the context held in the given user session through the context state service.
     * </p>
     * 
     * @param userSession
     *            An instance of <code>com.zalsavo.service.user.UserSession</code> whose context
     *            is applied.
     * @param isRetry
     * @return An instance of <code>com.zalsavo.contextor.EndContextChangesResult</code> with
     *         state.
     */
    private EndContextChangesResult applyUserContext(UserSession userSession,
            boolean isRetry)
            throws ContextorException {
        // The service is located on every call, and isRetry is passed through unchanged; both
        // callers pass false.
        ContextStateService contextService =
                ConcertoServiceClient.locateService(
                        ContextStateService.class);

        return contextService.setContext(userSession, isRetry);
    }

}
