/*
 * Wraps a persisted name/value parameter bean that belongs to a data appender configuration. Each
 * setter writes to the bean and then marks the owning configuration as modified. The configuration
 * wrapper is built from the bean on first use and cached, or it is replaced through
 * setDataAppenderConfiguration. Equality, hashing and ordering all compare names without regard to
 * letter case.
 */
package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.DataAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.DataAppenderParameterBean;

/**
 * DataAppenderParameter provides access to a
 * DataAppenderParameterBean.
 *
 */
public class DataAppenderParameter extends Delegator implements Comparable {
    private final DataAppenderParameterBean bean;
    /**
     * Cached configuration wrapper; null until it is built lazily or set explicitly.
     */
    private DataAppenderConfiguration configuration;

    public DataAppenderParameter(final Transaction txn, final DataAppenderParameterBean bean) {
        super(txn, bean);
        this.bean = bean;
    }

    public String getName() {
        return this.bean.getName();
    }

    public void setName(final String name) {
        this.bean.setName(name);
        this.getDataAppenderConfiguration().markModified();
    }

    public String getValue() {
        return this.bean.getValue();
    }

    public void setValue(final String value) {
        this.bean.setValue(value);
        this.getDataAppenderConfiguration().markModified();
    }

    public DataAppenderConfiguration getDataAppenderConfiguration() {
        // A wrapper is built from the bean's configuration only when controlFlag is zero and none
        // is cached; otherwise the cached value, possibly null, is returned.
        if (ContextView.controlFlag == 0) {
            if (this.configuration == null) {
                this.configuration = new DataAppenderConfiguration(this.getTransaction(), this.bean.getDataAppenderConfiguration());
            }
        }
        return this.configuration;
    }

    public void setDataAppenderConfiguration(final DataAppenderConfiguration dataAppenderConfiguration) {
        // The field is set before the bean so that the getDataAppenderConfiguration call below
        // returns this wrapper instead of building a new one.
        this.configuration = dataAppenderConfiguration;
        // The wrapper's delegate bean is stored on this bean; when controlFlag is zero, a null
        // argument stores null.
        this.bean.setDataAppenderConfiguration((DataAppenderConfigurationBean)(ContextView.controlFlag == 0 ? (dataAppenderConfiguration == null ? null : dataAppenderConfiguration.getDelegate()) : dataAppenderConfiguration.getDelegate()));
        this.getDataAppenderConfiguration().markModified();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object object) {
        boolean result = object instanceof DataAppenderParameter;
        if (ContextView.controlFlag == 0) {
            if (!result) {
                return false;
            }
            // Names are matched ignoring case, so "Host" equals "host".
            result = this.getName().equalsIgnoreCase(((DataAppenderParameter)object).getName());
            if (ContextView.controlFlag == 0) {
                if (result) {
                    return true;
                }
                result = false;
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The name is lowercased so that parameters equal under equalsIgnoreCase produce the same
        // hash.
        return this.getName().toLowerCase().hashCode();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(final Object o) {
        // A non-parameter argument throws ClassCastException; ordering ignores case, consistent
        // with equals.
        return this.getName().compareToIgnoreCase(((DataAppenderParameter)o).getName());
    }
}
