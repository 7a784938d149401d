package com.zalsavo.informationtype;

import com.zalsavo.Delegator;
import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.contextview.InformationAccessLevel;
import com.zalsavo.contextview.StandardInformationAccessLevel;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.orchestral.common.utility.StringUtil;

import java.util.Iterator;

/**
 * This class represents an information type.
 * 
 */
public class InformationType extends Delegator implements InformationTypeCode {
	/**
	 * The information type bean for this information type.
	 */
	private final InformationTypeBean bean;
	/**
	 * Constructor.
	 * 
	 * @param transaction The transaction to link all persistence operations.
	 * @param bean The information type bean for this information type.
	 */
	public InformationType(Transaction transaction, InformationTypeBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}
	/**
	 * Get the code for this information type.
	 * 
	 * @return The code for this information type.
	 */
	public String getCode() {
		return bean.getCode();
	}
	/**
	 * Get the name for this information type.
	 * 
	 * @return The name for this information type.
	 */
	public String getName() {
		return bean.getName();
	}
	/**
	 * Set the name for this information type.
	 * 
	 * @param name The name for this information type.
	 */
	public void setName(String name) {
		bean.setName(name);
	}
	/**
	 * Get the description for this information type.
	 * 
	 * @return The description for this information type.
	 */
	public String getDescription() {
		return bean.getDescription();
	}
	/**
	 * Set the description for this information type.
	 * 
	 * @param description The description for this information type.
	 */
	public void setDescription(String description) {
		bean.setDescription(description);
	}
	/**
	 * Test whether this Information type contains custom
	 * InformationAccess Levels.
	 * 
	 * @return <code>true</code> if this InformationType contains custom
	 * Information Access Levels; <code>false</code> otherwise.
	 */
	public boolean hasCustomInformationAccessLevels() {
		return ConfigurationManager.getConfiguration().hasPrivacyCustomInformationAccessLevels(this);
	}
	/**
	 * Get an iterator over all the settable privacy levels for this
	 * Information Type.
	 * 
	 * @return An iterator over all the settable Privacy Levels for this
	 * Information Type.
	 */
	public Iterator<? extends InformationAccessLevel> getInformationAccessLevels() {
		if (hasCustomInformationAccessLevels()) {
			return ConfigurationManager.getConfiguration().getPrivacyCustomInformationTypeAccessLevels(this);
		}
		return StandardInformationAccessLevel.getStandardInformationAccessLevels().iterator();
	}
	/**
	 * Get the Information Access Level for this information type, that
	 * corresponds to the Privacy Filter Level supplied.
	 * 
	 * @param level The Privacy Filter Level to find the Information Access
	 * Level for.
	 * @return The Information Access Level for this information type, that
	 * corresponds to the Privacy Filter Level supplied.
	 */
	public InformationAccessLevel getInformationAccessLevel(int level) {
		InformationAccessLevel ial = StandardInformationAccessLevel.getStandardInformationAccessLevel(level);
		if (ial == null) {
			ial = ConfigurationManager.getConfiguration().getPrivacyCustomInformationTypeAccessLevel(this, level);
		}
		return ial;
	}
	/**
	 * Test whether another object is equal to this object, based on the
	 * information type code.
	 * 
	 * @param obj Another Object.
	 * @return <code>true</code> if the other Object is equal to this object;
	 *            <code>false</code> otherwise.
	 */
	public boolean equals(Object obj) {
        return obj instanceof InformationTypeCode && getCode().equals(((InformationTypeCode)obj).getCode());
	}
	/**
	 * Get the hash code for this object.
	 * 
	 * @return The hash code for this object.
	 */
	public int hashCode() {
		return getCode().hashCode();
	}
	/**
	 * Compare this information type with another using code as the basis for
	 * comparison.
	 * 
	 * @param obj The information type code to compare.
	 * @return A negative integer, zero, or a positive integer as this
	 *		information type's code is less than, equal to, or greater than
	 *		the code object.
	 */
	public int compareTo(InformationTypeCode obj) {
		return getCode().compareToIgnoreCase(obj.getCode());
	}
	/**
	 * A lightweight information type holding only the code and the name.
	 */
	public static final class TinyInformationType implements InformationTypeCode {
		/**
		 * The private information type code.
		 */
		private final String code;
		/**
		 * The information type name.
		 */
		private final String name;
		/**
		 * Constructor.
		 * 
		 * @param informationType The full information type.
		 */
        public TinyInformationType(InformationType informationType) {
			code = informationType.getCode().intern();
			name = StringUtil.intern(informationType.getName());
		}
        public String getCode() {
        	return code;
        }
        public String getName() {
        	return name;
        }
        // Equality based on information type code.
        public boolean equals(Object that) {
            return that instanceof InformationTypeCode && getCode().equals(((InformationTypeCode)that).getCode());
        }
        public int hashCode() {
        	return getCode().hashCode();
        }
		/**
		 * Compare this information type with another using code as the basis for
		 * comparison.
		 * 
		 * @param obj The information type to compare.
		 * @return A negative integer, zero, or a positive integer as this
		 *		information type's code is less than, equal to, or greater than
		 *		the code object.
		 */
		public int compareTo(InformationTypeCode obj) {
			return getCode().compareToIgnoreCase(obj.getCode());
		}
    }
}
