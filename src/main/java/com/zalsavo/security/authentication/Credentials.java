package com.zalsavo.security.authentication;

/**
 * What a client presents to be authenticated.
 */
public interface Credentials
{
}
