package com.zalsavo.contextview;

import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityDataBean;

/**
 * A data item stored for an entity identifier (the name that entity identifiers use).
 */
public class EntityData extends EntityDatum {

	public EntityData(Transaction transaction, EntityDataBean bean) {
		super(transaction, bean);
	}

}
