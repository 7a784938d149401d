package com.zalsavo.security.information;

/**
 * Information in a form that can leave the server and come back.
 */
public interface InformationToken {

	String getToken();

}
