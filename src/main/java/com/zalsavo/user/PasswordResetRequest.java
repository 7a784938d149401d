/*
 * Wraps a stored record of a user's password reset request. The four-argument constructor fills in
 * the request id, the user's bean and the current time. Equality, ordering and hashing come from
 * the underlying bean.
 */
package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.PasswordResetRequestBean;
import com.zalsavo.persistence.user.UserBean;

import java.util.Date;

/**
 * Stores a record of a user's request to reset their password.
 */
public class PasswordResetRequest extends Delegator implements Comparable<PasswordResetRequest>
{
    public PasswordResetRequest(Transaction transaction, PasswordResetRequestBean bean)
    {
        super(transaction, bean);
    }
    
    public PasswordResetRequest(Transaction transaction, PasswordResetRequestBean bean, String requestId, User user)
    {
        // The delegate is set up first, so the fields below are written straight onto the given
        // bean.
        this(transaction, bean);
        bean.setRequestId(requestId);
        bean.setUser((UserBean)user.getDelegate());
        // The request time is the moment this wrapper is built, not a caller-supplied value.
        bean.setRequestTime(new Date());
    }

    private PasswordResetRequestBean getBean()
    {
        return (PasswordResetRequestBean)getDelegate();
    }

    public String getRequestId()
    {
        return getBean().getRequestId();
    }

    public User getUser()
    {
        return new User(getTransaction(), getBean().getUser());
    }

    public Date getRequestTime()
    {
        return getBean().getRequestTime();
    }

    // Utility Methods *********************************************************

    public boolean equals(Object obj)
    {
        // Equality means compareTo returns 0, which follows the bean's ordering. Null and other
        // types return false before any cast.
        return (obj instanceof PasswordResetRequest)
                && compareTo((PasswordResetRequest)obj) == 0;
    }

    public int hashCode()
    {
        return getDelegate().hashCode();
    }

    public int compareTo(PasswordResetRequest obj)
    {
        return getBean().compareTo(obj.getDelegate());
    }
}
