package com.zalsavo;

/**
 * This exception is thrown when a user without admin privileges tries to perform an admin action.
 */
public class InsufficientAdminPrivilegesException extends AbstractException {

	public static final String DELETE_USER = "DELETE_USER";
	public static final String CREATE_USER = "CREATE_USER";	
	
	public InsufficientAdminPrivilegesException(String pMessageCode) {
		super(pMessageCode);
	}

}
