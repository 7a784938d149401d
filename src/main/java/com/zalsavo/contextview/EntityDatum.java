/*
 * Wraps a stored value of one subject item for an entity identifier and can turn it into a CCOW
 * context item.
 */
package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityDataBean;
import com.orchestral.hl7.HL7DataType;
import com.orchestral.hl7.HL7ParseException;
import com.orionhealth.ccow.context.Item;
import com.orionhealth.ccow.context.ItemName;

/**
 * A data item stored for an entity identifier.
 */
public class EntityDatum extends Delegator {

	private final EntityDataBean bean;

	public EntityDatum(Transaction transaction, EntityDataBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public SubjectItemName getSubjectItemName() {
		return new SubjectItemName(getTransaction(), bean.getSubjectItemName());
	}

	public String getValue() {
		return bean.getValue();
	}

	public void setValue(String value) {
		bean.setValue(value);
	}

	public EntityIdentifier getEntityIdentifier() {
		return new EntityIdentifier(getTransaction(), bean.getEntityIdentifier());
	}

	/**
	 * The context item of this datum, or null when its name or value is not valid.
	 */
	public Item toItem() {
		// Null when the stored subject item name has no valid ItemName.
		final ItemName itemName = getSubjectItemName().toItemName();
		if(itemName == null) {
			return null;
		}
		// The value is parsed into a clone, so the item name's own data type instance is left
		// unchanged.
		final HL7DataType value = (HL7DataType) itemName.getDataType().clone();
		try {
			// A value the data type cannot parse yields null, not an exception.
			value.parse(getValue());
		} catch(HL7ParseException e) {
			return null;
		}
		return new Item(itemName, value);
	}

}
