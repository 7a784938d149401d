/*
 * Defines the full context view on top of PartialContextViewBean's name and subjects of interest.
 * It adds description and format strings, a unique identifier given as a SubjectItemNameBean,
 * privacy, history and worklist print options, and many child collections. Most child kinds share
 * one pattern: a raw Collection getter, a create call returning the new child, and a destroy call
 * keyed either by what create took or by the child bean itself. Entities, access policies and
 * service types add reads that can also throw PersistenceException. expand takes a ConcertoBean
 * and another view as its target.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.contextview.notification.ServiceTypeBean;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import java.util.Collection;

public interface ContextViewBean extends PartialContextViewBean, Comparable {

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	String getFormat();

	void setFormat(String format);

	String getConciseFormat();

	void setConciseFormat(String conciseFormat);

	SubjectItemNameBean getUniqueIdentifier();

	void setUniqueIdentifier(SubjectItemNameBean uniqueIdentifier);

	/**
	 * Flags here are set as boolean and read as Boolean, so a read must allow for null while a
	 * write cannot pass it.
	 */
	Boolean getSystemObject();

	void setSystemObject(boolean systemObject);

	Boolean getEnablePrivacyPolicies();

	void setEnablePrivacyPolicies(boolean enablePrivacyPolicies);

	Boolean getEnableHistory();

	void setEnableHistory(boolean enableHistory);

	Boolean getWorklistPrintingEnabled();

	void setWorklistPrintingEnabled(boolean enabled);

	String getWorklistPrintStylesheet();

	void setWorklistPrintStylesheet(String stylesheet);

	Boolean getWorklistPrintDisclaimerEnabled();

	void setWorklistPrintDisclaimerEnabled(boolean enabled);

	Boolean getUseCustomEntityBreakSealPage();

	void setUseCustomEntityBreakSealPage(boolean use);

	String getCustomBreakThePrivacySealUrl();

	void setCustomBreakThePrivacySealUrl(String url);

	Collection getContextViewEntryPoints();

	/**
	 * Context view entry points are created and destroyed by the EntryPointBean they hold, which
	 * ContextViewEntryPointBean.getEntryPoint returns. Index, open type and size are then set on
	 * the returned child.
	 */
	ContextViewEntryPointBean createContextViewEntryPoint(EntryPointBean entryPoint) throws PersistenceException;

	void destroyContextViewEntryPoint(EntryPointBean entryPoint) throws PersistenceException;

	/**
	 * Subjects of interest are created and destroyed here by name, while they are read through
	 * getSubjectsOfInterest from PartialContextViewBean.
	 */
	SubjectOfInterestBean createSubjectOfInterest(String name) throws PersistenceException;

	void destroySubjectOfInterest(String name) throws PersistenceException;

	/**
	 * Entities are looked up by a string id, and hasEntity lets a caller check before getEntity or
	 * createEntity. Unlike most getters here, these entity reads declare PersistenceException.
	 */
	boolean hasEntity(String entityId) throws PersistenceException;

	EntityBean getEntity(String entityId) throws PersistenceException;

	Collection getEntities() throws PersistenceException;

	/**
	 * The persistent flag is given only here and read back through EntityBean.isPersistent, which
	 * has no setter, so it cannot be changed afterwards through these interfaces.
	 */
	EntityBean createEntity(String entityId, boolean persistent) throws PersistenceException;

	void destroyEntity(String entityId) throws PersistenceException;

	/**
	 * Returns a plain int and, like the other entity reads, can throw PersistenceException.
	 */
	int getEntityCount() throws PersistenceException;

	Collection getEntityIdentifierTypes();

	/**
	 * An identifier type is named by six strings at once: subject descriptor, subject name, role,
	 * descriptor, name prefix and name suffix, the same fields EntityIdentifierTypeBean exposes.
	 * Destroy takes the same six in the same order.
	 */
	EntityIdentifierTypeBean createEntityIdentifierType(String subjectDescriptor, String subjectName, String role, String descriptor, String namePrefix, String nameSuffix) throws PersistenceException;

	void destroyEntityIdentifierType(String subjectDescriptor, String subjectName, String role, String descriptor, String namePrefix, String nameSuffix) throws PersistenceException;

	Collection getWorkListTypes();

	WorkListTypeBean createWorkListType(String name) throws PersistenceException;

	void destroyWorkListType(String name) throws PersistenceException;

	Collection getWorklistColumns();

	/**
	 * Worklist columns are keyed by SubjectItemNameBean instead of a string. hasWorklistColumn
	 * lets a caller check before get or create, and neither of those two reads throws.
	 */
	WorklistColumnBean getWorklistColumn(SubjectItemNameBean subjectItemName);

	boolean hasWorklistColumn(SubjectItemNameBean subjectItemName);

	WorklistColumnBean createWorklistColumn(SubjectItemNameBean subjectItemName) throws PersistenceException;

	void destroyWorklistColumn(SubjectItemNameBean subjectItemName) throws PersistenceException;

	Collection getRelationshipTypes();

	RelationshipTypeBean createRelationshipType(String name) throws PersistenceException;

	void destroyRelationshipType(String name) throws PersistenceException;

	/**
	 * For appender configurations, create takes a name and declares no PersistenceException, while
	 * destroy takes the configuration bean itself and does declare it.
	 */
	Collection getContextAppenderConfigurations();

	ContextAppenderConfigurationBean createContextAppenderConfiguration(String name);

	void destroyContextAppenderConfiguration(ContextAppenderConfigurationBean configuration) throws PersistenceException;

	Collection getDataAppenderConfigurations();

	DataAppenderConfigurationBean createDataAppenderConfiguration(String name);

	void destroyDataAppenderConfiguration(DataAppenderConfigurationBean configuration) throws PersistenceException;

	/**
	 * Policy selector configurations, unlike appender ones, are both created and destroyed by
	 * name, and both calls declare PersistenceException.
	 */
	Collection getEntityPolicySelectorConfigurations();

	EntityPolicySelectorConfigurationBean createEntityPolicySelectorConfiguration(String name) throws PersistenceException;

	void destroyEntityPolicySelectorConfiguration(String name) throws PersistenceException;

	Collection getInformationPolicySelectorConfigurations();

	InformationPolicySelectorConfigurationBean createInformationPolicySelectorConfiguration(String name) throws PersistenceException;

	void destroyInformationPolicySelectorConfiguration(String name) throws PersistenceException;

	/**
	 * The entity access policies that are not based on another one.
	 */
	Collection getBaseEntityAccessPolicies() throws PersistenceException;

	/**
	 * Entity access policies have name-keyed has and get calls that can throw, a create by name
	 * that does not declare the exception, and a destroy that takes the policy bean.
	 * EntityAccessPolicyBean.hasDependentReferences reports whether something still uses a policy,
	 * which a caller can check before destroy.
	 */
	boolean hasEntityAccessPolicy(String name) throws PersistenceException;

	EntityAccessPolicyBean getEntityAccessPolicy(String name) throws PersistenceException;

	EntityAccessPolicyBean createEntityAccessPolicy(String name);

	void destroyEntityAccessPolicy(EntityAccessPolicyBean policy) throws PersistenceException;

	/**
	 * The information access policies that are not based on another one.
	 */
	Collection getBaseInformationAccessPolicies() throws PersistenceException;

	/**
	 * Information access policies use the same has, get, create and destroy shapes as the entity
	 * ones, and InformationAccessPolicyBean.hasDependentReferences serves the same check before
	 * destroy.
	 */
	boolean hasInformationAccessPolicy(String name) throws PersistenceException;

	InformationAccessPolicyBean getInformationAccessPolicy(String name) throws PersistenceException;

	InformationAccessPolicyBean createInformationAccessPolicy(String name);

	void destroyInformationAccessPolicy(InformationAccessPolicyBean policy) throws PersistenceException;

	/**
	 * Reading service types can throw PersistenceException. Destroy takes the ServiceTypeBean
	 * itself, whose only own accessor is its name.
	 */
	Collection getServiceTypes() throws PersistenceException;

	ServiceTypeBean createServiceType(String name) throws PersistenceException;

	void destroyServiceType(ServiceTypeBean serviceType) throws PersistenceException;

	/**
	 * Allowed information types are not created or destroyed here. Existing InformationTypeBean
	 * instances are added to or removed from the view, and neither call declares an exception.
	 */
	Collection getAllowedInformationTypes();

	void addAllowedInformationType(InformationTypeBean informationType);

	void removeAllowedInformationType(InformationTypeBean informationType);

	/**
	 * Copies the settings and children of this view into another one.
	 */
	void expand(ConcertoBean concerto, ContextViewBean target) throws PersistenceException;

}
