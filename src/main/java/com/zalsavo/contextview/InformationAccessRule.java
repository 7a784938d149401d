package com.zalsavo.contextview;

import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IllegalConfigurationException;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.client.ClientSession;
import com.zalsavo.informationtype.InformationType;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.InformationAccessConditionBean;
import com.zalsavo.persistence.contextview.InformationAccessRuleBean;
import com.zalsavo.persistence.hibernate.contextview.InformationAccessConditionImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.rules.AbstractRule;
import com.zalsavo.rules.AbstractRuleCondition;
import com.zalsavo.rules.ERuleOperator;
import com.zalsavo.rules.RuleDataSource;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.Indexable;
import com.zalsavo.util.Indexes;
import com.orchestral.template.TemplateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * This class represents a context-based rule which can affect the privacy
 * restrictions on a piece of information.  Each rule is composed of
 * {@link InformationAccessRuleCondition}s and defines an access level
 * for an information type.  Each rule belongs to an
 * {@link InformationAccessPolicy}.
 */
public class InformationAccessRule extends AbstractRule implements Indexable 
{
	/**
	 * The {@link InformationAccessRuleBean} instance which is represented by
	 * this object.
	 */
	private final InformationAccessRuleBean ruleBean;
	
	/**
	 * The {@link InformationAccessPolicy} instance which represents the policy
	 * containing this rule.
	 */
	private InformationAccessPolicy accessPolicy;
	
	/**
	 * The set of InformationAccessRuleConditions for this policy rule, stored by
	 * identifier.
	 */
	private final IdentifierMap ruleConditions;
	
	/**
	 * This constructor creates a new instance which represents an information 
	 * access rule with the corresponding persistent bean representation.
	 * 
	 * @param transaction the {@link Transaction} for this rule
	 * @param informationAccessRuleBean the {@link InformationAccessRuleBean} instance 
	 * 	      which defines this rule
	 */
	public InformationAccessRule(final Transaction transaction, final InformationAccessRuleBean informationAccessRuleBean)	{
		super(transaction, informationAccessRuleBean);
		ruleBean = informationAccessRuleBean;
		this.ruleConditions = new IdentifierMap(new IteratorFactory() {

			public Iterator getIterator()
			{
				return new DelegateIterator(InformationAccessRule.this.getTransaction(), 
												informationAccessRuleBean.getInformationAccessConditions(),
												InformationAccessRuleCondition.class);
			}
		
		},
		new IdentifierFactory() {

			public Object createIdentifier(Object object)
			{
				return new Identifier(((InformationAccessRuleCondition)object).getConditionId());
			}			
		});
	}
	
	/**
	 * Retrieves the {@link InformationAccessPolicy} instance which represents
	 * the policy that this rule applies to.
	 * 
	 * @return the {@link InformationAccessPolicy} instance for this rule
	 */
	public InformationAccessPolicy getInformationAccessPolicy() {
		if (accessPolicy == null) {
			accessPolicy = new InformationAccessPolicy(getTransaction(), ruleBean.getInformationAccessPolicy());
		}
		
		return accessPolicy;
	}
	
	/**
	 * This method obtains the unique identifier for this information access rule.
	 * 
	 * @return the globally-unique ID for this rule
	 */
	public String getRuleId() {
		return ruleBean.getRuleId();
	}
	
	/**
	 * This method obtains the persistent unique ID for the instance of this class.
     * This is used to implement the Indexable interface.
	 * 
	 * @return the long representation of the persistent unique Id
	 */
	public long getId() {
		return getPrimitive(ruleBean.getUniqueId());
	}
	
	/**
	 * This method updates the information access level associated with the 
	 * rule defined by this instance.
	 * 
	 * @param accessLevel the level associated with this rule
	 */
	public void setAccessLevel(InformationAccessLevel accessLevel) {
		ruleBean.setAccessLevel(accessLevel.getCode());
	}
	
	/**
	 * This method obtains the information access level associated with the
	 * context-based rule represented by this object.
	 * 
	 * @return the access level associated with this rule, as resolved by
	 * the rule's information type; only a standard level while no type is set
	 */
	public InformationAccessLevel getAccessLevel() {
		final InformationType informationType = getInformationType();
		return informationType == null ? StandardInformationAccessLevel.getStandardInformationAccessLevel(ruleBean.getAccessLevel())
			: informationType.getInformationAccessLevel(ruleBean.getAccessLevel());
	}
	
    /**
     * Sets the order of this rule in its sequence.
     */
    public void setIndex(int index) {
        ruleBean.setIndex(index);
    }

    /**
     *
     * @return the order of this rule in its sequence
     */
    public int getIndex()
    {
        return getPrimitive(ruleBean.getIndex());
    }
    
	/**
	 * This method channels an {@link InformationType} target for defining an
     * {@link InformationAccessRule} into the ruleBean implementation.
	 * 
	 * @param informationType the {@link InformationType} target 
	 * 		  for this rule
	 */
	public void setInformationType(InformationType informationType) {
		ruleBean.setInformationType(informationType == null ? null : (InformationTypeBean)informationType.getDelegate());
	}
	
	/**
	 * This method obtains the information type that this rule applies to.
	 * 
	 * @return an {@link InformationType} instance which specifies the information
	 * target associated with this rule, or null if the information
	 * type has been unspecified
	 */
	public InformationType getInformationType() {		
		return (ruleBean.getInformationType() == null ? null: 
			new InformationType(getTransaction(), ruleBean.getInformationType()));
	}
	
	/**
	 * This method determines whether a rule condition exists within this
	 * information access rule with the specified identifier.
	 * 
	 * @param conditionId the global identifier value associated with the rule
	 * 		  condition in question
	 * @return <code>true</code> if an {@link InformationAccessRuleCondition}
	 * exists with the specified ID, or <code>false</code> otherwise
	 */
	public boolean hasRuleCondition(String conditionId) {
		return this.ruleConditions.containsKey(new Identifier(conditionId));
	}
	
	/**
	 * Creates a new {@link AbstractRuleCondition} for this rule.  The new
	 * {@link InformationAccessRuleCondition} is added to this instance's internal
	 * set.
	 * 
	 * @param ruleDataSource the data source which generates input values
	 * 		  for the new rule
	 * @param ruleOperator the operator which specifies how condition inputs
	 * 		  will be matched against condition values
	 * @param values the value which will be compared against condition inputs
	 * 		  in order to determine whether the rule should be activated
	 * @return the new AbstractRuleCondition instance
	 * @throws InvalidArgumentException if one or more of the input values is
	 * 		   invalid
	 */
    @Override
	public AbstractRuleCondition createRuleCondition(RuleDataSource ruleDataSource, ERuleOperator ruleOperator, Map<String, String> values) 
		throws InvalidArgumentException
	{
        
		String conditionId = UUID.randomUUID().toString();
        
		int index = ruleBean.getInformationAccessConditions().size();
        
		InformationAccessRuleCondition result = 
			new InformationAccessRuleCondition(this.getTransaction(),
												ruleBean.createInformationAccessCondition(conditionId), (DataAppenderEntry)ruleDataSource);
		ruleConditions.markDirty();
        
		result.setIndex(index);  
        
		result.setOperator(ruleOperator);
		result.setValue(values);
        
		return result;
	}
	
	/**
	 * This method retrieves the {@link AbstractRuleCondition} instance within this
	 * {@link InformationAccessRule} context which has the specified identifier.
	 * 
	 * @param conditionId the global identifier value associated with the rule
	 * 		  condition in question
	 * @return the {@link AbstractRuleCondition} instance which has the specified 
	 * identifier
	 * @throws NotFoundException if no InformationAccessRuleCondition instance exists
	 * 	       with the specified ID
	 */
	public AbstractRuleCondition getRuleCondition(String conditionId) throws NotFoundException {
		if (!hasRuleCondition(conditionId)) {
			throw new NotFoundException(messages[2], conditionId);
		}
		
		return (InformationAccessRuleCondition)ruleConditions.get(new Identifier(conditionId));
	}

    /**
     *
     * @return a list of the rule conditions sorted by index
     */
    @Override
    public List<InformationAccessRuleCondition> getRuleConditions()
    {
        List<InformationAccessRuleCondition> conditions = new ArrayList<InformationAccessRuleCondition>(ruleConditions.values());
        Collections.sort(conditions, IndexComparator.getInstance());
        return conditions;
    }

	/**
	 * This method loads the {@link AbstractRuleCondition} instance with the
	 * specified persistent ID.
	 *
	 * @param conditionId the persistent unique ID of the rule condition
	 * @return the {@link AbstractRuleCondition} instance which has the specified
	 * persistent ID
	 */
    @Override
	public AbstractRuleCondition getRuleCondition(long conditionId)
	{
        try {
            ConcertoDatabase db = (ConcertoDatabase)PersistenceManager.getDatabaseFactory().getDatabase();
            return new InformationAccessRuleCondition(getTransaction(), (InformationAccessConditionBean)db.loadDatabaseObject(
                    getTransaction(),
                    InformationAccessConditionImpl.class,
                    Long.valueOf(conditionId)));

        } catch (PersistenceException ex) {
            throw new DatabaseException(ex);
        }
    }
	
	/**
	 * This method destroys a {@link AbstractRuleCondition} instance which exists
	 * within the context of this parent {@link InformationAccessRule}, and
	 * audits the change.
	 * 
	 * @param session the <code>ClientSession</code> which generated this request 
	 * @param template the template used to instantiate the client view
	 * @param conditionId the identifier of the rule condition which is to 
	 *        be destroyed

	 * @throws IllegalConfigurationException if auditing the change fails
	 */    
    public void destroyRuleCondition(ClientSession session, TemplateInfo template,
                                     long conditionId) throws IllegalConfigurationException {

        RuleAuditHelper auditHelper = getInformationAccessPolicy().constructRuleAuditHelper(messages[1], template, this);
        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), true);

        destroyRuleCondition(conditionId);

        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), false);
        auditHelper.performAudit(session);
    }

	/**
	 * This method destroys a {@link InformationAccessRuleCondition} instance which exists
	 * within the context of this parent {@link InformationAccessRule}.
	 * 
	 * @param conditionId the identifier of the rule condition which is to 
	 *        be destroyed
	 */	
    @Override
	public void destroyRuleCondition(long conditionId)
    {
        try {
            ConcertoDatabase db = (ConcertoDatabase)PersistenceManager.getDatabaseFactory().getDatabase();
            InformationAccessConditionBean bean =
                    (InformationAccessConditionBean)db.loadDatabaseObject(getTransaction(), InformationAccessConditionImpl.class, conditionId);
            ruleBean.destroyInformationAccessCondition(bean);
            ruleConditions.markDirty();
            Indexes.reIndex(getRuleConditions());
        } catch (PersistenceException ex) {
            throw new DatabaseException(ex);
        }

    }

   /**
     * Add a rule condition and audit the change.
     *
     * @param session the <code>ClientSession</code> which generated this request 
     * @param template the template used to instantiate the client view
     * @param newConditionData the input data to create the new condition
     * @throws InvalidArgumentException processing a rule condition throws exception
     * @throws IllegalConfigurationException if adding the condition or auditing
     *         the change fails
     */ 
    public void add(ClientSession session, TemplateInfo template, NewConditionData newConditionData) throws InvalidArgumentException, IllegalConfigurationException
    {
        RuleAuditHelper auditHelper = getInformationAccessPolicy().constructRuleAuditHelper(messages[0], template, this);
        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), true);

        super.add(newConditionData);

        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), false);
        auditHelper.performAudit(session);
    }

    /**
     * Update the rule conditions and audit the change.
     *
     * @param session the <code>ClientSession</code> which generated this request 
     * @param template the template used to instantiate the client view
     * @param conditionData the set of data used to define the rule conditions
     * @throws InvalidArgumentException processing a rule condition throws exception
     * @throws IllegalConfigurationException if updating the conditions or
     *         auditing the change fails
     */    
    public void update(ClientSession session, TemplateInfo template, Set<ConditionData> conditionData) throws InvalidArgumentException, IllegalConfigurationException {
        RuleAuditHelper auditHelper = getInformationAccessPolicy().constructRuleAuditHelper(messages[3], template, this);
        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), true);

        super.update(conditionData);

        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), false);
        auditHelper.performAudit(session);
    }
			
	/**
	 * This method determines whether or not this information access rule
	 * equals the specified object.  Two rules are considered equal if and only
	 * if they compare as equal.
	 * 
	 * @param object the object for comparison with this rule
	 * @return true if the specified object is an equal rule, or false otherwise
	 */
	@Override
    public boolean equals(Object object) {
		return (object instanceof InformationAccessRule ?
				compareTo( (InformationAccessRule) object) == 0: false);
	}

    private static final String[] messages = {
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern()
    };
}
