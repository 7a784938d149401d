package com.zalsavo.messaging;

import com.zalsavo.Delegator;
import com.zalsavo.DelegatorSortedSet;
import com.zalsavo.NotFoundException;
import com.zalsavo.application.DocumentRepository;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.Entity;
import com.zalsavo.group.Group;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.messaging.MessageBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.user.MessageInstance;
import com.zalsavo.user.User;

import java.util.Date;
import java.util.SortedSet;

/**
 * A message.
 */
public class Message extends Delegator implements Comparable {

    private final MessageBean messageBean;
    private final DelegatorSortedSet messageInstances;
    private final DelegatorSortedSet userRecipients;
    private final DelegatorSortedSet groupRecipients;

    /**
     * Create a new message.
     * @param transaction the transaction
     * @param messageBean the message bean
     */
    public Message(final Transaction transaction,
                   final MessageBean messageBean) {
        super(transaction, messageBean);
        this.messageBean = messageBean;
        this.messageInstances = new DelegatorSortedSet(this.getTransaction(),
                                                       messageBean.getMessageInstances(),
                                                       MessageInstance.class);
        this.userRecipients = new DelegatorSortedSet(this.getTransaction(),
                                                     messageBean.getUsers(),
                                                     User.class);
        this.groupRecipients = new DelegatorSortedSet(this.getTransaction(),
                                                      messageBean.getGroups(),
                                                      Group.class);
    }

    /**
     * Get the messageId.
     * @return messageId
     */
    public String getMessageId() {
        return this.messageBean.getMessageId();
    }

    /**
     * Get the sender.
     * @return sender or null if this message was sent by the system
     */
    public User getSender() {
        if (this.messageBean.getUser() == null) {
            return null;
        }
        return new User(this.getTransaction(), this.messageBean.getUser());
    }

    /**
     * Set the sender.
     * @param sender the sender or null if this message was sent by the system
     */
    public void setSender(final User sender) {
        if (sender == null) {
            this.messageBean.setUser(null);
            return;
        }
        UserBean userBean = (UserBean) sender.getDelegate();
        this.messageBean.setUser(userBean);
        userBean.addMessage(this.messageBean);
    }

    /**
     * Indicate if this is a system message.
     * @return true if the sender is null
     */
    public boolean isSystem() {
        return this.getSender() == null;
    }

    /**
     * Set service type.
     * @param serviceType the service type
     */
    public void setServiceType(final String serviceType) {
        this.messageBean.setServiceType(serviceType);
    }

    /**
     * Get the service type.
     * @return service type
     */
    public String getServiceType() {
        return this.messageBean.getServiceType();
    }

    /**
     * Set event type.
     * @param eventType the event type
     */
    public void setEventType(final String eventType) {
        this.messageBean.setEventType(eventType);
    }

    /**
     * Get the event type.
     * @return event type
     */
    public String getEventType() {
        return this.messageBean.getEventType();
    }

    /**
     * Set entity.
     * @param entity the entity
     */
    public void setEntity(final Entity entity) {
        this.messageBean.setEntity(entity == null
                                    ? null
                                    : (EntityBean) entity.getDelegate());
    }

    /**
     * Get the entity.
     * @return entity
     */
    public Entity getEntity() {
        return this.messageBean.getEntity() == null
                ? null
                : new Entity(this.getTransaction(), this.messageBean.getEntity());
    }

    /**
     * Set document repository.
     * @param documentRepository the document repository
     */
    public void setDocumentRepository(final DocumentRepository documentRepository) {
        this.messageBean.setDocumentRepository(documentRepository == null
                                                ? null
                                                : (DocumentRepositoryBean) documentRepository.getDelegate());
    }

    /**
     * Get the document repository.
     * @return DocumentRepository
     */
    public DocumentRepository getDocumentRepository() {
        return this.messageBean.getDocumentRepository() == null
                ? null
                : new DocumentRepository(this.getTransaction(), this.messageBean.getDocumentRepository());
    }

    /**
     * Set document Id.
     * @param documentId the document Id.
     */
    public void setDocumentId(final String documentId) {
        this.messageBean.setDocumentId(documentId);
    }

    /**
     * Get the document Id.
     * @return documentId.
     */
    public String getDocumentId() {
        return this.messageBean.getDocumentId();
    }

    /**
     * Set context view.
     * @param contextView the context view
     */
    public void setContextView(final ContextView contextView) {
        this.messageBean.setContextView(contextView == null
                                        ? null
                                        : (ContextViewBean) contextView.getDelegate());
    }

    /**
     * Get the context view.
     * @return context view
     */
    public ContextView getContextView() {
        return this.messageBean.getContextView() == null
                ? null
                : new ContextView(this.getTransaction(), this.messageBean.getContextView());
    }

    /**
     * Set header.
     * @param header the header
     */
    public void setHeader(final String header) {
        this.messageBean.setHeader(header);
    }

    /**
     * Get the header.
     * @return header
     */
    public String getHeader() {
        return this.messageBean.getHeader();
    }

    /**
     * Set message body.
     * @param body the message body
     */
    void setBody(final String body) {
        this.messageBean.setBody(body);
    }

    /**
     * Get the body.
     * @return body
     */
    public String getBody() {
        return this.messageBean.getBody();
    }

    /**
     * Get the "date sent".
     * @return date sent or null if not sent yet
     */
    public Date getDateSent() {
        return this.messageBean.getSent();
    }

    /**
     * Indicate if the message has been sent.
     * @return true if date sent exists otherwise false
     */
    public boolean isSent() {
        return this.getDateSent() != null;
    }

    /**
     * Set the "date sent" for this message.
     * @param sent the sent date
     */
    @Deprecated
    public void setSent(final Date sent) {
        this.messageBean.setSent(sent);
    }

    /**
     * Indicate that this message has been sent.
     */
    public void setSent() {
        assert !this.isSent() : "";
        this.messageBean.setSent(new Date());
    }

    /**
     * Indicate if this message has been deleted.
     * @return true if message has been deleted
     */
    public boolean isDeleted() {
        return this.getPrimitive(this.messageBean.getHidden());
    }

    /**
     * Mark this message as deleted.
     */
    public void markDeleted() {
        this.messageBean.setHidden(true);
    }

    /**
     * Get the importance of this message.
     * @return importance
     */
    public EImportance getImportance() {
        return EImportance.getEImportance(this.getPrimitive(this.messageBean.getImportance(), EImportance.NORMAL.getCode()));
    }

    /**
     * Set the importance of this message.
     * @param importance the importance
     */
    void setImportance(final EImportance importance) {
        this.messageBean.setImportance(importance.getCode());
    }

    /**
     * Indicate if the sender requests a read receipt.
     * @return true if requested
     */
    public boolean isReadReceiptRequested() {
        return this.getPrimitive(this.messageBean.getReadReceipt());
    }

    /**
     * Set whether a read receipt is requested.
     * @param readReceiptRequested true if read receipt required
     */
    public void setReadReceiptRequested(final boolean readReceiptRequested) {
        this.messageBean.setReadReceipt(readReceiptRequested);
    }

    /**
     * Indicate if this message has a "message instance" to the specified user.
     * @param receiver the message receiver
     * @return true if there exists a message instance
     */
    public boolean hasMessageInstance(final User receiver) {
        return this.messageBean.hasMessageInstance((UserBean) receiver.getDelegate());
    }

    /**
     * Get the message instance to the specified user.
     * @param receiver the message receiver
     * @return message instance
     * @throws NotFoundException thrown if there exists no instance
     */
    public MessageInstance getMessageInstance(final User receiver) throws NotFoundException {
        if (!this.hasMessageInstance(receiver))
            throw new NotFoundException("", this.getMessageId());

        return (MessageInstance) this.messageInstances.getDelegator(
                ((UserBean) receiver.getDelegate()).getReceivedMessageInstance(this.messageBean));
    }

    /**
     * Get all message instances.
     * @return set of message instances
     */
    public SortedSet<MessageInstance> getMessageInstances() {
        return this.messageInstances;
    }

    /**
     * Get all user recipients of this message.
     * @return set of user recipients
     */
    public SortedSet<User> getUserRecipients() {
        return this.userRecipients;
    }

    /**
     * Add the recipient to the list of group recipients.
     * @param recipient the recipient
     */
    void addGroupRecipient(final Group recipient) {
        this.groupRecipients.add(recipient);
    }

    /**
     * Add the recipient to the list of user recipients.
     * @param recipient the recipient
     */
    void addUserRecipient(final User recipient) {
        this.userRecipients.add(recipient);
    }

    /**
     * Get all group recipients of this message.
     * @return set of group recipients
     */
    public SortedSet<Group> getGroupRecipients() {
        return this.groupRecipients;
    }

    /**
     * Compare messages.
     * @param compareTo the message to be compared to
     * @return compare to value
     */
    public int compareTo(final Object compareTo) {
        return this.messageBean.compareTo(((Message) compareTo).messageBean);
    }

    /**
     * Determine if two messages are equal.
     * @param object the object to be compared to
     * @return true if equal otherwise false
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof Message))
            return false;
        return this.messageBean.equals(((Message) object).messageBean);
    }

    /**
     * Get hashCode.
     * @return hash code
     */
    @Override
    public int hashCode() {
        return this.messageBean.hashCode();
    }
}
