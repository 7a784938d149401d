/*
 * Ties one message to one receiving user, with read and receipt-sent flags kept for that user.
 */
package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.messaging.MessageBean;

/**
 * A message as one recipient received it.
 */
public interface MessageInstanceBean extends BaseBean, Comparable {

	MessageBean getMessage();

	UserBean getUser();

	Boolean getRead();

	void setRead(boolean read);

	Boolean getReceiptSent();

	void setReceiptSent(boolean receiptSent);

}
