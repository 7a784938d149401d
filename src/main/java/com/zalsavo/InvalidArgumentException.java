package com.zalsavo;

/**
 * Thrown when one of the argument values is invalid.
 *
 */
public class InvalidArgumentException extends AbstractException {

    /**
     * Constructor - passes the messageCode & parameter values to the super class (AbstractException).
     * @param pMessageCode the message id.
     */
    public InvalidArgumentException(String pMessageCode) {
        super(pMessageCode);
    }

    /**
     * Constructor - passes the messageCode & parameter values to the super class (AbstractException).
     * @param pMessageCode the message id.
     * @param pParameter1 the parameter value.
     */
    public InvalidArgumentException(String pMessageCode, Object pParameter1) {
        super(pMessageCode, pParameter1);
    }

    /**
     * Constructor - passes the messageCode & parameter values to the super class (AbstractException).
     * @param pMessageCode the message id.
     * @param pParameter1 the parameter value.
     * @param pParameter2 the parameter value.
     */
    public InvalidArgumentException(String pMessageCode, Object pParameter1, Object pParameter2) {
        super(pMessageCode, pParameter1, pParameter2);
    }

    /**
     * Constructor - passes the messageCode & parameter values to the super class (AbstractException).
     * @param pMessageCode the message id.
     * @param pParams the parameters.
     */
    public InvalidArgumentException(String pMessageCode, Object[] pParams) {
        super(pMessageCode, pParams);
    }

    /**
     * @param pMessageCode the message id.
     * @param pCause the original exception.
     */
    public InvalidArgumentException(String pMessageCode, Throwable pCause) {
        super(pMessageCode, pCause);
    }

    /**
     * @param pMessageCode the message id.
     * @param pParameter1 the parameter value.
     * @param pCause the original exception.
     */
    public InvalidArgumentException(
        String pMessageCode,
        Object pParameter1,
        Throwable pCause) {

        super(pMessageCode, pParameter1, pCause);
    }

    /**
     * @param pMessageCode the message id.
     * @param pParameter1 the parameter value.
     * @param pParameter2 the parameter value.
     * @param pCause the original exception.
     */
    public InvalidArgumentException(
        String pMessageCode,
        Object pParameter1,
        Object pParameter2,
        Throwable pCause) {

        super(pMessageCode, pParameter1, pParameter2, pCause);
    }
    
    /**
     * @param pMessageCode the message id.
     * @param pParams the parameters.
     * @param pCause the original exception.
     */
    public InvalidArgumentException(
        String pMessageCode,
        Object[] pParams,
        Throwable pCause) {

        super(pMessageCode, pParams, pCause);
    }
}
