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
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityAccessConditionBean;
import com.zalsavo.persistence.contextview.EntityAccessRuleBean;
import com.zalsavo.persistence.hibernate.contextview.EntityAccessConditionImpl;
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
 * A rule of an {@link EntityAccessPolicy}.  Optionally associated with a
 * rule ID.  Applied to an access level.
 * 
 * @see #getEntityAccessPolicy()
 * @see #getRuleId()
 * @see #setAccessLevel(EEntityAccessLevel)
 * @see #setIndex(int)
 */
public class EntityAccessRule extends AbstractRule implements Indexable {

    /** rulebean */
    private final EntityAccessRuleBean ruleBean;
    /** policy */
    private EntityAccessPolicy policy;

    /** map of rule conditions */
    private final IdentifierMap conditionMap;

    /** encoded message strings, decoded on class load */
    private static final String[] decodedStrings;

    /**
     * Internal constructor, using database data.
     * 
     * @param transaction
     *            the transaction context to link this object to
     * @param bean
     *            the rule bean interface
     */
    public EntityAccessRule(Transaction transaction, final EntityAccessRuleBean bean) {
        super(transaction, bean);
        
        ruleBean = bean;
        
        conditionMap = new IdentifierMap(new IteratorFactory() {
            public Iterator getIterator() {
                return new DelegateIterator(getTransaction(), bean.getEntityAccessConditions(),
                                EntityAccessRuleCondition.class);
            }

        }, new IdentifierFactory() {
            public Object createIdentifier(Object object) {
                final EntityAccessRuleCondition ruleCondition = (EntityAccessRuleCondition)object;
                return new Identifier(ruleCondition.getConditionId());
            }
        });
    }

    /**
     * Gets the entity access policy associated with this rule.
     * 
     * @return the entity access policy associated with this rule
     */
    public EntityAccessPolicy getEntityAccessPolicy() {
    	if (policy == null) {
    		policy = new EntityAccessPolicy(getTransaction(), ruleBean.getEntityAccessPolicy());
    	}
    	return policy;
    }

    /**
     * Gets the ID of this rule.
     * 
     * @return the ID of this rule
     */
    @Override
    public String getRuleId() {
        return ruleBean.getRuleId();
    }

    public long getId() {
        return getPrimitive(ruleBean.getUniqueId());
    }

    /**
     * Sets an access level to which this rule is to be applied.
     * 
     * @param accessLevel the access level to apply.
     */
    public void setAccessLevel(EEntityAccessLevel accessLevel) {
        ruleBean.setAccessLevel(accessLevel.getCode());
    }

    /**
     * Gets the access level to which this rule is applied.
     * 
     * @return the access level to which this rule is applied
     */
    public EEntityAccessLevel getAccessLevel() {
        return EEntityAccessLevel.getEEntityAccessLevel(ruleBean.getAccessLevel());
    }

	/*
     * (non-Javadoc)
	 * @see com.zalsavo.util.Indexable#setIndex(int)
	 */    
    public void setIndex(int index) {
        ruleBean.setIndex(index);
    }

	/*
     * (non-Javadoc)
	 * @see com.zalsavo.util.Indexable#getIndex()
	 */    
    public int getIndex() {
        return getPrimitive(ruleBean.getIndex());
    }

    /**
     * Determines whether this rule contains a rule condition that is
     * identified by the rule condition ID.
     * 
     * @param ruleConditionId
     *            the ID to be matched
     * @return true if this rule contains a rule condition that is identified by
     *         the parameter, false otherwise
     */
    public boolean hasRuleCondition(String ruleConditionId) {

        return conditionMap.containsKey(new Identifier(ruleConditionId));
    }

    /**
     * Determines whether this rule has any conditions whose data appender
     * uses inet addresses.
     * 
     * @return true if any condition of this rule uses such a data appender,
     *         false otherwise
     */
    public boolean hasLocationRuleCondition() {
        for (EntityAccessRuleCondition eaCond : getRuleConditions()) {
            if (eaCond.usesInetAddressAppender()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new {@link EntityAccessRuleCondition rule condition} with the
     * specified data source, operator and value(s), and adds it to this rule.
     * <p>
     * The index for the newly created condition is set to the size of the
     * current rule conditions set (the next available vacant position).
     * 
     * @throws InvalidArgumentException
     *             if the condition is not valid
     * @see AbstractRuleCondition#setOperator(ERuleOperator)
     * @see AbstractRuleCondition#setValue(Map)
     */
     @Override
     public AbstractRuleCondition createRuleCondition(RuleDataSource dataSource,
            ERuleOperator operator, Map<String, String> values)
           throws InvalidArgumentException {
        final String conditionId = UUID.randomUUID().toString();
        final int index = ruleBean.getEntityAccessConditions().size();
        final EntityAccessRuleCondition ruleCondition = new EntityAccessRuleCondition(
                getTransaction(), ruleBean.createEntityAccessCondition(conditionId),
                (DataAppenderEntry)dataSource);

        conditionMap.markDirty();

        ruleCondition.setIndex(index);
        ruleCondition.setOperator(operator);
        ruleCondition.setValue(values);

        return ruleCondition;
    }

    /**
     * Gets the {@link EntityAccessRuleCondition rule condition} with the
     * specified rule condition ID.
     * 
     * @param ruleConditionId
     *            the ID of the rule condition to be retrieved
     * @return the rule condition with the specified ID
     * @throws NotFoundException
     *             if a rule condition does not exist with the specified ID
     */
    public AbstractRuleCondition getRuleCondition(String ruleConditionId) 
            throws NotFoundException {

        if (!hasRuleCondition(ruleConditionId)) {
            throw new NotFoundException(decodedStrings[0], ruleConditionId);
        }

        return (EntityAccessRuleCondition)conditionMap.get(new Identifier(ruleConditionId));
    }

    /**
     * Returns a list of the {@link EntityAccessRuleCondition conditions}
     * associated with this rule, sorted by index.
     * 
     * @return a list of the {@link EntityAccessRuleCondition conditions} in this rule
     * @see com.zalsavo.contextview.EntityAccessRuleCondition#getIndex()
     * @see #destroyRuleCondition(ClientSession,
     *      TemplateInfo, long) destroyRuleCondition(ClientSession, TemplateInfo, long)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<EntityAccessRuleCondition> getRuleConditions() {
        final List<EntityAccessRuleCondition> conditions =
                            new ArrayList<EntityAccessRuleCondition>(conditionMap.values());

        Collections.sort(conditions, IndexComparator.getInstance());

        return conditions;
    }

    /**
     * Gets the rule condition of the specified ID.
     * 
     * @param id rule condition ID
     * @return the rule condition with the specified ID
     */
    @Override
    public AbstractRuleCondition getRuleCondition(long id) {
        try {
            ConcertoDatabase db =(ConcertoDatabase)PersistenceManager
                    .getDatabaseFactory().getDatabase();

            EntityAccessConditionBean conditionBean = (EntityAccessConditionBean) db.
                    loadDatabaseObject(getTransaction(),
                            EntityAccessConditionImpl.class, Long.valueOf(id));

            return new EntityAccessRuleCondition(getTransaction(), conditionBean);
        }catch(PersistenceException pe) {
            throw new DatabaseException(pe);
        }
    }

    /**
     * <p>
     * Destroys the rule condition with the specified ID.
     * 
     * @param id rule condition ID
     * @see com.zalsavo.contextview.EntityAccessRule#createRuleCondition(RuleDataSource,
     *      ERuleOperator, Map)
     * @see com.zalsavo.contextview.EntityAccessRule#getRuleCondition(String)
     */
    @Override
    public void destroyRuleCondition(long id) {
        try {
            ConcertoDatabase db =(ConcertoDatabase)PersistenceManager
                    .getDatabaseFactory().getDatabase();

            EntityAccessConditionBean conditionBean = (EntityAccessConditionBean) db.
                    loadDatabaseObject(getTransaction(),
                            EntityAccessConditionImpl.class, Long.valueOf(id));

            ruleBean.destroyEntityAccessCondition(conditionBean);

            conditionMap.markDirty();

            Indexes.reIndex(getRuleConditions());

        }catch(PersistenceException pe) {
            throw new DatabaseException(pe);
        }
    }


    /**
     * <p>Wraps {@link com.zalsavo.contextview.EntityAccessRule#destroyRuleCondition(long) destroyRuleCondition(long)}
     * and audits the rule conditions before and after the change.
     * 
     * @param clientSession client session used to audit the rule condition
     * removal
     * @param installation
     *            the template info passed to the audit helper
     * @param id the rule condition ID
     */
    public void destroyRuleCondition(ClientSession clientSession, TemplateInfo installation, long id)
        		throws IllegalConfigurationException {

    	final EntityAccessPolicy policy = getEntityAccessPolicy();
    	final RuleAuditHelper auditHelper = policy.constructRuleAuditHelper(decodedStrings[2], installation, this);

    	auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), true);

        destroyRuleCondition(id);

    	auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), false);

        auditHelper.performAudit(clientSession);

    }
    
    /**
     * Add conditions to this rule whilst supplying the necessary credentials
     * required for the audit framework.
     */
    public void add(ClientSession clientSession, TemplateInfo installation, NewConditionData condData) 
            throws InvalidArgumentException, IllegalConfigurationException {

        final RuleAuditHelper auditHelper = getEntityAccessPolicy().constructRuleAuditHelper(
        		decodedStrings[1], installation, this);

        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), true);

        super.add(condData);

        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), false);

        auditHelper.performAudit(clientSession);
    }

    /**
     * Update conditions to this rule whilst supplying the necessary credentials
     * required for the audit framework.
     */
    public void update(ClientSession clientSession, TemplateInfo installation, Set<ConditionData> condData) 
            throws InvalidArgumentException, IllegalConfigurationException {

        final RuleAuditHelper auditHelper = getEntityAccessPolicy().constructRuleAuditHelper(
        		decodedStrings[3], installation, this);

        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), true);

        super.update(condData);

        auditHelper.addRuleConditionsAsAuditParameters(getRuleConditions(), false);

        auditHelper.performAudit(clientSession);
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        
        boolean equal = object instanceof EntityAccessRule;
        
        if (equal) {
            equal = compareTo((EntityAccessRule)object) == 0;
        }
        
        return equal;
    }
    

    static {
    	String[] strings = new String[4];
    	strings[0] = decode("");
    	strings[1] = decode("");
    	strings[2] = decode("");
    	strings[3] = decode("");
    	decodedStrings = strings;
    }

    /**
     * Decodes a string by XOR-ing each character with a key that cycles
     * over five values.
     */
    private static String decode(String encoded) {
    	char[] chars = encoded.toCharArray();
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 5) {
    			case 0:
    				key = 27;
    				break;
    			case 1:
    				key = 89;
    				break;
    			case 2:
    				key = 13;
    				break;
    			case 3:
    				key = 113;
    				break;
    			default:
    				key = 91;
    				break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
}
