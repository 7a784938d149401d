package com.zalsavo.contextview;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IllegalConfigurationException;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.TooManyAttemptsException;
import com.zalsavo.UnableToRetryException;
import com.zalsavo.audit.AuditLog;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Context;
import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.contextview.RelationshipTypeBean;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.contextview.EntityImpl;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.user.User;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.MonitorUtil;
import com.orchestral.common.utility.ObjectUtil;
import com.orchestral.common.utility.StringPair;
import com.orionhealth.ccow.context.Item;
import com.orionhealth.ccow.context.ItemName;
import com.orionhealth.ccow.context.Subject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import nz.co.aldazo.audit.AuditEvent;

import org.apache.log4j.Logger;

/**
 * Represents a domain entity.
 */
public class Entity extends Delegator implements Comparable {
    private static final Logger logger = Logger.getLogger(Entity.class);
    private static final Logger monitorLogger = Logger.getLogger(decodeString(decodeChars("")));
    private static final String[] encodedStrings = {decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};
    private static final MessageFormat entityAccessPolicyFormat = new MessageFormat(encodedStrings[40]);
    private static final MessageFormat customEntityAccessPolicyFormat = new MessageFormat(encodedStrings[42]);
    private static final MessageFormat resetEntityAccessPolicyFormat = new MessageFormat(encodedStrings[41]);
    private static final MessageFormat informationAccessPolicyFormat = new MessageFormat(encodedStrings[39]);
    private static final MessageFormat customInformationAccessPolicyFormat = new MessageFormat(encodedStrings[44]);
    private static final MessageFormat resetInformationAccessPolicyFormat = new MessageFormat(encodedStrings[43]);

    // Names of the retriable actions run by this class.
    private static final String CREATE_ENTITY_ACCESS_POLICY_ACTION_NAME = xorDecode("".toCharArray(), 95, 9, 79, 10, 71);
    private static final String CREATE_INFORMATION_ACCESS_POLICY_ACTION_NAME = xorDecode("".toCharArray(), 40, 31, 76, 101, 76);
    private static final String UPDATE_ACTION_NAME = xorDecode("".toCharArray(), 90, 89, 109, 56, 88);

    public Entity(Transaction transaction, EntityBean bean) {
        super(transaction, bean);
    }

    private void reloadFromDatabase() {
	try {
	    SessionUtil.refresh(getTransaction(),getDelegate());
	    setDelegate((EntityBean)SessionUtil.load(getTransaction(),EntityImpl.class,getDelegate().getUniqueId()));
	    relationshipMap.markDirty();
	    entityIdentifierMap.markDirty();
	} catch (PersistenceException e) {
	    throw new DatabaseException(encodedStrings[35],e);
	}
    }

    private EntityBean getEntityBean() {
        return   (EntityBean) getDelegate();
    }

    /**
     * Returns the id of this unique entity.
     *
     * @return the id of this unique entity.
     */
    public String getEntityId() {
        return getEntityBean().getEntityId();
    }

    /**
     * Returns the unique identifier value for this entity.
     *
     * @return the unique identifier value.
     */
    public String getEntityIdentifier()
            throws IllegalConfigurationException {
        return getContextView().getUniqueIdentifierValue(toContext());
    }

    /**
     * Returns the {@link ContextView} to which this instance belongs.
     *
     * @return the {@link ContextView} to which this instance belongs.
     */
    public ContextView getContextView() {
        return new ContextView(getTransaction(), getEntityBean().getContextView());
    }

    /**
     * Returns the custom default {@link EntityAccessPolicy}.  If there is no
     * set custom {@link EntityAccessPolicy} null will be returned.
     *
     * @return the custom default {@link EntityAccessPolicy}, maybe null.
     * @see #hasEntityAccessPolicy()
     */
    public EntityAccessPolicy getEntityAccessPolicy() {
        return   (getEntityBean().getEntityAccessPolicy() == null ? null
                : new EntityAccessPolicy(getTransaction(), getEntityBean().getEntityAccessPolicy()));
    }

    /**
     * Sets the custom {@link EntityAccessPolicy}.  The specify {@link ClientSession} must
     * reference an authenticated {@link User}.
     *
     * @param session The {@link ClientSession}, which must be  authenticated.
     * @param entityAccessPolicy The custom {@link EntityAccessPolicy}.
     * @throws PrivacyException If the unique identifier could not be determined.
     */
    public void setEntityAccessPolicy(ClientSession session, EntityAccessPolicy entityAccessPolicy) throws IllegalConfigurationException {
	ContextView contextView = getContextView();
        
	String description;
	String oldEntityAccessPolicyName;
	String entityId = contextView.getUniqueIdentifierValue(session.getLoggedInUserSession().getContextState().getContext());
	if (entityId == null)
	    throw new PrivacyException(encodedStrings[30], contextView.getUniqueIdentifier().toItemName());
	description = entityAccessPolicyFormat.format(new Object[] {contextView.getName().toLowerCase(), entityAccessPolicy.getName(), entityId});
	    
	if (this.hasEntityAccessPolicy())
	    oldEntityAccessPolicyName = this.getEntityAccessPolicy().getName();
	else
	    oldEntityAccessPolicyName = contextView.getDefaultEntityAccessPolicy().getName();
	StringPair[] attributes = {new StringPair(encodedStrings[32], oldEntityAccessPolicyName)};
        
	setEntityAccessPolicy(entityAccessPolicy);
        AuditLog.log(null, session, encodedStrings[5], AuditLog.getAssignPrivacyPolicyEventType(), description, attributes).close(encodedStrings[6]);
    }
    
    /**
     * Sets the custom {@link EntityAccessPolicy}.
     *
     * @param entityAccessPolicy The custom {@link EntityAccessPolicy}, may be null.
     */
    public void setEntityAccessPolicy(EntityAccessPolicy entityAccessPolicy) {
        getEntityBean().setEntityAccessPolicy(entityAccessPolicy == null ? null : (EntityAccessPolicyBean)entityAccessPolicy.getDelegate());
    }

    /**
     * Returns whether this {@link Entity} has a custom {@link
     * EntityAccessPolicy}.
     *
     * @return true if a custom {@link EntityAccessPolicy} has been assigned
     * to this {@link Entity}.
     * @see #getEntityAccessPolicy()
     */
    public boolean hasEntityAccessPolicy() {
        return getEntityBean().getEntityAccessPolicy() != null;
    }

    /**
     * Creates a custom {@link EntityAccessPolicy}.
     *
     * @param session The {@link ClientSession}.
     * @param basePolicy The {@link EntityAccessPolicy} used to base the 
     * custom {@link EntityAccessPolicy}.
     * @return The new {@link EntityAccessPolicy}.
     * @throws PrivacyException If no unique identifier has been established
     * for the {@link Entity}.
     */
    public EntityAccessPolicy createCustomEntityAccessPolicy(ClientSession session, EntityAccessPolicy basePolicy) throws AlreadyExistsException, IllegalConfigurationException {
	ContextView contextView = getContextView();
	String description;
	String uniqueIdentifierValue = contextView.getUniqueIdentifierValue(session.getLoggedInUserSession().getContextState().getContext());
	if (uniqueIdentifierValue == null) {
	    throw new PrivacyException(encodedStrings[30], contextView.getUniqueIdentifier().toItemName());
	}
	description = customEntityAccessPolicyFormat.format(new Object[] {contextView.getName().toLowerCase(), basePolicy.getName(), uniqueIdentifierValue});
	StringPair[] attributes = {new StringPair(encodedStrings[31], basePolicy.getName())};
	AuditEvent event = AuditLog.log(null, session, encodedStrings[5], AuditLog.getCreateCustomPolicyEventType(), description, attributes);
        try {
            EntityAccessPolicy result =  createCustomEntityAccessPolicy(basePolicy);
            event.close(encodedStrings[6]);
            return result;
        }catch(AlreadyExistsException e) {
            event.close(e);
            throw e;
        }
    }
    
    /**
     * Creates a custom default {@link EntityAccessPolicy} for this {@link Entity}.
     * 
     * @param basePolicy The {@link EntityAccessPolicy} used to base the custom default
     * {@link EntityAccessPolicy}.
     * @return The newly created {@link EntityAccessPolicy}.
     * @throws AlreadyExistsException if there an exisitng {@link EntityAccessPolicy} of
     * the same name.
     * @see #destroyCustomEntityAccessPolicy()
     * @see #hasCustomEntityAccessPolicy()
     */
    public EntityAccessPolicy createCustomEntityAccessPolicy(final EntityAccessPolicy basePolicy) throws AlreadyExistsException {
        try {
            ConcertoTransactionManager.executeWithRetry(new ConcertoTransactionManager.RetriableAction() {
                public String getName() {
                    return CREATE_ENTITY_ACCESS_POLICY_ACTION_NAME;
                }
                public BaseBean execute(Transaction transaction) throws Exception {
                    Entity entity = new Entity(transaction, (EntityBean) SessionUtil.load(transaction, EntityImpl.class, Entity.this.getDelegate().getUniqueId()));
                    EntityAccessPolicy entityAccessPolicy = entity.getContextView().createEntityAccessPolicy(UUID.randomUUID().toString());
                    entityAccessPolicy.setBasePolicy(basePolicy);
                    entity.setEntityAccessPolicy(entityAccessPolicy);
                    entity.getContextView().removeCachedEntityAccessPolicy(entity);
                    return null;
                }
            }, 3);
        } catch (TooManyAttemptsException e) {
            throw new DatabaseException(e);
        } catch (UnableToRetryException e) {
            Throwable t = e.getCause();
            if (t instanceof AlreadyExistsException) {
                throw (AlreadyExistsException) e.getCause();
            } else {
                throw new DatabaseException(e.getCause());
            }
        }
        reloadFromDatabase();
        return getEntityAccessPolicy();
    }

    /**
     * Destroys the custom {@link EntityAccessPolicy} and resets to base
     * {@link EntityAccessPolicy}.
     * @param session The {@link ClientSession}, which must reference an authenticated
     * {@link User}.
     * @throws NotFoundException If a custom {@link EntityAccessPolicy} has not been
     * created.
     */
    public void destroyCustomEntityAccessPolicy(ClientSession session) 
        throws NotFoundException, IllegalConfigurationException 
    {
	ContextView contextView = getContextView();
	
	String description ;
	String userIdentifier = contextView.getUniqueIdentifierValue(session.getLoggedInUserSession().getContextState().getContext());
	if (userIdentifier == null)
            throw new PrivacyException(encodedStrings[30], contextView.getUniqueIdentifier().toItemName());
	EntityAccessPolicy customEntPol = this.getEntityAccessPolicy();
	EntityAccessPolicy baseEntPol = customEntPol.getBasePolicy();
	
	description = resetEntityAccessPolicyFormat.format(new Object[] {contextView.getName().toLowerCase(), baseEntPol.getName(), userIdentifier});
	StringPair[] attributes = {new StringPair(encodedStrings[31], customEntPol.getName()),
	new StringPair(encodedStrings[36], baseEntPol.getName())
	};
        AuditEvent event = AuditLog.log(null, session, encodedStrings[5], AuditLog.getResetCustomPrivacyPolicyEventType(), description, attributes);
        
        try {
            destroyCustomEntityAccessPolicy();
            event.close(encodedStrings[6]);
        }catch(NotFoundException e) {
            event.close(e);
            throw e;
        }
    }

    /**
     * Destroys the custom default {@link EntityAccessPolicy}.
     *
     * @throws NotFoundException If a custom default {@link EntityAccessPolicy} has not been
     * created.
     * @see #createCustomEntityAccessPolicy(EntityAccessPolicy)
     * @see #hasCustomEntityAccessPolicy()
     */
    public void destroyCustomEntityAccessPolicy() throws NotFoundException {
        EntityAccessPolicy entityAccessPolicy = getEntityAccessPolicy();
        setEntityAccessPolicy((EntityAccessPolicy)null);
        // Clean up the custom EntityAccessPolicy.
        try {
            if (entityAccessPolicy != null)
                getContextView().destroyEntityAccessPolicy(entityAccessPolicy.getName());
        } catch (DeletionNotPossibleException e) {
            assert false : encodedStrings[38] + e.getLocalizedMessage(Locale.ENGLISH);
        }
    }
    
    /**
     * Returns whether this {@link Entity} has a custom {@link
     * EntityAccessPolicy}.
     *
     * @return true if a custom {@link EntityAccessPolicy} has been assigned
     * to this {@link Entity}.
     * @see #getEntityAccessPolicy()
     */
    public boolean hasCustomEntityAccessPolicy() {
        EntityAccessPolicy entityAccessPolicy = getEntityAccessPolicy();
        if (entityAccessPolicy == null) {
            return false;
        } else {
            entityAccessPolicy = getEntityAccessPolicy().getBasePolicy();
            return entityAccessPolicy != null;
        }
    }

    /**
     * Returns the custom default {@link InformationAccessPolicy}.  If there is no
     * set custom {@link InformationAccessPolicy} null will be returned.
     *
     * @return the custom default {@link InformationAccessPolicy}, maybe null.
     * @see #hasInformationAccessPolicy()
     */
    public InformationAccessPolicy getInformationAccessPolicy() {
        return (getEntityBean().getInformationAccessPolicy() == null
                ? null
                : new InformationAccessPolicy(getTransaction(), getEntityBean().getInformationAccessPolicy()));
    }
    
    /**
     * Sets the custom {@link InformationAccessPolicy}.
     * @param session The {@link ClientSession}, which must reference an authenticated
     * {@link User}.
     * @param informationAccessPolicy The custom {@link InformationAccessPolicy}.
     *
     * @throws PrivacyException If the unique identifier could not be determined.
     */
    public void setInformationAccessPolicy(ClientSession session, InformationAccessPolicy informationAccessPolicy) throws IllegalConfigurationException {
	ContextView contextView = getContextView();
        
	String description;
	String oldInformationAccessPolicyName;
        
	String entityId = contextView.getUniqueIdentifierValue(session.getLoggedInUserSession().getContextState().getContext());
	if (entityId == null)
	    throw new PrivacyException(encodedStrings[30], contextView.getUniqueIdentifier().toItemName());
	description = informationAccessPolicyFormat.format(new Object[] {contextView.getName().toLowerCase(), informationAccessPolicy.getName(), entityId});
	if (this.hasInformationAccessPolicy())
	    oldInformationAccessPolicyName = this.getInformationAccessPolicy().getName();
	else
	    oldInformationAccessPolicyName = contextView.getDefaultInformationAccessPolicy().getName();
	StringPair[] attributes = {new StringPair(encodedStrings[32], oldInformationAccessPolicyName)};
        
        AuditEvent event = AuditLog.log(null, session, encodedStrings[5], AuditLog.getAssignPrivacyPolicyEventType(), description, attributes);
	applyInformationAccessPolicy(informationAccessPolicy);
        event.close(encodedStrings[6]);
    }
    
    /**
     * Applies a custom {@link InformationAccessPolicy}.
     *
     * @param informationAccessPolicy The custom {@link InformationAccessPolicy}, may be null.
     */
    void applyInformationAccessPolicy(InformationAccessPolicy informationAccessPolicy) {
        getEntityBean().setInformationAccessPolicy(informationAccessPolicy == null ? null : (InformationAccessPolicyBean)informationAccessPolicy.getDelegate());
    }

    /**
     * Returns whether this {@link Entity} has a custom {@link
     * InformationAccessPolicy}.
     *
     * @return true if a custom {@link InformationAccessPolicy} has been assigned
     * to this {@link Entity}.
     * @see #getInformationAccessPolicy()
     */
    public boolean hasInformationAccessPolicy() {
        return getEntityBean().getInformationAccessPolicy() != null;
    }

    /**
     * Creates a custom {@link InformationAccessPolicy}.
     *
     * @param session The {@link ClientSession}.
     * @param basePolicy The {@link InformationAccessPolicy} used to base the 
     * custom {@link InformationAccessPolicy}.
     * @return The new {@link InformationAccessPolicy}.
     * @throws PrivacyException If no unique identifier has been established
     * for this {@link Entity}.
     */
    public InformationAccessPolicy createCustomInformationAccessPolicy(ClientSession session, InformationAccessPolicy basePolicy) 
            throws AlreadyExistsException, IllegalConfigurationException 
    {
	ContextView contextView = getContextView();
	
	String description;
        
	String uniqueIdentifierValue = contextView.getUniqueIdentifierValue(session.getLoggedInUserSession().getContextState().getContext());
	if (uniqueIdentifierValue == null) {
	    throw new PrivacyException(encodedStrings[30], contextView.getUniqueIdentifier().toItemName());
	}
	description = customInformationAccessPolicyFormat.format(new Object[] {contextView.getName().toLowerCase(), basePolicy.getName(), uniqueIdentifierValue});
	StringPair[] attributes = {new StringPair(encodedStrings[31], basePolicy.getName())};
	AuditEvent event = AuditLog.log(null, session, encodedStrings[5], AuditLog.getCreateCustomPolicyEventType(), description, attributes);
        try {
            InformationAccessPolicy result = createCustomInformationAccessPolicyWithRetry(basePolicy);
            event.close(encodedStrings[6]);
            return result;
        }catch(AlreadyExistsException e) {
            event.close(e);
            throw e;
        }
    }
    
    /**
     * Creates a custom default {@link InformationAccessPolicy} for this {@link Entity}.
     * 
     * @param basePolicy The {@link InformationAccessPolicy} used to base the custom default
     * {@link InformationAccessPolicy}.
     * @return The newly created {@link InformationAccessPolicy}.
     * @throws AlreadyExistsException if there an exisitng {@link InformationAccessPolicy} of
     * the same name.
     * @see #destroyCustomInformationAccessPolicy()
     * @see #hasCustomInformationAccessPolicy()
     */
    InformationAccessPolicy createCustomInformationAccessPolicyWithRetry(final InformationAccessPolicy basePolicy) throws AlreadyExistsException {
        try {
            ConcertoTransactionManager.executeWithRetry(new ConcertoTransactionManager.RetriableAction() {
                public String getName() {
                    return CREATE_INFORMATION_ACCESS_POLICY_ACTION_NAME;
                }
                public BaseBean execute(Transaction transaction) throws Exception {
                    Entity entity = new Entity(transaction, (EntityBean) SessionUtil.load(transaction, EntityImpl.class, Entity.this.getDelegate().getUniqueId()));
                    InformationAccessPolicy informationAccessPolicy = entity.getContextView().createInformationAccessPolicy(UUID.randomUUID().toString());
                    informationAccessPolicy.setBasePolicy(basePolicy);
                    entity.applyInformationAccessPolicy(informationAccessPolicy);
                    entity.getContextView().removeCachedInformationAccessPolicy(entity);
                    return null;
                }
            }, 3);
        } catch (TooManyAttemptsException e) {
            throw new DatabaseException(e);
        } catch (UnableToRetryException e) {
            Throwable t = e.getCause();
            if (t instanceof AlreadyExistsException) {
                throw (AlreadyExistsException) e.getCause();
            } else {
                throw new DatabaseException(e.getCause());
            }
        }
        reloadFromDatabase();
        return getInformationAccessPolicy();
    }

    /**
     * Destroys the custom {@link InformationAccessPolicy}.
     * @param session The {@link ClientSession}, which must reference an authenticated
     * {@link User}.
     * @throws NotFoundException If a custom {@link InformationAccessPolicy} has not been
     * created.
     * @see #createCustomInformationAccessPolicyWithRetry(InformationAccessPolicy)
     * @see #hasInformationAccessPolicy()
     */
    public void destroyCustomInformationAccessPolicy(ClientSession session) 
        throws NotFoundException,IllegalConfigurationException
    {
	ContextView contextView = getContextView();
	
	String description ;
	String userIdentifier = contextView.getUniqueIdentifierValue(session.getLoggedInUserSession().getContextState().getContext());
	if (userIdentifier == null)
            throw new PrivacyException(encodedStrings[30], contextView.getUniqueIdentifier().toItemName());
	InformationAccessPolicy customInfPol = this.getInformationAccessPolicy();
	InformationAccessPolicy baseInfPol = customInfPol.getBasePolicy();
	
	description = resetInformationAccessPolicyFormat.format(new Object[] {contextView.getName().toLowerCase(), baseInfPol.getName(), userIdentifier});
	StringPair[] attributes = {new StringPair(encodedStrings[31], customInfPol.getName()),
        new StringPair(encodedStrings[36], baseInfPol.getName())};
        AuditEvent event = AuditLog.log(null, session, encodedStrings[5], AuditLog.getResetCustomPrivacyPolicyEventType(), description, attributes);
	try {
            destroyCustomInformationAccessPolicy();
            event.close(encodedStrings[6]);
        }catch(NotFoundException e) {
            event.close(e);
            throw e;
        }
    }

    /**
     * Destroys the custom default {@link InformationAccessPolicy} and resets to base
     * {@link InformationAccessPolicy}.
     * @throws NotFoundException If a custom {@link InformationAccessPolicy} has not been
     * created.
     */
    public void destroyCustomInformationAccessPolicy() throws NotFoundException {
        InformationAccessPolicy informationAccessPolicy = getInformationAccessPolicy();
        applyInformationAccessPolicy((InformationAccessPolicy)null);
        // Clean up the custom InformationAccessPolicy.
        try {
            if (informationAccessPolicy != null) {
                getContextView().destroyInformationAccessPolicy(informationAccessPolicy.getName());
            }
        } catch (DeletionNotPossibleException e) {
            assert false: encodedStrings[29] + e.getLocalizedMessage(Locale.ENGLISH);
        }
    }
    
    /**
     * Returns whether this {@link Entity} has a custom {@link
     * InformationAccessPolicy}.
     *
     * @return true if a custom {@link InformationAccessPolicy} has been assigned
     * to this {@link Entity}.
     * @see #getInformationAccessPolicy()
     */
    public boolean hasCustomInformationAccessPolicy() {
        InformationAccessPolicy informationAccessPolicy = getInformationAccessPolicy();
        if (informationAccessPolicy == null) {
            return false;
        } else {
            informationAccessPolicy = getInformationAccessPolicy().getBasePolicy();
            return informationAccessPolicy != null;
        }
    }

    /**
     * Returns true if there exists an {@link EntityIdentifier} for the {@link SubjectItemName}.
     *
     * @param subjectItemName The {@link SubjectItemName}.
     * 
     * @return True if an identifier exists.
     * @see #getEntityIdentifier(SubjectItemName)
     */
    public boolean hasEntityIdentifier(SubjectItemName subjectItemName) {
        return entityIdentifierMap.containsKey(subjectItemName);
    }

    /**
     * Returns the {@link EntityIdentifier} for the {@link SubjectItemName}.
     *
     * @param subjectItemName The {@link SubjectItemName}.
     * 
     * @return The {@link EntityIdentifier}.
     *
     * @throws NotFoundException There is no {@link EntityIdentifier} for the {@link SubjectItemName}.
     * @see #hasEntityIdentifier(SubjectItemName)
     */
    public EntityIdentifier getEntityIdentifier(SubjectItemName subjectItemName) throws NotFoundException {
        if (!hasEntityIdentifier(subjectItemName))
            throw new NotFoundException(encodedStrings[2], subjectItemName.getQualifiedName());
        return (EntityIdentifier) entityIdentifierMap.get(subjectItemName);
    }

    /**
     * Returns an iterator that may be used to iterate through all the {@link EntityIdentifier}s.
     * 
     * @return An iterator.
     */
    public Iterator<EntityIdentifier> getEntityIdentifiers() {
        return entityIdentifierMap.values().iterator();
    }

    /**
     * Creates a new {@link EntityIdentifier} with no value (i.e. null) with
     * the {@link SubjectItemName}.
     *
     * @param subjectItemName The {@link SubjectItemName}.
     *
     * @return The new {@link EntityIdentifier}.
     *
     * @throws AlreadyExistsException There already exists an {@link EntityIdentifier} for the {@link SubjectItemName}.
     * @see #hasEntityIdentifier(SubjectItemName)
     */
    public EntityIdentifier createEntityIdentifier(SubjectItemName subjectItemName) throws AlreadyExistsException {
        return createEntityIdentifier(subjectItemName, null);
    }

    /**
     * Creates a new {@link EntityIdentifier} with the {@link SubjectItemName} and 
     * associated the given value.
     *
     * @param subjectItemName The {@link SubjectItemName}.
     * @param value The value.
     *
     * @return The new {@link EntityIdentifier}.
     *
     * @throws AlreadyExistsException There already exists an {@link EntityIdentifier} for the {@link SubjectItemName}.
     * @see #hasEntityIdentifier(SubjectItemName)
     */
    public EntityIdentifier createEntityIdentifier(SubjectItemName subjectItemName, String value) throws AlreadyExistsException {
        if (hasEntityIdentifier(subjectItemName)) {
            throw new AlreadyExistsException(encodedStrings[2], subjectItemName.getQualifiedName());
        } else {
            try {
                EntityIdentifier entityIdentifier = new EntityIdentifier(getTransaction(), getEntityBean().createEntityIdentifier(subjectItemName.toBean(), value));
                entityIdentifierMap.markDirty();
                return entityIdentifier;
            } catch (PersistenceException e) {
                throw new DatabaseException(e);
            }
        }
    }
    
    /**
     * Destroys the {@link EntityIdentifier}.
     *
     * @param subjectItemName The {@link SubjectItemName}.
     *
     * @throws NotFoundException There not exists an {@link EntityIdentifier} for the {@link SubjectItemName}.
     * @see #hasEntityIdentifier(SubjectItemName)
     */
    public void destroyEntityIdentifier(SubjectItemName subjectItemName) throws NotFoundException {
        if (!hasEntityIdentifier(subjectItemName)) {
            throw new NotFoundException(encodedStrings[2], subjectItemName.getQualifiedName());
        }
        try {
            getEntityBean().destroyEntityIdentifier(subjectItemName.toBean());
            entityIdentifierMap.markDirty();
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
    }
    
    /**
     * Merges the source {@link EntityIdentifier} into this {@link Entity}.  
     * 
     * @param sourceEntityIdentifier The source {@link EntityIdentifier}.
     * 
     * @throws AlreadyExistsException An {@link EntityIdentifier} with same 
     * {@link SubjectItemName} as the specified {@link EntityIdentifier} 
     * already exists.
     * @throws NotFoundException The target {@link EntityIdentifier} was not found.
     */
    void mergeEntityIdentifier(EntityIdentifier sourceEntityIdentifier) throws AlreadyExistsException, NotFoundException {
        SubjectItemName subjectItemName = sourceEntityIdentifier.getSubjectItemName();
        EntityIdentifier targetEntityIdentifier = createEntityIdentifier(subjectItemName);
        targetEntityIdentifier.mergeWith(sourceEntityIdentifier);
        // Destroy the entity identifier on the source entity.
        sourceEntityIdentifier.getEntity().destroyEntityIdentifier(subjectItemName);
    }

    /**
     * Finds the number of {@link EntityIdentifier}s associated with this 
     * {@link Entity}.
     * 
     * @return The number of {@link EntityIdentifier}s.
     */
    int countEntityIdentifiers() {
        return getEntityBean().getEntityIdentifiers().size();
    }
    
    /**
     * The identifier map must be updated when an entity identifier is added or removed but
     * not when the entity identifier changes it's order.
     */
    private final IdentifierMap entityIdentifierMap = new IdentifierMap(
            new IteratorFactory() {
                public Iterator<EntityIdentifier> getIterator() {
                    return new DelegateIterator(getTransaction(), getEntityBean().getEntityIdentifiers(), EntityIdentifier.class);
                }
            },
            new IdentifierFactory() {
                public Object createIdentifier(Object component) {
                    return ((EntityIdentifier)component).getSubjectItemName();
                }
            }
    );

    /**
     * Returns the {@link Relationship} that connects this {@link Entity} and the
     * {@link User}.
     *
     * @param user The {@link User}.
     * @param relationshipType The {@link RelationshipType}.
     * @return The {@link Relationship} in the {@link RelationshipType} from this
     * {@link Entity} to the {@link User}.
     * @throws NotFoundException If the {@link User} does not have a
     * {@link Relationship} in the given {@link RelationshipType} with this {@link Entity}.
     */
    public Relationship getRelationship(User user, RelationshipType relationshipType) throws NotFoundException {
        if (!hasRelationship(user, relationshipType))
            throw new NotFoundException(encodedStrings[0], relationshipType.getName(), user.getUserID());
        return   (Relationship) relationshipMap.get(relationshipIdentifier(relationshipType, user));
    }

    /**
     * Returns an iterator that may be used to iterate over all the {@link Relationship} associated
     * with this {@link Entity}.
     *
     * @return An iterator.  The objects returned will be {@link Relationship} instances.
     */
    public Iterator<Relationship> getRelationships() {
        return relationshipMap.values().iterator();
    }

    /**
     * Returns true is there exists a relationship between this {@link Entity} and the specified
     * {@link User}.
     * @param user The {@link User}.
     * @param relationshipType The {@link RelationshipType}.
     *
     * @return true is there exists a {@link Relationship} from this {@link Entity} to the
     * specified {@link User}.
     * @see #getRelationship(User, RelationshipType)
     */
    public boolean hasRelationship(User user, RelationshipType relationshipType) {
        return relationshipMap.containsKey(relationshipIdentifier(relationshipType, user));
    }


    /**
     * Returns true is there exists a current relationship between this {@link Entity} and the specified
     * {@link User}.
     * @param user The {@link User}.
     * @param relationshipType The {@link RelationshipType}.
     *
     * @return true is there exists an active {@link Relationship} from this {@link Entity} to the
     * specified {@link User}.
     * @see #getRelationship(User, RelationshipType)
     */
    public boolean hasCurrentRelationship(User user, RelationshipType relationshipType) {
        if (!hasRelationship(user, relationshipType)) {
            return false;
        } else {
            try {
                Relationship relationship  = getRelationship(user, relationshipType);
                return relationship.isActive();
            } catch (NotFoundException e) {
                assert false : Entity.encodedStrings[1] + e.getLocalizedMessage(Locale.ENGLISH);
                return false;
            }
        }
    }


    /**
     * Creates a {@link Relationship} between this {@link Entity} to the
     * specified {@link User}.
     * 
     * @param session The {@link ClientSession}.
     * @param user The {@link User}.
     * @param relationshipType The {@link RelationshipType}.
     * @param department The department.
     * 
     * @return The newly created {@link Relationship}.
     * 
     * @throws AlreadyExistsException A {@link Relationship} between this {@link Entity} to the
     * specified {@link User} already exists.
     */
    public Relationship createRelationship(ClientSession session, User user, RelationshipType relationshipType, String department) throws AlreadyExistsException {
        boolean debugEnabled = logger.isDebugEnabled();
        if (debugEnabled) {
            logger.debug(encodedStrings[10] + session.toString() + encodedStrings[12] + user.getUserID() + encodedStrings[11] + relationshipType.getName() + encodedStrings[7] + department + "");
        }
        StringPair[] attributes = {
            new StringPair(encodedStrings[3], relationshipType.getName()) ,
            new StringPair(encodedStrings[9], department)
        };
        AuditEvent event = AuditLog.log(null, session, encodedStrings[5], AuditLog.getEstablishRelationshipEventType(), user.getUserID(), attributes);
        try {
            Relationship result =  addRelationship(user, relationshipType);
            event.close(encodedStrings[6]);
            return result;
        } catch(AlreadyExistsException e) {
            event.close(e,encodedStrings[8]);
            throw e;
        }
    }

    /**
     * Removes the {@link Relationship} that connects this {@link Entity} and the
     * {@link User}.
     * @param session The {@link ClientSession}.
     * @param user The {@link User}.
     * @param relationshipType The {@link RelationshipType}.
     * @throws NotFoundException If the {@link User} does not have a
     * {@link Relationship} in the given {@link RelationshipType} with this {@link Entity}.
     */
    public void destroyRelationship(ClientSession session,User user, RelationshipType relationshipType) throws NotFoundException {
        StringPair[] attributes = {
            new StringPair(encodedStrings[3], relationshipType.getName())
        };
        AuditEvent event = AuditLog.log(null, session, encodedStrings[5], AuditLog.getDestroyRelationshipEventType(),  user.getUserID(), attributes);
        try {
            removeRelationship(user, relationshipType);
            event.close(encodedStrings[6]);
        } catch(NotFoundException e) {
            event.close(e,encodedStrings[4]);
            throw e;
        }
    }

    /**
     * Updates this entity from the {@link Context} in its own transaction and then
     * reloads it.
     */
    public void updateInUnbound(final Context context, final Subject topLevelSubject) {
        Monitor monitor = MonitorUtil.start(encodedStrings[34]);
        try {
            try {
                ConcertoTransactionManager.executeWithRetry(new ConcertoTransactionManager.RetriableAction() {
                    public String getName() {
                        return UPDATE_ACTION_NAME;
                    }
                    public BaseBean execute(Transaction transaction) throws PersistenceException {
                        BaseBean bean = SessionUtil.load(transaction, EntityImpl.class, Entity.this.getDelegate().getUniqueId());
                        Entity entity = new Entity(transaction, (EntityBean) bean);
                        entity.update(context, topLevelSubject);
                        return bean;
                    }
                }, 3);
            } catch (TooManyAttemptsException e) {
                throw new DatabaseException(e);
            } catch (UnableToRetryException e) {
                throw new DatabaseException(encodedStrings[33], e);
            }
            reloadFromDatabase();
        }
        finally {
            MonitorUtil.stopAndLog(monitor, monitorLogger);
        }
    }
    /**
     * Propagates the individual {@link Item}s to the matching {@link EntityDatum}s.  All
     * {@link EntityDatum}s matching the {@link Item}s will be updated with the current {@link Item}
     * values.  If no existing {@link EntityDatum} matches one or more {@link Item}s then new {@link EntityDatum}s
     * will be created.
     * 
     * @param context The {@link Context}.
     */

    public void update(Context context, Subject topLevelSubject) {
        Monitor monitor = MonitorUtil.start(encodedStrings[24]);
        try {
            Set topLevelSubjects;
            if (topLevelSubject == null) {
                topLevelSubjects = context.getTopLevelSubjects();
            } else {
                topLevelSubjects = new HashSet();
                topLevelSubjects.add(topLevelSubject);
            }
            if (logger.isDebugEnabled()) {
                logger.debug(encodedStrings[16] + topLevelSubjects.toString() + encodedStrings[27]);
            }
            assert (!topLevelSubjects.isEmpty()) : encodedStrings[23];

            Set contextItems = context.getItems();
            // Sort the EntityIdentifier instances by rank.
            List list = new ArrayList();
            for (Iterator i = getEntityIdentifiers(); i.hasNext(); ) {
                list.add(i.next());
            }

            Collections.sort(list, EntityIdentifierRankComparator.getInstance());
            // Update the EntityIdentifier instances.
            SubjectRanking subjectRanking = new SubjectRanking();
            subjectRanking.initialise(list);
            for (Iterator items = contextItems.iterator(); items.hasNext(); ) {
                Item item = (Item) items.next();
                ItemName itemName = item.getName();
                if (!itemName.isIdentifier()) {
                    continue;
                }
                if (!topLevelSubjects.contains(itemName.getSubject())) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(encodedStrings[19] + itemName);
                    }
                    continue;
                }
                // Completely drop all multi-valued Items for all subjects.
                if (itemName.isMultiValued()) {
                    continue;
                }
                if (logger.isDebugEnabled()) {
                    logger.debug(encodedStrings[28] + itemName);
                }
                SubjectItemName subjectItemName = SubjectItemNameManager.getOrCreateSubjectItemName(getTransaction(), itemName);
                String value = item.getValue().toString();
                if (hasEntityIdentifier(subjectItemName)) {
                    EntityIdentifier entityIdentifier;
                    try {
                        if (logger.isDebugEnabled()) {
                            logger.debug(encodedStrings[20] + itemName);
                        }
                        entityIdentifier = getEntityIdentifier(subjectItemName);
                    } catch (NotFoundException e) {
                        throw new IllegalStateException(encodedStrings[22] + subjectItemName + " " + e.getLocalizedMessage());
                    }
                    if ( !ObjectUtil.areEqual(value, entityIdentifier.getValue())) {
                        entityIdentifier.setValue(value);
                        subjectRanking.updateRanking(subjectItemName.getSubject(), entityIdentifier);
                    }
                } else {
                    try {
                        if (logger.isDebugEnabled()) {
                            logger.debug(encodedStrings[18] + itemName);
                        }
                        EntityIdentifier entityIdentifier = createEntityIdentifier(subjectItemName, value);
                        subjectRanking.updateRanking(subjectItemName.getSubject(), entityIdentifier); 
                    } catch (AlreadyExistsException e) {
                        throw new IllegalStateException(encodedStrings[14] + subjectItemName + encodedStrings[21] + value + " "+ e.getLocalizedMessage());
                    }
                }
            }

            // At least one entity identifier is required.
            if (!subjectRanking.hasEntityIdentifiers()) {
                throw new IllegalStateException(encodedStrings[13] + getEntityId());
            }
            
            // Update the entity data.
            for (Iterator items = contextItems.iterator(); items.hasNext();) {
                Item item = (Item) items.next();
                ItemName itemName = item.getName();
                if (itemName.isIdentifier())
                    continue;
                if (!topLevelSubjects.contains(itemName.getSubject())) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(encodedStrings[19] + itemName);
                    }
                    continue;
                }
                SubjectItemName subjectItemName = SubjectItemNameManager.getOrCreateSubjectItemName(getTransaction(), itemName);
                EntityIdentifier entityIdentifier = subjectRanking.getHighestRanked(subjectItemName.getSubject());
                if (entityIdentifier == null) {
                    continue; // no identifier of this subject to hold the data
                }
                String value = item.getValue().toString();
                EntityDatum entityData = entityIdentifier.getEntityData(subjectItemName);
                if (entityData != null) {
                    
                    if (logger.isDebugEnabled()) {
                        logger.debug(encodedStrings[25] + itemName);
                    }
                    if ( !ObjectUtil.areEqual(entityData.getValue(), value)) {
                        entityData.setValue(value);
                    }
                    continue;
                }
                if (logger.isDebugEnabled()) {
                    logger.debug(encodedStrings[15] + itemName);
                }
                try {
                    entityIdentifier.createEntityData(subjectItemName, value);
                } catch (AlreadyExistsException e) {
                    assert false: encodedStrings[26] + subjectItemName + encodedStrings[17] ;
                }
            }
        } finally {
            MonitorUtil.stopAndLog(monitor, monitorLogger);
        }
    }

    public Context toContext() {
        Monitor monitor = MonitorUtil.start(encodedStrings[37]);
        try {
            Context context = new Context();
            List list = new ArrayList();
            for (Iterator i = getEntityIdentifiers(); i.hasNext(); ) {
                list.add(i.next());
            }
            Collections.sort(list, EntityIdentifierRankComparator.getInstance());
            for (Iterator identifiers = list.iterator(); identifiers.hasNext(); ) {
                EntityIdentifier entityIdentifier = (EntityIdentifier) identifiers.next();
                context.addItems(entityIdentifier.toItems());
            }
            return context;
        } finally {
            MonitorUtil.stopAndLog(monitor, monitorLogger);
        }
    }

    /**
     * Returns true if the {@link Entity} is equivalent to this instance.  Two instances are
     * equivalent if they have the same entity id.
     *
     * @param obj The other instance.
     *
     * @return true of the instances are equivalent.
     */
    public boolean equals(Object obj) {
        return (obj instanceof Entity && (compareTo(obj) == 0));
    }

    public int compareTo(Object o) {
        return getEntityId().compareTo(((Entity) o).getEntityId());
    }


    public int hashCode() {
        return getEntityId().hashCode();
    }

    /**
     * The {@link RelationshipType} and {@link User} uniquely identify a
     * relationship and are used as the key in the relationship map.
     */
    private final IdentifierMap relationshipMap = new IdentifierMap(
            new IteratorFactory() {
                public Iterator<Relationship> getIterator() {
                    return  new DelegateIterator(getTransaction(), getEntityBean().getRelationships(), Relationship.class);
                }
            },
            new IdentifierFactory() {
                public Object createIdentifier(Object component) {
                    Relationship relationship = (Relationship)component;
                    User user = relationship.getUser();
                    RelationshipType relationshipType = relationship.getRelationshipType();
                    return relationshipIdentifier(relationshipType, user);
                }
            }
    );

    private Relationship addRelationship(User user, RelationshipType relationshipType) throws AlreadyExistsException {
        if (hasRelationship(user, relationshipType)) {
            throw new AlreadyExistsException(encodedStrings[0], relationshipType.getName(), user.getUserID());
        } else {
            try {
                Relationship relationship = new Relationship(getTransaction(), getEntityBean().createRelationship((UserBean) user.getDelegate(), (RelationshipTypeBean) relationshipType.getDelegate()));
                relationshipMap.markDirty();
                return relationship;
            } catch (PersistenceException e) {
                throw new DatabaseException(e);
            }
        }
    }

    private void removeRelationship(User user, RelationshipType relationshipType) throws NotFoundException {
        if (hasRelationship(user, relationshipType)) {
            try {
                getEntityBean().destroyRelationship((UserBean) user.getDelegate(), (RelationshipTypeBean) relationshipType.getDelegate());
                relationshipMap.markDirty();
            } catch (PersistenceException e) {
                throw new DatabaseException(e);
            }
        } else {
            throw new NotFoundException(encodedStrings[0], relationshipType.getName(), user.getUserID());
        }
    }

    private Identifier relationshipIdentifier(RelationshipType relationshipType, User user) {
        return new Identifier(relationshipType, new Identifier(user));
    }

    private static char[] decodeChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x6f;
        }
        return cs;
    }

    private static String decodeString(char[] cs) {
        return xorDecode(cs, 96, 22, 92, 93, 111);
    }

    // Decodes the encoded string constants with a five-value rolling XOR key.
    private static String xorDecode(char[] cs, int key0, int key1, int key2, int key3, int key4) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    /**
     * Tracks the highest ranked {@link EntityIdentifier} for each {@link Subject}.
     */
    private static class SubjectRanking {
        private final Map<Subject, EntityIdentifier> rankings = new HashMap<>();

        public void initialise(List<EntityIdentifier> list) {
            for (Iterator i = list.iterator(); i.hasNext(); ) {
                EntityIdentifier entityIdentifier = (EntityIdentifier) i.next();
                Subject subject = entityIdentifier.getSubjectItemName().getSubject();
                if ( !rankings.containsKey(subject)) {
                    rankings.put(subject, entityIdentifier);
                }
            }
        }
        public void updateRanking(Subject subject, EntityIdentifier entityIdentifier) {
            if ( !rankings.containsKey(subject)) {
                rankings.put(subject, entityIdentifier);
            } else {
                EntityIdentifier currentRankingEntityIdentifier = rankings.get(subject);
                if (currentRankingEntityIdentifier == null ||
                        ( !currentRankingEntityIdentifier.equals(
                        EntityIdentifierRankComparator.highest(currentRankingEntityIdentifier, entityIdentifier)))) {
                    rankings.put(subject, entityIdentifier);
                }
            }
        }

        public boolean hasEntityIdentifiers() {
            return !rankings.isEmpty();
        }

        public EntityIdentifier getHighestRanked(Subject subject) {
            return rankings.get(subject);
        }
    }
}
