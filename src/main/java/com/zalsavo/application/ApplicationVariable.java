package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ApplicationVariableBean;
import com.zalsavo.security.util.EncryptionUtil;

/**
 * <p>Application variable, optionally stored in encrypted form.</p>
 */
public class ApplicationVariable extends Delegator implements Comparable<ApplicationVariable> {

    /**
     * The underlying persistent object.
     */
    private final ApplicationVariableBean bean;

    /**
     * Class constructor.
     */
    public ApplicationVariable(Transaction transaction, ApplicationVariableBean bean) {
        super(transaction, bean);
        this.bean = bean;
    }

    /**
     * Returns the name.
     *
     * @return The name
     */
    public String getName() {
        return bean.getName();
    }

    /**
     * Returns whether the variable is protected (encrypted).
     *
     * @return Whether the variable is protected
     */
    public boolean isProtected() {
        return getPrimitive(bean.getProtected());
    }

    /**
     * Returns the value (the value is always decrypted, if it has been encrypted).
     *
     * @return The value
     */
    public String getValue() {
        return isProtected()
                ? EncryptionUtil.decrypt(bean.getValue())
                : bean.getValue();
    }

    public void setValue(String value, boolean protected_) {
        bean.setProtected(protected_);
        // Protected values are encrypted before saving
        value = protected_ ? EncryptionUtil.encrypt(value) : value;
        bean.setValue(value);
    }

    /**
     * Compares the specified object with this application variable for order.
     * Returns a negative integer, zero, or a positive integer as this
     * application variable is less than, equal to, or greater than the
     * specified object.
     *
     * This is accomplished by comparing the underlying beans.
     *
     * @param  o The object to be compared.
     * @return A negative integer, zero, or a positive integer as this
     *     application variable is less than, equal to, or greater than the
     *     specified object
     */
    public int compareTo(ApplicationVariable o) {
        return bean.compareTo(o.bean);
    }

    /**
     * Compares the specified object with this application variable
     * for equality.
     *
     * Application variables are equal if their underlying beans
     * are equal.
     *
     * @param  o The object to be compared.
     * @return Whether the specified object is equal to this
     *     application variable.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ApplicationVariable)) {
            return false;
        }
        return bean.equals(((ApplicationVariable) o).bean);
    }

    /**
     * Returns the hash code value for this application variable.
     *
     * The hash code of the application variable object is the
     * hash code of its underlying bean.
     *
     * @return The hash code value for this application variable.
     */
    public int hashCode() {
        return bean.hashCode();
    }

}
