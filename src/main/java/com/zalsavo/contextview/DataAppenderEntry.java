/*
 * Wraps a persisted data appender entry bean as a rule data source, exposing its key, rule data
 * type, input type settings and default value. Each setter writes to the bean and then marks the
 * owning DataAppenderConfiguration as modified. That configuration wrapper is built from the
 * bean's own configuration on first use and then cached. Equality, hashing and ordering all use
 * the key without regard to letter case. hasDependentReferences asks the persistence session
 * whether any access condition refers to this entry's unique id.
 */
package com.zalsavo.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.DataAppenderEntryBean;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.contextview.EntityAccessConditionImpl;
import com.zalsavo.persistence.hibernate.contextview.InformationAccessConditionImpl;
import com.zalsavo.rules.AbstractRuleDataSource;
import com.zalsavo.rules.EInputType;
import com.zalsavo.rules.ERuleDataType;

import net.sf.hibernate.Hibernate;

/**
 * DataAppenderEntry provides access to a DataAppenderEntryBean
 * as a rule data source.
 *
 */
public class DataAppenderEntry extends AbstractRuleDataSource implements Comparable {
    private final DataAppenderEntryBean bean;
    /**
     * Cached wrapper for the owning configuration; null until getDataAppenderConfiguration first
     * builds it.
     */
    private DataAppenderConfiguration configuration;

    public DataAppenderEntry(final Transaction txn, final BaseBean bean) {
        super(txn, bean);
        // The bean must be a DataAppenderEntryBean, or this cast throws ClassCastException during
        // construction.
        this.bean = (DataAppenderEntryBean)bean;
    }

    public void setKey(final String key) {
        this.bean.setKey(key);
        // The bean write comes first, then the owning configuration is flagged as changed; every
        // setter here follows that order.
        this.getDataAppenderConfiguration().markModified();
    }

    public String getKey() {
        return this.bean.getKey();
    }

    public String getName() {
        return this.getKey();
    }

    public long getId() {
        // The bean's unique id goes through getPrimitive to produce the long result.
        return this.getPrimitive(this.bean.getUniqueId());
    }

    public void setRuleDataType(final ERuleDataType ruleDataType) {
        this.bean.setDataType(ruleDataType.getCode());
        this.getDataAppenderConfiguration().markModified();
    }

    public ERuleDataType getRuleDataType() {
        // setRuleDataType stores the type's code, and this looks the stored code back up as an
        // ERuleDataType.
        return ERuleDataType.getRuleDataType(this.getPrimitive(this.bean.getDataType()));
    }

    public void setInputType(final EInputType inputType, final String inputTypeConfiguration, final String defaultValue) {
        this.bean.setInputType(inputType.getCode());
        this.bean.setParameterString(inputTypeConfiguration);
        this.bean.setDefaultValue(defaultValue);
        // All three input values are written before the single markModified call.
        this.getDataAppenderConfiguration().markModified();
    }

    public EInputType getInputType() {
        return EInputType.getEInputType(this.bean.getInputType());
    }

    public String getInputTypeConfiguration() {
        return this.bean.getParameterString();
    }

    public String getDefaultValue() {
        return this.bean.getDefaultValue();
    }

    public DataAppenderConfiguration getDataAppenderConfiguration() {
        // The wrapper is created only when controlFlag is zero and no wrapper is cached yet;
        // otherwise the cached value is returned, which may still be null.
        if (ContextView.controlFlag == 0) {
            if (this.configuration == null) {
                this.configuration = new DataAppenderConfiguration(this.getTransaction(), this.bean.getDataAppenderConfiguration());
            }
        }
        return this.configuration;
    }

    /**
     * Property name passed to SessionUtil.has in the dependency queries; the static block below
     * sets it.
     */
    private static final String dependencyProperty;

    // The property name is stored masked and decoded when the class is loaded.
    static {
        final char[] chars = "".toCharArray();
        int index = 0;
        // Each character is XORed with one of five keys, chosen by its index modulo 5, and the
        // result is interned; an empty input gives an empty string.
        while (index < chars.length) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        dependencyProperty = new String(chars).intern();
    }

    /**
     * Information access conditions are checked first, and entity access conditions only when none
     * matched, so the result is true if either kind refers to this entry.
     */
    public boolean hasDependentReferences() throws PersistenceException {

        // Checks whether an information or entity access condition references this entry.
        boolean result = SessionUtil.has(this.getTransaction(), InformationAccessConditionImpl.class, DataAppenderEntry.dependencyProperty, this.bean.getUniqueId(), Hibernate.LONG);
        if (ContextView.controlFlag == 0) {
            if (!result) {
                result = SessionUtil.has(this.getTransaction(), EntityAccessConditionImpl.class, DataAppenderEntry.dependencyProperty, this.bean.getUniqueId(), Hibernate.LONG);
                if (ContextView.controlFlag == 0) {
                    if (!result) {
                        return false;
                    }
                }
            }
            return true;
        }
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(final Object o) {
        // A non-entry argument throws ClassCastException; keys are compared ignoring case, so
        // "Age" against "age" gives 0.
        return this.getKey().compareToIgnoreCase(((DataAppenderEntry)o).getKey());
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object object) {
        // instanceof is false for null, so equals returns false for null or for any other type.
        boolean result = object instanceof DataAppenderEntry;
        if (ContextView.controlFlag == 0) {
            if (!result) {
                return false;
            }
            result = this.getKey().compareToIgnoreCase(((DataAppenderEntry)object).getKey()) == 0;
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
        // The key is lowercased so that keys equal ignoring case hash the same, keeping this
        // consistent with equals; a null key throws NullPointerException.
        return this.getKey().toLowerCase().hashCode();
    }
}
