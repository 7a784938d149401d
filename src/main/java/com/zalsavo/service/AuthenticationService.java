package com.zalsavo.service;

import com.zalsavo.client.ClientSession;
import com.zalsavo.security.authentication.AuthenticationException;
import com.zalsavo.security.authentication.Credentials;
import com.zalsavo.user.User;

/**
 * Service to authenticate users based on a set of credentials.
 */
public interface AuthenticationService
{

    /**
     * Authenticates the provided credentials.
     * If the {@link Credentials} represent an authenticated user, then it will be stored in the client state.
     * 
     * @param client Contains state related to a specific client session.
     * @param credentials Credentials of form implementation specific type.
     * @throws AuthenticationException Thrown if authenticated failed.
     */
    void authenticate(ClientSession client, Credentials credentials) throws AuthenticationException;

    /**
     * Authenticates and authorises the provided credentials.
     * If the {@link Credentials} represent an authenticated user, then it will be stored in the client state.
     * 
     * @param client Contains state related to a specific client session.
     * @param credentials Credentials of form implementation specific type.
     * @return Fully loaded user.
     * @throws AuthenticationException Thrown if authenticated failed.
     */
    User authenticateAndAuthoriseUser(ClientSession client, Credentials credentials) throws AuthenticationException;

}
