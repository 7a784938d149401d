/*
 * Keeps one context view: its scalar settings, and sets of child objects that its create and
 * destroy methods maintain. Most create methods pass a new child to the inherited save and then
 * add it to the matching set. The access policy and appender configuration creators go through the
 * private add helper instead, and createEntity saves only on request. Destroy methods find the
 * child by entry point, name, identifier or field match and hand the set and the child to the
 * inherited delete. expand copies the settings into another view and rebuilds part of the children
 * there through that view's own create methods.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.contextview.ContextAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.ContextViewEntryPointBean;
import com.zalsavo.persistence.contextview.DataAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.contextview.EntityIdentifierTypeBean;
import com.zalsavo.persistence.contextview.EntityPolicySelectorConfigurationBean;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.contextview.InformationPolicySelectorConfigurationBean;
import com.zalsavo.persistence.contextview.RelationshipTypeBean;
import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.zalsavo.persistence.contextview.SubjectOfInterestBean;
import com.zalsavo.persistence.contextview.WorkListTypeBean;
import com.zalsavo.persistence.contextview.WorklistColumnBean;
import com.zalsavo.persistence.contextview.notification.ServiceTypeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.util.Names;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A context view with its settings and child objects.
 */
public class ContextViewImpl extends BaseImpl implements ContextViewBean, BaseImpl.Named {

	/**
	 * expand copies every other scalar into the target but leaves the target's name as it is, and
	 * compareTo orders views by this field.
	 */
	private String name;
	private String description;
	private String format;
	private String conciseFormat;
	/**
	 * Shared by reference: expand gives the copy this same SubjectItemNameBean object rather than
	 * a new one.
	 */
	private SubjectItemNameBean uniqueIdentifier;
	/**
	 * The Boolean settings are null until their setter runs. Each setter takes a primitive boolean
	 * and boxes it, so a getter returns null, TRUE or FALSE.
	 */
	private Boolean systemObject;
	private Boolean enablePrivacyPolicies;
	private Boolean enableHistory;
	private Boolean worklistPrintingEnabled;
	private String worklistPrintStylesheet;
	private Boolean worklistPrintDisclaimerEnabled;
	private Boolean useCustomEntityBreakSealPage;
	private String customBreakThePrivacySealUrl;
	/**
	 * The getters for these sets return the field itself, not a copy, so adding to or removing
	 * from a returned collection changes this view directly, without any save or delete call.
	 */
	private Set contextViewEntryPoints = new HashSet();
	private Set subjectsOfInterest = new HashSet();
	private Set entities = new HashSet();
	private Set entityIdentifierTypes = new HashSet();
	private Set workListTypes = new HashSet();
	private Set worklistColumns = new HashSet();
	private Set relationshipTypes = new HashSet();
	private Set contextAppenderConfigurations = new HashSet();
	private Set dataAppenderConfigurations = new HashSet();
	private Set entityPolicySelectorConfigurations = new HashSet();
	private Set informationPolicySelectorConfigurations = new HashSet();
	private Set entityAccessPolicies = new HashSet();
	private Set informationAccessPolicies = new HashSet();
	private Set serviceTypes = new HashSet();
	/**
	 * Holds information types that callers pass in; the add and remove methods change only
	 * membership and call neither save nor delete.
	 */
	private Set allowedInformationTypes = new HashSet();

	ContextViewImpl() {
	}

	/**
	 * Every set starts empty, and every other setting starts null.
	 */
	public ContextViewImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getConciseFormat() {
		return conciseFormat;
	}

	public void setConciseFormat(String conciseFormat) {
		this.conciseFormat = conciseFormat;
	}

	public SubjectItemNameBean getUniqueIdentifier() {
		return uniqueIdentifier;
	}

	public void setUniqueIdentifier(SubjectItemNameBean uniqueIdentifier) {
		this.uniqueIdentifier = uniqueIdentifier;
	}

	public Boolean getSystemObject() {
		return systemObject;
	}

	public void setSystemObject(boolean systemObject) {
		this.systemObject = Boolean.valueOf(systemObject);
	}

	public Boolean getEnablePrivacyPolicies() {
		return enablePrivacyPolicies;
	}

	public void setEnablePrivacyPolicies(boolean enablePrivacyPolicies) {
		this.enablePrivacyPolicies = Boolean.valueOf(enablePrivacyPolicies);
	}

	public Boolean getEnableHistory() {
		return enableHistory;
	}

	public void setEnableHistory(boolean enableHistory) {
		this.enableHistory = Boolean.valueOf(enableHistory);
	}

	public Boolean getWorklistPrintingEnabled() {
		return worklistPrintingEnabled;
	}

	public void setWorklistPrintingEnabled(boolean enabled) {
		this.worklistPrintingEnabled = Boolean.valueOf(enabled);
	}

	public String getWorklistPrintStylesheet() {
		return worklistPrintStylesheet;
	}

	public void setWorklistPrintStylesheet(String stylesheet) {
		this.worklistPrintStylesheet = stylesheet;
	}

	public Boolean getWorklistPrintDisclaimerEnabled() {
		return worklistPrintDisclaimerEnabled;
	}

	public void setWorklistPrintDisclaimerEnabled(boolean enabled) {
		this.worklistPrintDisclaimerEnabled = Boolean.valueOf(enabled);
	}

	public Boolean getUseCustomEntityBreakSealPage() {
		return useCustomEntityBreakSealPage;
	}

	public void setUseCustomEntityBreakSealPage(boolean use) {
		this.useCustomEntityBreakSealPage = Boolean.valueOf(use);
	}

	public String getCustomBreakThePrivacySealUrl() {
		return customBreakThePrivacySealUrl;
	}

	public void setCustomBreakThePrivacySealUrl(String url) {
		this.customBreakThePrivacySealUrl = url;
	}

	public Collection getContextViewEntryPoints() {
		return contextViewEntryPoints;
	}

	public ContextViewEntryPointBean createContextViewEntryPoint(EntryPointBean entryPoint) throws PersistenceException {
		// save runs before the add, so a PersistenceException from save leaves the set unchanged.
		final ContextViewEntryPointImpl contextViewEntryPoint = save(new ContextViewEntryPointImpl(entryPoint));
		contextViewEntryPoints.add(contextViewEntryPoint);
		return contextViewEntryPoint;
	}

	public void destroyContextViewEntryPoint(EntryPointBean entryPoint) throws PersistenceException {
		// Removes only the first child whose entry point equals the argument, then stops; if
		// nothing matches, nothing is deleted and no exception is raised.
		for(Iterator iterator = contextViewEntryPoints.iterator(); iterator.hasNext();) {
			final ContextViewEntryPointImpl contextViewEntryPoint = (ContextViewEntryPointImpl) iterator.next();
			if(contextViewEntryPoint.getEntryPoint().equals(entryPoint)) {
				delete(contextViewEntryPoints, contextViewEntryPoint);
				return;
			}
		}
	}

	public Collection getSubjectsOfInterest() {
		return subjectsOfInterest;
	}

	public SubjectOfInterestBean createSubjectOfInterest(String name) throws PersistenceException {
		final SubjectOfInterestImpl subjectOfInterest = save(new SubjectOfInterestImpl(name));
		subjectsOfInterest.add(subjectOfInterest);
		return subjectOfInterest;
	}

	public void destroySubjectOfInterest(String name) throws PersistenceException {
		// The raw set is cast to the typed set that find expects, and whatever find returns for
		// the name is passed to delete as it is.
		delete(subjectsOfInterest, find((Set<SubjectOfInterestImpl>) subjectsOfInterest, name));
	}

	public boolean hasEntity(String entityId) throws PersistenceException {
		return findEntity(entityId) != null;
	}

	public EntityBean getEntity(String entityId) throws PersistenceException {
		return findEntity(entityId);
	}

	private EntityImpl findEntity(String entityId) {
		// Scans the whole set on each call and returns the first entity whose stored identifier
		// equals the argument, or null when none does.
		for(Iterator iterator = entities.iterator(); iterator.hasNext();) {
			final EntityImpl entity = (EntityImpl) iterator.next();
			if(entity.getEntityId().equals(entityId)) {
				return entity;
			}
		}
		return null;
	}

	public Collection getEntities() throws PersistenceException {
		return entities;
	}

	/**
	 * Creates an entity; it is saved now only when asked to be persistent, else with this view.
	 */
	public EntityBean createEntity(String entityId, boolean persistent) throws PersistenceException {
		// The new entity receives this view as its owner before it is saved or added.
		final EntityImpl entity = new EntityImpl(this, entityId);
		if(persistent) {
			save(entity);
		}
		// The entity is added in both cases, so getEntities and getEntityCount include an entity
		// created with persistent false at once, before save has run for it.
		entities.add(entity);
		return entity;
	}

	public void destroyEntity(String entityId) throws PersistenceException {
		// When no entity has the identifier, findEntity yields null, and that value is passed to
		// delete unchanged.
		delete(entities, findEntity(entityId));
	}

	public int getEntityCount() throws PersistenceException {
		return entities.size();
	}

	public Collection getEntityIdentifierTypes() {
		return entityIdentifierTypes;
	}

	public EntityIdentifierTypeBean createEntityIdentifierType(String subjectDescriptor, String subjectName, String role, String descriptor, String namePrefix, String nameSuffix) throws PersistenceException {
		// Built through setters; the rank is not set here and is left to the caller, as expand
		// does with the returned type.
		final EntityIdentifierTypeImpl type = new EntityIdentifierTypeImpl();
		type.setSubjectDescriptor(subjectDescriptor);
		type.setSubjectName(subjectName);
		type.setRole(role);
		type.setDescriptor(descriptor);
		type.setNamePrefix(namePrefix);
		type.setNameSuffix(nameSuffix);
		// The set receives the value that save returns, while the method returns the local object
		// it built.
		entityIdentifierTypes.add(save(type));
		return type;
	}

	public void destroyEntityIdentifierType(String subjectDescriptor, String subjectName, String role, String descriptor, String namePrefix, String nameSuffix) throws PersistenceException {
		for(Iterator iterator = entityIdentifierTypes.iterator(); iterator.hasNext();) {
			final EntityIdentifierTypeImpl type = (EntityIdentifierTypeImpl) iterator.next();
			// A type matches only when all six fields agree. The first five use equals on the
			// stored value, and only the suffix test is null-aware: a stored null suffix matches a
			// null nameSuffix but not any non-null one.
			if(type.getSubjectDescriptor().equals(subjectDescriptor) && type.getSubjectName().equals(subjectName) && type.getRole().equals(role)
					&& type.getDescriptor().equals(descriptor) && type.getNamePrefix().equals(namePrefix)
					&& (type.getNameSuffix() == null ? nameSuffix == null : type.getNameSuffix().equals(nameSuffix))) {
				// Only the first matching type is deleted; a later type with the same six fields
				// stays in the set.
				delete(entityIdentifierTypes, type);
				return;
			}
		}
	}

	public Collection getWorkListTypes() {
		return workListTypes;
	}

	public WorkListTypeBean createWorkListType(String name) throws PersistenceException {
		// The work list type gets this view as its owner, unlike subjects of interest and
		// relationship types, whose constructors receive only a name.
		final WorkListTypeImpl workListType = save(new WorkListTypeImpl(this, name));
		workListTypes.add(workListType);
		return workListType;
	}

	public void destroyWorkListType(String name) throws PersistenceException {
		delete(workListTypes, find((Set<WorkListTypeImpl>) workListTypes, name));
	}

	public Collection getWorklistColumns() {
		return worklistColumns;
	}

	public WorklistColumnBean getWorklistColumn(SubjectItemNameBean subjectItemName) {
		// Returns the first column whose subject item name equals the argument, or null;
		// createWorklistColumn relies on that null to keep one column per subject item name.
		for(Iterator iterator = worklistColumns.iterator(); iterator.hasNext();) {
			final WorklistColumnImpl column = (WorklistColumnImpl) iterator.next();
			if(column.getSubjectItemName().equals(subjectItemName)) {
				return column;
			}
		}
		return null;
	}

	public boolean hasWorklistColumn(SubjectItemNameBean subjectItemName) {
		return getWorklistColumn(subjectItemName) != null;
	}

	/**
	 * @throws PersistenceException also when the view has a column of the item already
	 */
	public WorklistColumnBean createWorklistColumn(SubjectItemNameBean subjectItemName) throws PersistenceException {
		// The duplicate check runs before save, so a rejected item leaves nothing saved; the
		// exception message is the item's name.
		if(hasWorklistColumn(subjectItemName)) {
			throw new PersistenceException(subjectItemName.getName());
		}
		final WorklistColumnImpl column = save(new WorklistColumnImpl(subjectItemName));
		worklistColumns.add(column);
		return column;
	}

	/**
	 * @throws PersistenceException also when the view has no column of the item
	 */
	public void destroyWorklistColumn(SubjectItemNameBean subjectItemName) throws PersistenceException {
		final WorklistColumnBean column = getWorklistColumn(subjectItemName);
		// A missing column raises the same exception type as a duplicate does, with the item's
		// name as the message, and delete is not reached.
		if(column == null) {
			throw new PersistenceException(subjectItemName.getName());
		}
		// The cast to BaseImpl holds for members of worklistColumns, which this class fills with
		// WorklistColumnImpl objects.
		delete(worklistColumns, (BaseImpl) column);
	}

	public Collection getRelationshipTypes() {
		return relationshipTypes;
	}

	public RelationshipTypeBean createRelationshipType(String name) throws PersistenceException {
		// Only the name is set at creation; expand sets the description afterwards on the returned
		// type.
		final RelationshipTypeImpl relationshipType = save(new RelationshipTypeImpl(name));
		relationshipTypes.add(relationshipType);
		return relationshipType;
	}

	public void destroyRelationshipType(String name) throws PersistenceException {
		delete(relationshipTypes, find((Set<RelationshipTypeImpl>) relationshipTypes, name));
	}

	public Collection getContextAppenderConfigurations() {
		return contextAppenderConfigurations;
	}

	public ContextAppenderConfigurationBean createContextAppenderConfiguration(String name) {
		// Goes through add because this method declares no PersistenceException, so a failed save
		// arrives as IllegalStateException.
		return (ContextAppenderConfigurationBean) add(contextAppenderConfigurations, new ContextAppenderConfigurationImpl(name));
	}

	public void destroyContextAppenderConfiguration(ContextAppenderConfigurationBean configuration) throws PersistenceException {
		// The argument is cast to BaseImpl for delete; an implementation that does not extend
		// BaseImpl throws ClassCastException.
		delete(contextAppenderConfigurations, (BaseImpl) configuration);
	}

	public Collection getDataAppenderConfigurations() {
		return dataAppenderConfigurations;
	}

	public DataAppenderConfigurationBean createDataAppenderConfiguration(String name) {
		// Same pattern as createContextAppenderConfiguration: saved through add, with a save
		// failure turned into IllegalStateException.
		return (DataAppenderConfigurationBean) add(dataAppenderConfigurations, new DataAppenderConfigurationImpl(name));
	}

	public void destroyDataAppenderConfiguration(DataAppenderConfigurationBean configuration) throws PersistenceException {
		delete(dataAppenderConfigurations, (BaseImpl) configuration);
	}

	public Collection getEntityPolicySelectorConfigurations() {
		return entityPolicySelectorConfigurations;
	}

	public EntityPolicySelectorConfigurationBean createEntityPolicySelectorConfiguration(String name) throws PersistenceException {
		// The configuration joins the set only after save returns.
		final EntityPolicySelectorConfigurationImpl configuration = save(new EntityPolicySelectorConfigurationImpl(name));
		entityPolicySelectorConfigurations.add(configuration);
		return configuration;
	}

	public void destroyEntityPolicySelectorConfiguration(String name) throws PersistenceException {
		delete(entityPolicySelectorConfigurations, find((Set<EntityPolicySelectorConfigurationImpl>) entityPolicySelectorConfigurations, name));
	}

	public Collection getInformationPolicySelectorConfigurations() {
		return informationPolicySelectorConfigurations;
	}

	public InformationPolicySelectorConfigurationBean createInformationPolicySelectorConfiguration(String name) throws PersistenceException {
		final InformationPolicySelectorConfigurationImpl configuration = save(new InformationPolicySelectorConfigurationImpl(name));
		informationPolicySelectorConfigurations.add(configuration);
		return configuration;
	}

	public void destroyInformationPolicySelectorConfiguration(String name) throws PersistenceException {
		delete(informationPolicySelectorConfigurations, find((Set<InformationPolicySelectorConfigurationImpl>) informationPolicySelectorConfigurations, name));
	}

	public Collection getBaseEntityAccessPolicies() throws PersistenceException {
		// Builds a new set on each call, so changing the result leaves entityAccessPolicies
		// untouched. A policy counts as a base when getBasePolicy returns null: with A having no
		// base and B based on A, only A is returned.
		final Set<EntityAccessPolicyBean> policies = new HashSet<EntityAccessPolicyBean>();
		for(Iterator iterator = entityAccessPolicies.iterator(); iterator.hasNext();) {
			final EntityAccessPolicyBean policy = (EntityAccessPolicyBean) iterator.next();
			if(policy.getBasePolicy() == null) {
				policies.add(policy);
			}
		}
		return policies;
	}

	public boolean hasEntityAccessPolicy(String name) throws PersistenceException {
		return getEntityAccessPolicy(name) != null;
	}

	public EntityAccessPolicyBean getEntityAccessPolicy(String name) throws PersistenceException {
		return find((Set<EntityAccessPolicyImpl>) entityAccessPolicies, name);
	}

	public EntityAccessPolicyBean createEntityAccessPolicy(String name) {
		// Uses add, so a failed save surfaces as IllegalStateException; the new policy has no base
		// policy until setBasePolicy is called.
		return (EntityAccessPolicyBean) add(entityAccessPolicies, new EntityAccessPolicyImpl(name));
	}

	public void destroyEntityAccessPolicy(EntityAccessPolicyBean policy) throws PersistenceException {
		delete(entityAccessPolicies, (BaseImpl) policy);
	}

	public Collection getBaseInformationAccessPolicies() throws PersistenceException {
		// Mirrors getBaseEntityAccessPolicies: a new set holding the information access policies
		// whose getBasePolicy is null.
		final Set<InformationAccessPolicyBean> policies = new HashSet<InformationAccessPolicyBean>();
		for(Iterator iterator = informationAccessPolicies.iterator(); iterator.hasNext();) {
			final InformationAccessPolicyBean policy = (InformationAccessPolicyBean) iterator.next();
			if(policy.getBasePolicy() == null) {
				policies.add(policy);
			}
		}
		return policies;
	}

	public boolean hasInformationAccessPolicy(String name) throws PersistenceException {
		return getInformationAccessPolicy(name) != null;
	}

	public InformationAccessPolicyBean getInformationAccessPolicy(String name) throws PersistenceException {
		return find((Set<InformationAccessPolicyImpl>) informationAccessPolicies, name);
	}

	public InformationAccessPolicyBean createInformationAccessPolicy(String name) {
		return (InformationAccessPolicyBean) add(informationAccessPolicies, new InformationAccessPolicyImpl(name));
	}

	public void destroyInformationAccessPolicy(InformationAccessPolicyBean policy) throws PersistenceException {
		delete(informationAccessPolicies, (BaseImpl) policy);
	}

	public Collection getServiceTypes() throws PersistenceException {
		return serviceTypes;
	}

	public ServiceTypeBean createServiceType(String name) throws PersistenceException {
		// Only the name reaches the new service type, and that is also all that expand copies of
		// one.
		final ServiceTypeImpl serviceType = save(new ServiceTypeImpl(name));
		serviceTypes.add(serviceType);
		return serviceType;
	}

	public void destroyServiceType(ServiceTypeBean serviceType) throws PersistenceException {
		delete(serviceTypes, (BaseImpl) serviceType);
	}

	public Collection getAllowedInformationTypes() {
		return allowedInformationTypes;
	}

	public void addAllowedInformationType(InformationTypeBean informationType) {
		// The given object itself is added without a save call; adding an equal object again
		// leaves the HashSet unchanged.
		allowedInformationTypes.add(informationType);
	}

	public void removeAllowedInformationType(InformationTypeBean informationType) {
		// Removes by equals without a delete call; removing an absent type does nothing.
		allowedInformationTypes.remove(informationType);
	}

	/**
	 * Saves a new child for the create methods that cannot report a persistence failure.
	 */
	private BaseImpl add(Set children, BaseImpl child) {
		try {
			// The child is added only if save returns; the helper then returns its argument rather
			// than save's result.
			children.add(save(child));
		} catch(PersistenceException e) {
			// Wraps the checked exception, keeping it as the cause, so that create methods without
			// a throws clause can still report a failed save.
			throw new IllegalStateException(e);
		}
		return child;
	}

	public void expand(ConcertoBean concerto, ContextViewBean target) throws PersistenceException {
		// The target's private fields are written directly, so the target must be a
		// ContextViewImpl; any other ContextViewBean throws ClassCastException here.
		final ContextViewImpl copy = (ContextViewImpl) target;
		// Every scalar setting, null ones included, overwrites the target's value.
		copy.description = description;
		copy.format = format;
		copy.conciseFormat = conciseFormat;
		copy.uniqueIdentifier = uniqueIdentifier;
		copy.systemObject = systemObject;
		copy.enablePrivacyPolicies = enablePrivacyPolicies;
		copy.enableHistory = enableHistory;
		copy.worklistPrintingEnabled = worklistPrintingEnabled;
		copy.worklistPrintStylesheet = worklistPrintStylesheet;
		copy.worklistPrintDisclaimerEnabled = worklistPrintDisclaimerEnabled;
		copy.useCustomEntityBreakSealPage = useCustomEntityBreakSealPage;
		copy.customBreakThePrivacySealUrl = customBreakThePrivacySealUrl;
		// The types are added to the ones the target already allows, so the target's existing
		// types are kept, not replaced.
		copy.allowedInformationTypes.addAll(allowedInformationTypes);
		// Each child is rebuilt through the target's create methods, so every copy is saved and
		// belongs to the target. Entities, work list types, appender configurations and policy
		// selector configurations are not copied.
		for(Iterator iterator = subjectsOfInterest.iterator(); iterator.hasNext();) {
			final SubjectOfInterestImpl subjectOfInterest = (SubjectOfInterestImpl) iterator.next();
			// A null required flag becomes false, since only Boolean.TRUE maps to true.
			copy.createSubjectOfInterest(subjectOfInterest.getName()).setRequired(Boolean.TRUE.equals(subjectOfInterest.getRequired()));
		}
		for(Iterator iterator = contextViewEntryPoints.iterator(); iterator.hasNext();) {
			final ContextViewEntryPointImpl entryPoint = (ContextViewEntryPointImpl) iterator.next();
			final ContextViewEntryPointBean entryPointCopy = copy.createContextViewEntryPoint(entryPoint.getEntryPoint());
			// A null index, width or height becomes 0 because the setters take primitive ints: a
			// source with index null and width 400 gives a copy with index 0 and width 400.
			entryPointCopy.setIndex(entryPoint.getIndex() == null ? 0 : entryPoint.getIndex().intValue());
			entryPointCopy.setOpenType(entryPoint.getOpenType());
			entryPointCopy.setWidth(entryPoint.getWidth() == null ? 0 : entryPoint.getWidth().intValue());
			entryPointCopy.setHeight(entryPoint.getHeight() == null ? 0 : entryPoint.getHeight().intValue());
		}
		for(Iterator iterator = entityIdentifierTypes.iterator(); iterator.hasNext();) {
			final EntityIdentifierTypeImpl type = (EntityIdentifierTypeImpl) iterator.next();
			// A null rank becomes 0 in the same way; the other six fields pass through unchanged,
			// a null suffix included.
			copy.createEntityIdentifierType(type.getSubjectDescriptor(), type.getSubjectName(), type.getRole(), type.getDescriptor(),
					type.getNamePrefix(), type.getNameSuffix()).setRank(type.getRank() == null ? 0 : type.getRank().intValue());
		}
		for(Iterator iterator = worklistColumns.iterator(); iterator.hasNext();) {
			final WorklistColumnImpl column = (WorklistColumnImpl) iterator.next();
			// createWorklistColumn throws if the target already has a column for the item, which
			// stops the copy after the children already created.
			copy.createWorklistColumn(column.getSubjectItemName()).setIndex(column.getIndex() == null ? 0 : column.getIndex().intValue());
		}
		for(Iterator iterator = relationshipTypes.iterator(); iterator.hasNext();) {
			final RelationshipTypeImpl type = (RelationshipTypeImpl) iterator.next();
			copy.createRelationshipType(type.getName()).setDescription(type.getDescription());
		}
		for(Iterator iterator = serviceTypes.iterator(); iterator.hasNext();) {
			copy.createServiceType(((ServiceTypeImpl) iterator.next()).getName());
		}
		// Only base policies are copied, each with its name and its default and error flags, with
		// null becoming false. Policies that have a base, and the rules of every policy, are not
		// copied.
		for(Iterator iterator = getBaseEntityAccessPolicies().iterator(); iterator.hasNext();) {
			final EntityAccessPolicyImpl policy = (EntityAccessPolicyImpl) iterator.next();
			final EntityAccessPolicyBean policyCopy = copy.createEntityAccessPolicy(policy.getName());
			policyCopy.setDefault(Boolean.TRUE.equals(policy.getDefault()));
			policyCopy.setError(Boolean.TRUE.equals(policy.getError()));
		}
		for(Iterator iterator = getBaseInformationAccessPolicies().iterator(); iterator.hasNext();) {
			final InformationAccessPolicyImpl policy = (InformationAccessPolicyImpl) iterator.next();
			final InformationAccessPolicyBean policyCopy = copy.createInformationAccessPolicy(policy.getName());
			policyCopy.setDefault(Boolean.TRUE.equals(policy.getDefault()));
			policyCopy.setError(Boolean.TRUE.equals(policy.getError()));
		}
	}

	public int compareTo(Object other) {
		// The argument is cast to ContextViewBean, so comparing with another type throws
		// ClassCastException.
		return Names.compare(name, ((ContextViewBean) other).getName());
	}

}
