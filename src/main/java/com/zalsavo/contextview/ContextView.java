/*
 * Wraps one persisted context view bean and manages everything it owns: entry points, subjects of
 * interest, entity identifier and work-list types, worklist columns, appender and policy-selector
 * configurations, access policies and service types. Most collections sit in IdentifierMaps that
 * read the bean's collections through iterator factories, and each create or destroy changes the
 * bean and then calls markDirty on the matching map. Entities are resolved from a context in one
 * of two ways: lookup by unique identifier, or creation with retry followed by merging with
 * entities that share identifiers. Ordered policy selectors choose each entity's access policies,
 * and static caches shared by every view hold the selectors and the chosen names.
 */
package com.zalsavo.contextview;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.EOpeningMode;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IllegalConfigurationRuntimeException;
import com.zalsavo.IteratorFactory;
import com.zalsavo.LockManager;
import com.zalsavo.NotFoundException;
import com.zalsavo.TooManyAttemptsException;
import com.zalsavo.UnableToRetryException;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.audit.AuditLog;
import com.zalsavo.configuration.Configuration;
import com.zalsavo.contextor.Context;
import com.zalsavo.informationtype.InformationType;
import com.zalsavo.notification.ServiceType;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.contextview.ContextAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.DataAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.zalsavo.persistence.contextview.WorklistColumnBean;
import com.zalsavo.persistence.contextview.notification.ServiceTypeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.contextview.EntityImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.util.Names;
import com.zalsavo.user.notification.Notification;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.Indexes;
import com.zalsavo.util.IteratorList;
import com.zalsavo.util.IteratorSortedSet;
import com.zalsavo.util.TransformingIterator;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.MonitorUtil;
import com.orchestral.common.utility.ObjectUtil;
import com.orchestral.common.utility.StringPair;
import com.orchestral.common.utility.StringUtil;
import com.orionhealth.ccow.context.ContextUtilities;
import com.orionhealth.ccow.context.Item;
import com.orionhealth.ccow.context.ItemName;
import com.orionhealth.ccow.context.Subject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import nz.co.aldazo.audit.AuditEvent;
import nz.co.aldazo.util.ValidatedLruCache;

import org.apache.log4j.Logger;

 /**
  * Ordering, equality and hash code all defer to the wrapped bean, so wrappers are compared by
  * their beans rather than by object identity.
  */
 public class ContextView extends Delegator implements Comparable
 {
   // Scrambled string constants, restored once at class initialisation.
   private static final String[] MESSAGES;

   public static int controlFlag;
 
   static {
     // Static initialisers run in textual order, so this table is filled before the cache fields
     // further down read entries 92, 91, 90, 89 and 88 for their names. An index of 93 or more
     // would fail with ArrayIndexOutOfBoundsException.
     String[] messages = new String[93];
     messages[0] = decode(decodeChars(""));
     messages[1] = decode(decodeChars(""));
     messages[2] = decode(decodeChars(""));
     messages[3] = decode(decodeChars(""));
     messages[4] = decode(decodeChars(""));
     messages[5] = decode(decodeChars(""));
     messages[6] = decode(decodeChars(""));
     messages[7] = decode(decodeChars(""));
     messages[8] = decode(decodeChars(""));
     messages[9] = decode(decodeChars(""));
     messages[10] = decode(decodeChars(""));
     messages[11] = decode(decodeChars(""));
     messages[12] = decode(decodeChars(""));
     messages[13] = decode(decodeChars(""));
     messages[14] = decode(decodeChars(""));
     messages[15] = decode(decodeChars(""));
     messages[16] = decode(decodeChars(""));
     messages[17] = decode(decodeChars(""));
     messages[18] = decode(decodeChars(""));
     messages[19] = decode(decodeChars(""));
     messages[20] = decode(decodeChars(""));
     messages[21] = decode(decodeChars(""));
     messages[22] = decode(decodeChars(""));
     messages[23] = decode(decodeChars(""));
     messages[24] = decode(decodeChars(""));
     messages[25] = decode(decodeChars(""));
     messages[26] = decode(decodeChars(""));
     messages[27] = decode(decodeChars(""));
     messages[28] = decode(decodeChars(""));
     messages[29] = decode(decodeChars(""));
     messages[30] = decode(decodeChars(""));
     messages[31] = decode(decodeChars(""));
     messages[32] = decode(decodeChars(""));
     messages[33] = decode(decodeChars(""));
     messages[34] = decode(decodeChars(""));
     messages[35] = decode(decodeChars(""));
     messages[36] = decode(decodeChars(""));
     messages[37] = decode(decodeChars(""));
     messages[38] = decode(decodeChars(""));
     messages[39] = decode(decodeChars(""));
     messages[40] = decode(decodeChars(""));
     messages[41] = decode(decodeChars(""));
     messages[42] = decode(decodeChars(""));
     messages[43] = decode(decodeChars(""));
     messages[44] = decode(decodeChars(""));
     messages[45] = decode(decodeChars(""));
     messages[46] = decode(decodeChars(""));
     messages[47] = decode(decodeChars(""));
     messages[48] = decode(decodeChars(""));
     messages[49] = decode(decodeChars(""));
     messages[50] = decode(decodeChars(""));
     messages[51] = decode(decodeChars(""));
     messages[52] = decode(decodeChars(""));
     messages[53] = decode(decodeChars(""));
     messages[54] = decode(decodeChars(""));
     messages[55] = decode(decodeChars(""));
     messages[56] = decode(decodeChars(""));
     messages[57] = decode(decodeChars(""));
     messages[58] = decode(decodeChars(""));
     messages[59] = decode(decodeChars(""));
     messages[60] = decode(decodeChars(""));
     messages[61] = decode(decodeChars(""));
     messages[62] = decode(decodeChars(""));
     messages[63] = decode(decodeChars(""));
     messages[64] = decode(decodeChars(""));
     messages[65] = decode(decodeChars(""));
     messages[66] = decode(decodeChars(""));
     messages[67] = decode(decodeChars(""));
     messages[68] = decode(decodeChars(""));
     messages[69] = decode(decodeChars(""));
     messages[70] = decode(decodeChars(""));
     messages[71] = decode(decodeChars(""));
     messages[72] = decode(decodeChars(""));
     messages[73] = decode(decodeChars(""));
     messages[74] = decode(decodeChars(""));
     messages[75] = decode(decodeChars(""));
     messages[76] = decode(decodeChars(""));
     messages[77] = decode(decodeChars(""));
     messages[78] = decode(decodeChars(""));
     messages[79] = decode(decodeChars(""));
     messages[80] = decode(decodeChars(""));
     messages[81] = decode(decodeChars(""));
     messages[82] = decode(decodeChars(""));
     messages[83] = decode(decodeChars(""));
     messages[84] = decode(decodeChars(""));
     messages[85] = decode(decodeChars(""));
     messages[86] = decode(decodeChars(""));
     messages[87] = decode(decodeChars(""));
     messages[88] = decode(decodeChars(""));
     messages[89] = decode(decodeChars(""));
     messages[90] = decode(decodeChars(""));
     messages[91] = decode(decodeChars(""));
     messages[92] = decode(decodeChars(""));
     MESSAGES = messages;
   }
   
   /**
    * Width and height given to every new entry point by createContextViewEntryPoint; existing
    * entry points keep whatever size they already have.
    */
   private static final int defaultWidth = 600;
   private static final int defaultHeight = 400;
 
   /**
    * Message key for not-found and already-exists errors about entity policy selector
    * configurations; unlike the information variant, those errors also receive the view name as
    * their first argument.
    */
   private static final String entityPolicySelectorConfigurationMessageKey = decode(decodeChars(""));
   private static final String informationPolicySelectorConfigurationMessageKey = decode(decodeChars(""));
   
   /**
    * Stateless key factories shared by all views. Each turns a collection member into the
    * Identifier its map is keyed by, and the has, get and destroy methods build matching
    * Identifiers from their arguments.
    */
   private static final ContextViewEntryPointIdentifierFactory entryPointIdentifierFactory = new ContextViewEntryPointIdentifierFactory();
   private static final SubjectOfInterestIdentifierFactory subjectOfInterestIdentifierFactory = new SubjectOfInterestIdentifierFactory();
   private static final WorkListTypeIdentifierFactory workListTypeIdentifierFactory = new WorkListTypeIdentifierFactory();
   private static final RelationshipTypeIdentifierFactory relationshipTypeIdentifierFactory = new RelationshipTypeIdentifierFactory();
   private static final ContextAppenderConfigurationIdentifierFactory contextAppenderConfigurationIdentifierFactory = new ContextAppenderConfigurationIdentifierFactory();
   private static final DataAppenderConfigurationIdentifierFactory dataAppenderConfigurationIdentifierFactory = new DataAppenderConfigurationIdentifierFactory();
   private static final EntityPolicySelectorConfigurationIdentifierFactory entityPolicySelectorConfigurationIdentifierFactory = new EntityPolicySelectorConfigurationIdentifierFactory();
   private static final InformationPolicySelectorConfigurationIdentifierFactory informationPolicySelectorConfigurationIdentifierFactory = new InformationPolicySelectorConfigurationIdentifierFactory();
   private static final EntityAccessPolicyIdentifierFactory entityAccessPolicyIdentifierFactory = new EntityAccessPolicyIdentifierFactory();
   private static final InformationAccessPolicyIdentifierFactory informationAccessPolicyIdentifierFactory = new InformationAccessPolicyIdentifierFactory();
   private static final ServiceTypeIdentifierFactory serviceTypeIdentifierFactory = new ServiceTypeIdentifierFactory();
 
   /**
    * Holds at most 100 appenders across all views, keyed by view id and configuration name, with
    * the configuration version as qualifier. AugmentedKey equality ignores the qualifier, so a
    * lookup by name finds the stored entry whatever its version, and this validator then compares
    * versions. A stored key ("7/a", 3) requested as ("7/a", 4) is reported invalid, so
    * getContextAppender builds a new appender.
    */
   private static final ValidatedLruCache<AugmentedKey<String, Integer>, ContextAppender> contextAppenderCache = new ValidatedLruCache<AugmentedKey<String, Integer>, ContextAppender>(MESSAGES[92], 100,
       new ValidatedLruCache.Validator<AugmentedKey<String, Integer>, ContextAppender>() {
           public boolean isValid(AugmentedKey<String, Integer> key, AugmentedKey<String, Integer> cacheKey, ContextAppender appender) {
               return ObjectUtil.areEqual(key.qualifier, cacheKey.qualifier);
           }
       });  
 
   /**
    * Same name-then-version scheme as the appender cache, for entity policy selectors.
    * getEntityAccessPolicy fills it and destroyEntityPolicySelectorConfiguration evicts from it.
    */
   private static final ValidatedLruCache<AugmentedKey<String, Integer>, PolicySelector> entityPolicySelectorCache = new ValidatedLruCache<AugmentedKey<String, Integer>, PolicySelector>(MESSAGES[91], 100, 
       new ValidatedLruCache.Validator<AugmentedKey<String, Integer>, PolicySelector>() {
         public boolean isValid(AugmentedKey<String, Integer> key, AugmentedKey<String, Integer> cacheKey, PolicySelector selector) {
             return ObjectUtil.areEqual(key.qualifier, cacheKey.qualifier);
         }
       });
   /**
    * Counterpart for information policy selectors, filled by getInformationAccessPolicy and
    * evicted by destroyInformationPolicySelectorConfiguration.
    */
   private static final ValidatedLruCache<AugmentedKey<String, Integer>, PolicySelector> informationPolicySelectorCache = new ValidatedLruCache<AugmentedKey<String, Integer>, PolicySelector>(MESSAGES[88], 100,
       new ValidatedLruCache.Validator<AugmentedKey<String, Integer>, PolicySelector>() {
         public boolean isValid(AugmentedKey<String, Integer> key, AugmentedKey<String, Integer> cacheKey, PolicySelector selector) {
             return ObjectUtil.areEqual(key.qualifier, cacheKey.qualifier);
         }
       });
 
   /**
    * Maps an entity id to the name of the policy last chosen for it, so the selectors run only on
    * a miss; the sizes come from Configuration. Entries go through removeCachedEntityAccessPolicy,
    * removeCachedInformationAccessPolicy, or removal when a cached name no longer resolves to a
    * policy.
    */
   private static final ValidatedLruCache<String, String> entityPolicyNameCache = new ValidatedLruCache<String, String>(MESSAGES[90], Configuration.getEntityPolicyCacheSize(), 180 * 1000);
   private static final ValidatedLruCache<String, String> informationPolicyNameCache = new ValidatedLruCache<String, String>(MESSAGES[89], Configuration.getInformationPolicyCacheSize(), 180 * 1000);
   
   /**
    * Returns the live static cache shared by every view, not a copy, so anything put into or
    * removed from it affects all views.
    */
   public static ValidatedLruCache<AugmentedKey<String, Integer>, ContextAppender> getContextAppenderCache() {
     return contextAppenderCache;
   }
 
   public static ValidatedLruCache<AugmentedKey<String, Integer>, PolicySelector> getEntityPolicySelectorCache() {
     return entityPolicySelectorCache;
   }
 
   public static ValidatedLruCache<AugmentedKey<String, Integer>, PolicySelector> getInformationPolicySelectorCache() {
     return informationPolicySelectorCache;
   }
 
   /**
    * logger gets general errors and debug traces. privacyLogger gets policy-choice traces and
    * repeats selector errors. performanceLogger, visible within the package, receives the timings
    * of the MonitorUtil monitors started in this class.
    */
   private static final Logger logger = Logger.getLogger(ContextView.class);
   private static final Logger privacyLogger = PrivacyLogger.LOGGER;
   static final Logger performanceLogger = Logger.getLogger(decode(decodeChars("")));
 
   /**
    * Each map is filled from the bean through the iterator factory given in the constructor and
    * keyed by the paired identifier factory; methods that change the underlying bean collection
    * call markDirty on the map afterwards.
    */
   private final IdentifierMap contextViewEntryPoints;
   private final IdentifierMap subjectsOfInterest;
   private final IdentifierMap entityIdentifierTypes;
   private final IdentifierMap workListTypes;
   private final IdentifierMap relationshipTypes;
   private final IdentifierMap contextAppenderConfigurations;
   private final IdentifierMap dataAppenderConfigurations;
   private final IdentifierMap entityPolicySelectorConfigurations;
   private final IdentifierMap informationPolicySelectorConfigurations;
   private final IdentifierMap entityAccessPolicies;
   private final IdentifierMap informationAccessPolicies;
   private final IdentifierMap serviceTypes;
   
   /**
    * Delegator stores the bean, and getContextViewBean reads it back. The anonymous factories
    * capture the bean directly and call getTransaction only when an iterator is requested, so each
    * iteration wraps members with the view's transaction at that moment.
    */
   public ContextView(final Transaction tx, final ContextViewBean contextViewBean)
   {
     super(tx, contextViewBean);
     contextViewEntryPoints = new IdentifierMap(new IteratorFactory() {
         public Iterator<ContextViewEntryPoint> getIterator() {
             return new DelegateIterator(getTransaction(), contextViewBean.getContextViewEntryPoints(), ContextViewEntryPoint.class);
         }
       }, entryPointIdentifierFactory);
     subjectsOfInterest = new IdentifierMap(new IteratorFactory() {
       public Iterator<SubjectOfInterest> getIterator() {
         return new DelegateIterator(getTransaction(), contextViewBean.getSubjectsOfInterest(), SubjectOfInterest.class);
       }
     }, subjectOfInterestIdentifierFactory);
     // The entity identifier type factory is created per view rather than shared, because it is an
     // inner class that builds keys through this view's createEntityIdentifierTypeKey.
     entityIdentifierTypes = new IdentifierMap(new IteratorFactory() {
       public Iterator<EntityIdentifierType> getIterator() {
         return new DelegateIterator(getTransaction(), contextViewBean.getEntityIdentifierTypes(), EntityIdentifierType.class);
       }
     }, new EntityIdentifierTypeIdentifierFactory());
     workListTypes = new IdentifierMap(new IteratorFactory() {
       public Iterator<WorkListType> getIterator() {
         return new DelegateIterator(getTransaction(), contextViewBean.getWorkListTypes(), WorkListType.class);
       }
     }, workListTypeIdentifierFactory);
     relationshipTypes = new IdentifierMap(new IteratorFactory() {
       public Iterator<RelationshipType> getIterator() {
         return new DelegateIterator(getTransaction(), contextViewBean.getRelationshipTypes(), RelationshipType.class);
       }
     }, relationshipTypeIdentifierFactory);
     contextAppenderConfigurations = new IdentifierMap(new IteratorFactory() {
       public Iterator<ContextAppenderConfiguration> getIterator() {
         return new DelegateIterator(getTransaction(), contextViewBean.getContextAppenderConfigurations(), ContextAppenderConfiguration.class);
       }
     }, contextAppenderConfigurationIdentifierFactory);
     dataAppenderConfigurations = new IdentifierMap(new IteratorFactory() {
       public Iterator<DataAppenderConfiguration> getIterator() {
         return new DelegateIterator(getTransaction(), contextViewBean.getDataAppenderConfigurations(), DataAppenderConfiguration.class);
       }
     }, dataAppenderConfigurationIdentifierFactory);
     entityPolicySelectorConfigurations = new IdentifierMap(new IteratorFactory() {
       public Iterator<EntityPolicySelectorConfiguration> getIterator() {
         return new DelegateIterator(getTransaction(), contextViewBean.getEntityPolicySelectorConfigurations(), EntityPolicySelectorConfiguration.class);
       }
     }, entityPolicySelectorConfigurationIdentifierFactory);
     informationPolicySelectorConfigurations = new IdentifierMap(new IteratorFactory() {
       public Iterator<InformationPolicySelectorConfiguration> getIterator() {
         return new DelegateIterator(getTransaction(), contextViewBean.getInformationPolicySelectorConfigurations(), InformationPolicySelectorConfiguration.class);
       }
     }, informationPolicySelectorConfigurationIdentifierFactory);
     // These bean getters declare PersistenceException, which getIterator cannot throw, so it is
     // rethrown as the unchecked DatabaseException; the same wrapping appears below for
     // information access policies and service types.
     entityAccessPolicies = new IdentifierMap(new IteratorFactory() {
       public Iterator<EntityAccessPolicy> getIterator() {
         try {
           return new DelegateIterator(getTransaction(), contextViewBean.getBaseEntityAccessPolicies(), EntityAccessPolicy.class);
         }
         catch (PersistenceException e) {
           throw new DatabaseException(e);
         }
       }
     }, entityAccessPolicyIdentifierFactory);
     informationAccessPolicies = new IdentifierMap(new IteratorFactory() {
       public Iterator<InformationAccessPolicy> getIterator() {
         try {
           return new DelegateIterator(getTransaction(), contextViewBean.getBaseInformationAccessPolicies(), InformationAccessPolicy.class);
         }
         catch (PersistenceException e) {
           throw new DatabaseException(e);
         }
       }
     }, informationAccessPolicyIdentifierFactory);
     serviceTypes = new IdentifierMap(new IteratorFactory() {
         public Iterator<ServiceType> getIterator() {
             try {
               return new DelegateIterator(getTransaction(), contextViewBean.getServiceTypes(), ServiceType.class);
             }
             catch (PersistenceException e) {
               throw new DatabaseException(e);
             }
         }
       }, serviceTypeIdentifierFactory);
   }
   
   /**
    * Casts the delegate held by Delegator; the cast relies on the constructor having stored a
    * ContextViewBean.
    */
   final ContextViewBean getContextViewBean()
   {
     return (ContextViewBean) getDelegate();
   }
   
   public String getName()
   {
     return getContextViewBean().getName();
   }
   
   public void setName(final String name)
   {
     getContextViewBean().setName(name);
   }
   
   public String getDescription()
   {
     return getContextViewBean().getDescription();
   }
   
   public void setDescription(final String description)
   {
     getContextViewBean().setDescription(description);
   }
   
   public String getFormat()
   {
     return getContextViewBean().getFormat();
   }
   
   public void setFormat(final String format)
   {
     getContextViewBean().setFormat(format);
   }
   
   public String getConciseFormat()
   {
     return getContextViewBean().getConciseFormat();
   }
   
   public void setConciseFormat(final String conciseFormat)
   {
     getContextViewBean().setConciseFormat(conciseFormat);
   }
   
   /**
    * Builds a new SubjectItemName wrapper on each call. It returns null when no unique identifier
    * is stored, which makes isUniqueIdentifierEnabled false.
    */
   public SubjectItemName getUniqueIdentifier()
   {
     SubjectItemNameBean itemNameBean = getContextViewBean().getUniqueIdentifier();
     
     if (itemNameBean == null) {
       return null;
     }
     return new SubjectItemName(getTransaction(), itemNameBean);
   }
   
   /**
    * A null argument always clears the stored identifier. Otherwise nothing changes unless exactly
    * one subject of interest is required. In that case the name is stored only when it equals one
    * of that subject's identifier item names, and the stored value is cleared when it does not.
    * Example: required subject with identifiers {X, Y}; passing Y stores Y, passing Z stores null.
    */
   public void setUniqueIdentifier(final SubjectItemName itemName)
   {
     if (itemName == null) {
       getContextViewBean().setUniqueIdentifier(null);
       return;
     }
     // With zero or several required subjects the call returns early, leaving any earlier value in
     // place.
     if (!hasSingleRequiredSubjectOfInterest())
     {
       return;
     }
     boolean found = false;
     for (Iterator iterator = getRequiredSubjectsOfInterestIdentifiers().iterator(); iterator.hasNext();)
     {
       ItemName soiItemName = (ItemName)iterator.next();
       if (soiItemName.equals(itemName.toItemName())) {
         found = true;
         break;
       }
     }
     getContextViewBean().setUniqueIdentifier(found ? itemName.getSubjectItemNameBean() : null);
   }
   
   /**
    * Null or blank text clears the identifier, and text that ContextUtilities cannot match to an
    * item name leaves the stored value unchanged. A match goes through SubjectItemNameManager,
    * which supplies an existing or new SubjectItemName, and then through the checks of the
    * overload above.
    */
   public void setUniqueIdentifier(final String itemName) {
     if (!StringUtil.isValued(itemName)) {
       setUniqueIdentifier((SubjectItemName)null);
       
       return;
     }
     ItemName matchedItemName = ContextUtilities.matchItemName(itemName);
     
     if (matchedItemName != null)
     {
       setUniqueIdentifier(SubjectItemNameManager.getOrCreateSubjectItemName(matchedItemName));
     }
   }
   
   /**
    * Reads the value of the unique identifier item from the context. It throws when the unique
    * identifier is not enabled or the stored name cannot become an item name. It returns null when
    * the context lacks the item, and otherwise the string form of the item's value.
    */
   public String getUniqueIdentifierValue(Context context) throws IllegalContextViewConfigurationException
   {
     if (!isUniqueIdentifierEnabled())
     {
       throw new IllegalContextViewConfigurationException(MESSAGES[17], getName());
     }
     ItemName itemName = getUniqueIdentifier().toItemName();
     if (itemName == null)
     {
       throw new IllegalContextViewConfigurationException(MESSAGES[16], getUniqueIdentifier().getQualifiedName(), getName());
     }
     
     Item item = context.getItem(itemName);
     if (item == null)
     {
       return null;
     }
     
     return item.getValue().toString();
   }
 
   public boolean isSystemObject()
   {
     // getPrimitive, inherited from Delegator, turns the bean's boolean wrapper into the primitive
     // returned here; the other is-getters on bean flags use it the same way.
     return getPrimitive(getContextViewBean().getSystemObject());
   }
   
   public void setSystemObject(boolean systemObject)
   {
     getContextViewBean().setSystemObject(systemObject);
   }
   
   public boolean isEnablePrivacyPolicies()
   {
     return getPrimitive(getContextViewBean().getEnablePrivacyPolicies());
   }
   
   public void setEnablePrivacyPolicies(final boolean enablePrivacyPolicies)
   {
     getContextViewBean().setEnablePrivacyPolicies(enablePrivacyPolicies);
   }
   
   /**
    * True only when exactly one subject of interest is required and a unique identifier is stored.
    * Both the privacy checks and the lookup branch of resolveEntity depend on this.
    */
   public boolean isUniqueIdentifierEnabled()
   {
     if (!hasSingleRequiredSubjectOfInterest())
     {
       return false;
     }
     return getUniqueIdentifier() != null;
   }
 
   public boolean isPrivacyEnabled()
   {
     // Needs both the structural conditions of canPrivacyBeEnabled and the stored enable flag; the
     // flag alone has no effect.
     return (canPrivacyBeEnabled()) && (isEnablePrivacyPolicies());
   }
   
   public boolean canPrivacyBeEnabled()
   {
     // A default entity policy, a default information policy and an enabled unique identifier must
     // all be present; any one missing makes privacy impossible whatever the flag says.
     return (hasDefaultEntityAccessPolicy()) && (hasDefaultInformationAccessPolicy()) && (isUniqueIdentifierEnabled());
   }
   
   public boolean isEnableHistory()
   {
     return getPrimitive(getContextViewBean().getEnableHistory());
   }
   
   public void setEnableHistory(final boolean enableHistory)
   {
     getContextViewBean().setEnableHistory(enableHistory);
   }
   
   public boolean hasContextViewEntryPoint(final EntryPoint entryPoint)
   {
     // The map is keyed by an Identifier of the entry point itself, matching
     // ContextViewEntryPointIdentifierFactory.
     return contextViewEntryPoints.containsKey(new Identifier(entryPoint));
   }
   
   public ContextViewEntryPoint getContextViewEntryPoint(final EntryPoint entryPoint)
     throws NotFoundException
   {
     if (!hasContextViewEntryPoint(entryPoint))
     {
       throw new NotFoundException(MESSAGES[15], entryPoint.getName());
     }
     return (ContextViewEntryPoint)contextViewEntryPoints.get(new Identifier(entryPoint));
   }
   
   public Iterator<ContextViewEntryPoint> getContextViewEntryPoints()
   {
     // Copies the map values into a list and sorts it by index, so callers get entries in index
     // order and anything they do to the iterator touches only the copy.
     List<ContextViewEntryPoint> contextViewEntryPointsList = new ArrayList<ContextViewEntryPoint>(contextViewEntryPoints.values());
     Collections.sort(contextViewEntryPointsList, IndexComparator.getInstance());
     return contextViewEntryPointsList.iterator();
   }
   
   /**
    * Existing entry points are reindexed first, then the new one takes the count read before it
    * was added, which places it last: with three existing entries it gets index 3. It also starts
    * in NORMAL opening mode at the default size.
    */
   public ContextViewEntryPoint createContextViewEntryPoint(final EntryPoint entryPoint)
     throws AlreadyExistsException
   {
     if (hasContextViewEntryPoint(entryPoint))
     {
       throw new AlreadyExistsException(MESSAGES[15], entryPoint.getName());
     }
     try
     {
       Indexes.reIndex(getContextViewEntryPoints());
       // Read before the bean creates the new entry point, so the value equals the number of
       // existing entries.
       int endIndex = getContextViewBean().getContextViewEntryPoints().size();
       
       ContextViewEntryPoint contextViewEntryPoint = new ContextViewEntryPoint(getTransaction(), getContextViewBean().createContextViewEntryPoint((EntryPointBean)entryPoint.getDelegate()));
       // Marked dirty as soon as the bean holds the new member, so later reads of the map include
       // it.
       contextViewEntryPoints.markDirty();
       contextViewEntryPoint.setIndex(endIndex);
       contextViewEntryPoint.setOpenType(EOpeningMode.NORMAL);
       contextViewEntryPoint.setWidth(defaultWidth);
       contextViewEntryPoint.setHeight(defaultHeight);
       
       return contextViewEntryPoint;
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * The bean entry is removed and the map marked dirty before reindexing. The reindex therefore
    * runs over the remaining entry points only.
    */
   public void destroyContextViewEntryPoint(final EntryPoint entryPoint)
     throws NotFoundException
   {
     if (!hasContextViewEntryPoint(entryPoint))
     {
       throw new NotFoundException(MESSAGES[15], entryPoint.getName());
     }
     try
     {
       getContextViewBean().destroyContextViewEntryPoint((EntryPointBean)entryPoint.getDelegate());
       contextViewEntryPoints.markDirty();
       Indexes.reIndex(getContextViewEntryPoints());
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Hands the current index and the requested index to Indexes.reIndex together with the entry
    * points in index order. A missing entry point throws NotFoundException before anything
    * changes.
    */
   public void setContextViewEntryPointIndex(final EntryPoint entryPoint, final int index) throws NotFoundException
   {
     if (!hasContextViewEntryPoint(entryPoint))
     {
       throw new NotFoundException(MESSAGES[15], entryPoint.getName());
     }
     ContextViewEntryPoint contextViewEntryPoint = getContextViewEntryPoint(entryPoint);
     Indexes.reIndex(getContextViewEntryPoints(), contextViewEntryPoint.getIndex(), index);
   }
   
   public boolean hasSubjectOfInterest(final String subjectName)
   {
     // Subject-of-interest keys are the names as given, so lookups are case-sensitive.
     return subjectsOfInterest.containsKey(new Identifier(subjectName));
   }
   
   public SubjectOfInterest getSubjectOfInterest(final String subjectName) throws NotFoundException
   {
     if (!hasSubjectOfInterest(subjectName))
     {
       throw new NotFoundException(MESSAGES[41], subjectName);
     }
     return (SubjectOfInterest)subjectsOfInterest.get(new Identifier(subjectName));
   }
   
   public Iterator<SubjectOfInterest> getSubjectsOfInterest()
   {
     return subjectsOfInterest.values().iterator();
   }
   
   /**
    * False when no subject is required as well as when two or more are.
    */
   public boolean hasSingleRequiredSubjectOfInterest()
   {
     return getRequiredSubjectsOfInterest().size() == 1;
   }
   
   public Set<SubjectOfInterest> getRequiredSubjectsOfInterest()
   {
     // Builds a fresh set from the map on every call, so the result is a snapshot and changing it
     // does not change any subject's required flag.
     Set<SubjectOfInterest> requiredSubjectsOfInterest = new HashSet<SubjectOfInterest>();
     for (Iterator iterator = getSubjectsOfInterest(); iterator.hasNext();)
     {
       SubjectOfInterest subjectOfInterest = (SubjectOfInterest)iterator.next();
       if (subjectOfInterest.isRequired())
       {
         requiredSubjectsOfInterest.add(subjectOfInterest);
       }
     }
     return requiredSubjectsOfInterest;
   }
   
   public Set<ItemName> getRequiredSubjectsOfInterestIdentifiers()
   {
     // Merges the identifiers of all required subjects into one set; an item name shared by two
     // subjects appears once.
     Set<ItemName> identifiers = new HashSet<ItemName>();
     for (Iterator<SubjectOfInterest> iterator = getRequiredSubjectsOfInterest().iterator(); iterator.hasNext();)
     {
       SubjectOfInterest subjectOfInterest = iterator.next();
       identifiers.addAll(subjectOfInterest.getIdentifiers());
     }
     return identifiers;
   }
   
   public Set<Subject> getSubjects()
   {
     // Matches each subject of interest by name through ContextUtilities on every call; whatever
     // matchSubjectName returns is added, and duplicates collapse in the set.
     Set<Subject> subjects = new HashSet<Subject>();
     for (Iterator iterator = getSubjectsOfInterest(); iterator.hasNext();)
     {
       SubjectOfInterest subjectOfInterest = (SubjectOfInterest)iterator.next();
       subjects.add(ContextUtilities.matchSubjectName(subjectOfInterest.getName()));
     }
     return subjects;
   }
   
   /**
    * Creates the named subject of interest and any missing ancestor subjects, all as not required.
    * It throws AlreadyExistsException when the name is present and NotFoundException when
    * ContextUtilities knows no subject of that name. Example: subject C with parent B and
    * grandparent A, where only A is already present, creates C and B and leaves A untouched.
    */
   public SubjectOfInterest createSubjectOfInterest(String name) throws AlreadyExistsException, NotFoundException
   {
     if (hasSubjectOfInterest(name))
     {
       throw new AlreadyExistsException(MESSAGES[41], name);
     }
     try
     {
       Subject subject = ContextUtilities.matchSubjectName(name);
       if (subject == null)
       {
         throw new NotFoundException(MESSAGES[56], name);
       }
       SubjectOfInterest soi = new SubjectOfInterest(getTransaction(), getContextViewBean().createSubjectOfInterest(name));
       soi.setRequired(false);
       // Marked dirty before the ancestor walk, so hasSubjectOfInterest inside the loop sees the
       // bean's current set.
       subjectsOfInterest.markDirty();
       // The walk starts at the parent because the named subject has just been created.
       subject = subject.getParent();
       do
       {
         if (subject == null) {
           break;
         }
         if (!hasSubjectOfInterest(subject.getName()))
         {
           // Ancestors are created directly on the bean and are neither wrapped nor returned; only
           // the named subject is.
           getContextViewBean().createSubjectOfInterest(subject.getName()).setRequired(false);
         }
         subject = subject.getParent();
       } while (true);
       subjectsOfInterest.markDirty();
       return soi;
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Removes the named subject of interest and then every descendant subject that is also one. A
    * missing name throws NotFoundException before any change. Descendants are searched only when
    * ContextUtilities can match the name to a subject.
    */
   public void destroySubjectOfInterest(String subjectOfInterestName) throws NotFoundException
   {
     if (!hasSubjectOfInterest(subjectOfInterestName))
     {
       throw new NotFoundException(MESSAGES[41], subjectOfInterestName);
     }
     try
     {
       getContextViewBean().destroySubjectOfInterest(subjectOfInterestName);
       subjectsOfInterest.markDirty();
       
       Subject subject = ContextUtilities.matchSubjectName(subjectOfInterestName);
       if (subject != null)
       {
         destroyChildSubjectsOfInterest(subject);
         subjectsOfInterest.markDirty();
       }
     }
     catch (PersistenceException e)
     {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Walks the whole subtree depth-first. A child that is not a subject of interest is still
    * descended into, so a grandchild that is one is removed too.
    */
   private void destroyChildSubjectsOfInterest(Subject subject)
     throws PersistenceException
   {
     for (Iterator iterator = subject.getChildren().iterator(); iterator.hasNext();) {
       Subject childSubject = (Subject)iterator.next();
       String childSubjectName = childSubject.getName();
       if (hasSubjectOfInterest(childSubjectName))
       {
         getContextViewBean().destroySubjectOfInterest(childSubject.getName());
       }
       destroyChildSubjectsOfInterest(childSubject);
     }
   }
   
   /**
    * Looks the entity up by unique identifier when that is enabled, and otherwise creates and
    * merges it. It then saves the entity if its delegate is not yet persistent. The timing monitor
    * is stopped in finally, also when an exception escapes.
    */
   public Entity resolveEntity(Context context)
   {
     Monitor monitor = MonitorUtil.start(MESSAGES[18]);
     try
     {
       Entity entity;
       if (isUniqueIdentifierEnabled())
       {
         entity = resolveUniqueEntity(context);
       }
       else
       {
         entity = createEntityWithRetry(context);
       }
       
       BaseImpl entityImpl = (BaseImpl)entity.getDelegate();
       if (!entityImpl.isPersistent()) {
         try
         {
           getTransaction().save(entityImpl);
         }
         catch (PersistenceException e) {
           throw new DatabaseException(e);
         }
       }
       
       return entity;
     }
     finally
     {
       MonitorUtil.stopAndLog(monitor, ContextView.performanceLogger);
     }
   }
   
   /**
    * Runs create-and-consolidate through ConcertoTransactionManager.executeWithRetry, passing 3 as
    * the retry argument. The callable returns only the entity's unique id, and the entity is then
    * loaded again by that id through SessionUtil in this view's transaction. Both running out of
    * attempts and being unable to retry end as DatabaseException.
    */
   private Entity createEntityWithRetry(Context context)
   {
     try
     {
       final Context finalContext = context;
       Long entityUniqueId = (Long)ConcertoTransactionManager.executeWithRetry(new Callable() {
           public Object call() throws PersistenceException {
             Entity entity = consolidateEntity(createEntity(finalContext));
             return ((EntityImpl)entity.getDelegate()).getUniqueId();
           }
       }, 3);
       try
       {
         return new Entity(getTransaction(), (EntityBean)SessionUtil.get(getTransaction(), EntityImpl.class, entityUniqueId));
       }
       catch (PersistenceException e) {
         throw new DatabaseException(e);
       }
     }
     catch (TooManyAttemptsException e) {
       throw new DatabaseException(e);
     }
     catch (UnableToRetryException e) {
       throw new DatabaseException(MESSAGES[57], e, new Object[0]);
     }
   }
   
   /**
    * Finds the entity for the context's unique identifier value. No match creates an entity under
    * a lock, one match is updated from the context and returned, and two or more raise
    * DatabaseException. It throws IllegalArgumentException when the identifier cannot become an
    * item name or its subject is not among the view's subjects, and
    * IllegalConfigurationRuntimeException when the context lacks the item.
    */
   private Entity resolveUniqueEntity(Context context)
   {
     Monitor monitor = MonitorUtil.start(MESSAGES[46]);
     try
     {
       SubjectItemName uniqueItemName = getUniqueIdentifier();
       // The assert runs only with assertions enabled; without them, a null identifier fails on
       // the next line instead.
       assert (uniqueItemName != null) : MESSAGES[42];
       ItemName uniqueIdentifier = uniqueItemName.toItemName();
       if (uniqueIdentifier == null)
       {
         throw new IllegalArgumentException(MESSAGES[44]);
       }
       if (!getSubjects().contains(uniqueIdentifier.getSubject()))
       {
         throw new IllegalArgumentException(MESSAGES[43]);
       }
       
       Item uniqueItem = context.getItem(uniqueIdentifier);
       if (uniqueItem == null)
       {
         throw new IllegalConfigurationRuntimeException(MESSAGES[47], getName());
       }
       String value = uniqueItem.getValue().toString();
       // The lookup uses the context item's own name and the string form of its value; case
       // handling follows that item name's isCaseSensitive.
       Iterator entities = findEntities(uniqueItem.getName(), value);
       if (!entities.hasNext())
       {
         return createEntityForItem(context, uniqueItem);
       }
       Entity entity = (Entity)entities.next();
       // A second match means the value is held by more than one entity of this view; the view
       // name is lower-cased for the message.
       if (entities.hasNext())
       {
         throw new DatabaseException(MESSAGES[45], getName().toLowerCase(), value);
       }
       // Before it is returned, the single match is updated from the context with the unique
       // identifier's subject.
       entity.updateInUnbound(context, uniqueItemName.getSubject());
       
       return entity;
     }
     finally {
       MonitorUtil.stopAndLog(monitor, ContextView.performanceLogger);
     }
   }
   
   /**
    * Asks the bean directly rather than a map, so every call goes through the persistence layer.
    */
   private boolean containsEntity(String entityId)
   {
     try
     {
       return getContextViewBean().hasEntity(entityId);
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   public Entity getEntity(String entityId) throws NotFoundException
   {
     if (!containsEntity(entityId))
     {
       throw new NotFoundException(MESSAGES[19], entityId);
     }
     try {
       return new Entity(getTransaction(), getContextViewBean().getEntity(entityId));
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Wraps every entity of the view in a list backed by a delegating iterator over the bean's
    * entities, each entity wrapped with the view's transaction.
    */
   public List<Entity> getEntities()
   {
     try {
       return new IteratorList<Entity>(new DelegateIterator(getTransaction(), getContextViewBean().getEntities(), Entity.class));
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     } }
   
   /**
    * Overloads without a transaction use this view's. Those taking an EntityIdentifier split it
    * into its item name and value.
    */
   public Iterator<Entity> findEntities(EntityIdentifier entityIdentifier) { return findEntities(getTransaction(), entityIdentifier); }
   
 
   public Iterator<Entity> findEntities(Transaction tx, EntityIdentifier entityIdentifier)
   {
     return findEntities(tx, entityIdentifier.getSubjectItemName().toItemName(), entityIdentifier.getValue());
   }
   
   public Iterator<Entity> findEntities(ItemName prototype, String value)
   {
     return findEntities(getTransaction(), prototype, value);
   }
   
   /**
    * Runs one HQL query for entities of this view that hold an identifier with the given item name
    * and value. The transaction must be a TransactionImpl, since the Hibernate session is taken
    * from it. getOrCreateSubjectItemName may create the item name in that transaction. Query and
    * value follow isCaseSensitive: for a case-insensitive name, the value is lowered with
    * Names.toLowerCase before binding.
    */
   public Iterator<Entity> findEntities(final Transaction tx, ItemName prototype, String value)
   {
     Monitor monitor = MonitorUtil.start(MESSAGES[22]);
     try
     {
       SubjectItemName subjectItemName = SubjectItemNameManager.getOrCreateSubjectItemName(tx, prototype);
       Session session = ((TransactionImpl)tx).getSession();
       
       try
       {
         Query query = session.createQuery(prototype.isCaseSensitive() ? MESSAGES[24] : MESSAGES[26]);
         query.setEntity(MESSAGES[21], subjectItemName.getSubjectItemNameBean());
         query.setString(MESSAGES[25], prototype.isCaseSensitive() ? value : Names.toLowerCase(value));
         query.setEntity(MESSAGES[23], getContextViewBean());
         // The query result list is loaded here, and each bean is wrapped as an Entity of the
         // given transaction only as the iterator reaches it.
         return new TransformingIterator(query.list().iterator(), new TransformingIterator.Transformer<Entity, EntityBean>() {
           public Entity transform(EntityBean bean) {
             return new Entity(tx, bean);
           }
         });
       }
       catch (HibernateException e) {
         throw new DatabaseException(e);
       }
     }
     finally {
       // The monitor stops when the iterator is returned, so the timing covers the query but not
       // the caller's iteration.
       MonitorUtil.stopAndLog(monitor, ContextView.performanceLogger);
     }
   }
   
   /**
    * Creates an entity bean under a random UUID entity id and fills it from the context, passing
    * the unique identifier's subject, or null when none is set. Callers handle saving:
    * resolveEntity saves a non-persistent result, and consolidateEntity saves an unmerged one.
    */
   final Entity createEntity(final Context context)
     throws PersistenceException
   {
     EntityBean entityBean = getContextViewBean().createEntity(UUID.randomUUID().toString(), false);
     Entity entity = new Entity(getTransaction(), entityBean);
     if (logger.isDebugEnabled())
     {
       logger.debug(MESSAGES[69] + entity.getEntityId());
     }
     SubjectItemName uniqueItemName = getUniqueIdentifier();
     Subject subject = uniqueItemName == null ? null : uniqueItemName.getSubject();
     entity.update(context, subject);
     return entity;
   }
   
   /**
    * Creates the entity while holding a LockManager lock, then reloads it from the session by
    * unique id. The Runnable cannot assign a local variable, so its result comes back through the
    * one-element array, and the Runnable's finally releases the lock even after a failure.
    * TooManyAttemptsException and a missing result both become DatabaseException naming the view
    * and the identifier value.
    */
   private Entity createEntityForItem(final Context context, final Item uniqueItem)
   {
     Monitor monitor = MonitorUtil.start(MESSAGES[72]);
     try
     {
       final Entity[] result = new Entity[1];
       final LockManager manager = new LockManager();
       try {
         manager.runLocked(new Runnable() {
             public void run() {
                 try {
                     result[0] = createEntity(context);
                 }
                 catch (PersistenceException e) {
                     result[0] = null;
                     throw new DatabaseException(e);
                 }
                 finally {
                     manager.release();
                 }
             }
         });
       }
       catch (TooManyAttemptsException e) {
         throw new DatabaseException(MESSAGES[71], e, new Object[] { getName().toLowerCase(), uniqueItem.getValue().toString() });
       }
       
       // result[0] is still null whenever the Runnable did not complete its assignment.
       if (result[0] == null)
       {
         throw new DatabaseException(MESSAGES[73], getName(), uniqueItem.getValue().toString());
       }
       
       Long entityUniqueId;
       try
       {
         // Reloading through the Hibernate session returns the EntityImpl with this unique id as
         // held in this view's session.
         Session session = ((TransactionImpl)getTransaction()).getSession();
         entityUniqueId = ((EntityImpl)result[0].getDelegate()).getUniqueId();
         return new Entity(getTransaction(), (EntityImpl)session.get(EntityImpl.class, entityUniqueId));
       }
       catch (HibernateException e) {
         throw new DatabaseException(e);
       }
     }
     finally
     {
       MonitorUtil.stopAndLog(monitor, ContextView.performanceLogger);
     }
   }
   
   /**
    * The entity's custom entity and information policies are destroyed before the entity itself,
    * so they go together with it. getEntity repeats the existence check made just above.
    */
   public void destroyEntity(String entityId)
     throws NotFoundException
   {
     if (!containsEntity(entityId))
     {
       throw new NotFoundException(MESSAGES[19], entityId);
     }
     try
     {
       Entity entity = getEntity(entityId);
       if (entity.hasCustomEntityAccessPolicy())
       {
         entity.destroyCustomEntityAccessPolicy();
       }
       if (entity.hasCustomInformationAccessPolicy())
       {
         entity.destroyCustomInformationAccessPolicy();
       }
       getContextViewBean().destroyEntity(entityId);
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   public int getEntityCount()
   {
     try
     {
       return getContextViewBean().getEntityCount();
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     } }
   
   /**
    * Merges a newly created entity with stored entities that share its identifiers. For each
    * identifier that another entity also holds, there are three outcomes. If all shared
    * identifiers agree, the two entities merge. If this was the other entity's only identifier,
    * the other entity is deleted. Otherwise the other entity just loses this identifier. Example:
    * new E has A=1, B=2 and stored F has A=1, B=3; at A the values of B disagree and F has two
    * identifiers, so F loses A and E stays separate.
    */
   private Entity consolidateEntity(Entity entity) {
     List<EntityIdentifier> entityIdentifiers = new ArrayList<EntityIdentifier>();
     for (Iterator iterator = entity.getEntityIdentifiers(); iterator.hasNext();) {
       entityIdentifiers.add((EntityIdentifier)iterator.next());
     }
     // Identifiers are visited in EntityIdentifierRankComparator order, so earlier-ranked
     // identifiers decide merges before later ones are reached.
     Collections.sort(entityIdentifiers, EntityIdentifierRankComparator.getInstance());
     
     boolean merged = false;
     Entity currentEntity = entity;
     for (Iterator entityIdentifierIterator = entityIdentifiers.iterator(); entityIdentifierIterator.hasNext();) {
       EntityIdentifier entityIdentifier = (EntityIdentifier)entityIdentifierIterator.next();
       
       List<Entity> matchingEntities = new IteratorList(findEntities(entityIdentifier));
       if (matchingEntities.isEmpty())
       {
         continue;
       }
       
       boolean hasTwoReferences = false;
       // One or two matches are handled. More than two trips the assert when assertions are
       // enabled, and otherwise the identifier is skipped because hasTwoReferences stays false.
       if (matchingEntities.size() == 1)
       {
         hasTwoReferences = true;
       }
       else if (matchingEntities.size() == 2)
       {
         hasTwoReferences = true;
       }
       else
       {
         assert (false) : (MESSAGES[58] + entityIdentifier + "");
       }
       if (hasTwoReferences)
       {
         logger.debug(MESSAGES[62] + entityIdentifier);
         
         Entity otherEntity = matchingEntities.get(0);
         // The query may return the current entity itself. In that case the other entity is the
         // second match, and a single match leaves nothing to consolidate for this identifier.
         boolean samePersistentEntity = currentEntity.equals(otherEntity);
         if (samePersistentEntity)
         {
           if (matchingEntities.size() == 1) {
             continue;
           }
           otherEntity = matchingEntities.get(1);
         }
         boolean sameContext = hasMatchingIdentifiers(currentEntity, otherEntity);
         if (sameContext)
         {
           merged = true;
           if (logger.isDebugEnabled())
           {
             logger.debug(MESSAGES[66] + currentEntity.getEntityId() + MESSAGES[59] + otherEntity.getEntityId());
           }
           
           // After a merge, the surviving stored entity becomes current, so later identifiers are
           // compared against it.
           currentEntity = mergeEntities(currentEntity, otherEntity);
         } else if (otherEntity.countEntityIdentifiers() == 1)
         {
           if (logger.isDebugEnabled())
           {
             logger.debug(MESSAGES[61] + otherEntity.getEntityId());
           }
           try
           {
             destroyEntity(otherEntity.getEntityId());
           }
           catch (NotFoundException e)
           {
             assert (false) : (MESSAGES[65] + e.getLocalizedMessage(Locale.ENGLISH));
           }
         }
         else {
           if (logger.isDebugEnabled())
           {
             logger.debug(MESSAGES[60] + entityIdentifier + MESSAGES[64] + otherEntity.getEntityId());
           }
           
           try
           {
             // Otherwise only this identifier is taken from the other entity, which keeps all its
             // remaining identifiers.
             otherEntity.destroyEntityIdentifier(entityIdentifier.getSubjectItemName());
           }
           catch (NotFoundException e)
           {
             assert (false) : (MESSAGES[63] + e.getLocalizedMessage(Locale.ENGLISH));
           }
         }
       }
     }
     // After a merge, the current entity is one of the stored matches, so only an unmerged new
     // entity is saved here.
     if (!merged)
     {
       try
       {
         getTransaction().save(currentEntity.getDelegate());
       }
       catch (PersistenceException e) {
         throw new DatabaseException(e);
       }
     }
     
     return currentEntity;
   }
   
   /**
    * True when every item name held by both entities has matching values: both null, or equal
    * ignoring case. One null and one set counts as a mismatch. Item names held by only one entity
    * are ignored, so entities with nothing in common count as matching. Example: {A=x, B=1}
    * against {A=X, C=2} gives true; against {A=x, B=2} it gives false.
    */
   private boolean hasMatchingIdentifiers(Entity entity1, Entity entity2)
   {
     for (Iterator iterator = entity2.getEntityIdentifiers(); iterator.hasNext();)
     {
       EntityIdentifier entityIdentifier2 = (EntityIdentifier)iterator.next();
       SubjectItemName identifier = entityIdentifier2.getSubjectItemName();
       if (!entity1.hasEntityIdentifier(identifier))
       {
         continue;
       }
       try {
         EntityIdentifier entityIdentifier1 = entity1.getEntityIdentifier(identifier);
         
         String value2 = entityIdentifier2.getValue();
         String value1 = entityIdentifier1.getValue();
         if ((value1 == null) ^ (value2 == null))
         {
           return false;
         }
         if (value2 == null)
         {
           continue;
         }
         
         if (value1 == null)
         {
           continue;
         }
         
         if (value2.equalsIgnoreCase(value1)) continue;
         return false;
       }
       catch (NotFoundException e)
       {
         // The preceding hasEntityIdentifier check makes this NotFoundException unexpected, so it
         // is rethrown as IllegalStateException with the cause attached.
         throw new IllegalStateException(MESSAGES[63] + e.getLocalizedMessage(Locale.ENGLISH), e);
       }
     }
     
     return true;
   }
   
   /**
    * Moves entity1's identifiers into entity2 and returns entity2, which always survives.
    * Identifiers on an item name entity2 already has are merged into entity2's; the others are
    * added to it. Afterwards entity1 is destroyed through destroyEntity, with its custom policies,
    * when it is persistent.
    */
   private Entity mergeEntities(Entity entity1, Entity entity2)
   {
     // Iterates a list filled up front instead of entity1's live iterator, so changes to entity1
     // during merging do not disturb the loop.
     for (Iterator iterator = new IteratorList(entity1.getEntityIdentifiers()).iterator(); iterator.hasNext();) {
       EntityIdentifier entityIdentifier1 = (EntityIdentifier)iterator.next();
       SubjectItemName subjectItemName = entityIdentifier1.getSubjectItemName();
       if (entity2.hasEntityIdentifier(subjectItemName))
       {
         try
         {
           EntityIdentifier entityIdentifier2 = entity2.getEntityIdentifier(subjectItemName);
           if (logger.isDebugEnabled())
           {
             logger.debug(MESSAGES[55] + entityIdentifier1);
           }
           entityIdentifier2.mergeWith(entityIdentifier1);
         }
         catch (NotFoundException e) {
           throw new DatabaseException(MESSAGES[54], e, new Object[0]);
         }
         
       }
       else
       {
         try
         {
           entity2.mergeEntityIdentifier(entityIdentifier1);
         }
         catch (AlreadyExistsException e)
         {
           // Both failures are logged and trip the assert when assertions are enabled; otherwise
           // the identifier is skipped and merging continues.
           logger.error(MESSAGES[53] + e.getLocalizedMessage(Locale.ENGLISH));
           assert (false) : (MESSAGES[52] + e.getLocalizedMessage(Locale.ENGLISH));
         }
         catch (NotFoundException e) {
           logger.error(MESSAGES[53] + e.getLocalizedMessage(Locale.ENGLISH));
           assert (false) : (MESSAGES[52] + e.getLocalizedMessage(Locale.ENGLISH));
         }
         
       }
       
     }
     
     if (((EntityBean)entity1.getDelegate()).isPersistent())
     {
       if (logger.isDebugEnabled())
       {
         logger.debug(MESSAGES[51] + entity1.getEntityId());
       }
       try
       {
         destroyEntity(entity1.getEntityId());
       }
       catch (NotFoundException e) {
         assert (false) : (MESSAGES[52] + e.getLocalizedMessage(Locale.ENGLISH));
       }
     }
     return entity2;
   }
   
   /**
    * Looks the type up by the six parts as given. createEntityIdentifierType lower-cases them
    * before storing, and the key factory builds keys from the stored values.
    */
   public EntityIdentifierType getEntityIdentifierType(String subjectDescriptor, String subjectName, String role, String descriptor, String namePrefix, String nameSuffix) {
       return (EntityIdentifierType)entityIdentifierTypes.get(createEntityIdentifierTypeKey(subjectDescriptor, subjectName, role, descriptor, namePrefix, nameSuffix));
   }
 
   public Iterator<EntityIdentifierType> getEntityIdentifierTypes()
   {
     return entityIdentifierTypes.values().iterator();
   }
   
   public boolean hasEntityIdentifierType(String subjectDescription, String subjectName, String role, String identifierType, String prefix, String suffix)
   {
     return entityIdentifierTypes.containsKey(createEntityIdentifierTypeKey(subjectDescription, subjectName, role, identifierType, prefix, suffix));
   }
   
   /**
    * Every part except suffix must be non-null, since each is lower-cased; a null suffix stays
    * null and is part of the key. The lower-cased values serve for the duplicate check, the
    * message and the bean, so names differing only in case count as duplicates.
    */
   public EntityIdentifierType createEntityIdentifierType(String subjectDescription, String subjectName, String role, String identifierType, String prefix, String suffix)
     throws AlreadyExistsException
   {
     subjectDescription = subjectDescription.toLowerCase();
     subjectName = subjectName.toLowerCase();
     role = role.toLowerCase();
     identifierType = identifierType.toLowerCase();
     prefix = prefix.toLowerCase();
     suffix = suffix == null ? suffix : suffix.toLowerCase();
     if (hasEntityIdentifierType(subjectDescription, subjectName, role, identifierType, prefix, suffix))
     {
       throw new AlreadyExistsException(MESSAGES[27], describeEntityIdentifierType(subjectDescription, subjectName, role, identifierType, prefix, suffix));
     }
     try
     {
       EntityIdentifierType entityIdentifierType = new EntityIdentifierType(getTransaction(), getContextViewBean().createEntityIdentifierType(subjectDescription, subjectName, role, identifierType, prefix, suffix));
       entityIdentifierTypes.markDirty();
       return entityIdentifierType;
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Unlike create, this passes the parts on unchanged, so they have to match the stored
    * lower-case values.
    */
   public void destroyEntityIdentifierType(String subjectDescription, String subjectName, String role, String identifierType, String prefix, String suffix)
     throws NotFoundException
   {
     if (!hasEntityIdentifierType(subjectDescription, subjectName, role, identifierType, prefix, suffix))
     {
       throw new NotFoundException(MESSAGES[27], describeEntityIdentifierType(subjectDescription, subjectName, role, identifierType, prefix, suffix));
     }
     try
     {
       getContextViewBean().destroyEntityIdentifierType(subjectDescription, subjectName, role, identifierType, prefix, suffix);
       entityIdentifierTypes.markDirty();
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Never returns null: a missing type is created on the bean first, so a plain read can change
    * the view.
    */
   public WorkListType getWorkListType(final EWorkListType workListType)
   {
     return !hasWorkListType(workListType) ? 
       createWorkListType(workListType) : 
       (WorkListType)workListTypes.get(new Identifier(workListType));
   }
   
   /**
    * True once any work-list type is enabled; false when none exist.
    */
   public boolean hasEnabledWorkListType()
   {
     for (Iterator iterator = getWorkListTypes(); iterator.hasNext();)
     {
       WorkListType workListType = (WorkListType)iterator.next();
       if (workListType.isEnabled())
       {
         return true;
       }
     }
     return false;
   }
   
   public Iterator<WorkListType> getWorkListTypes()
   {
     List<WorkListType> list = new ArrayList<WorkListType>(workListTypes.values());
     // Returns a sorted copy in WorkListTypeComparator order; changing it leaves the map alone.
     Collections.sort(list, WorkListTypeComparator.getInstance());
     return list.iterator();
   }
   
   private boolean hasWorkListType(EWorkListType workListType)
   {
     return workListTypes.containsKey(new Identifier(workListType));
   }
   
   /**
    * Has no existence check of its own; getWorkListType calls it only after hasWorkListType is
    * false.
    */
   public WorkListType createWorkListType(final EWorkListType workListType)
   {
     try
     {
       WorkListType workListTypeObject = new WorkListType(getTransaction(), getContextViewBean().createWorkListType(workListType.getCode()));
       workListTypes.markDirty();
       return workListTypeObject;
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * The work-list type's code is both the bean key and the value shown in the not-found message.
    */
   public void destroyWorkListType(EWorkListType workListType) throws NotFoundException
   {
     if (!hasWorkListType(workListType))
     {
       throw new NotFoundException(MESSAGES[20], workListType.getCode());
     }
     try
     {
       getContextViewBean().destroyWorkListType(workListType.getCode());
       workListTypes.markDirty();
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Builds fresh wrappers from the bean on every call and sorts them by index; changing the list
    * does not change the view.
    */
   public List<WorklistColumn> getWorklistColumns()
   {
     ArrayList<WorklistColumn> list = new ArrayList(getWorklistColumnSet());
     Collections.sort(list, IndexComparator.getInstance());
     return list;
   }
   
   private Set<WorklistColumn> getWorklistColumnSet()
   {
     Set<WorklistColumn> columns = new HashSet<WorklistColumn>();
     for (Iterator iterator = getContextViewBean().getWorklistColumns().iterator(); iterator.hasNext();) {
       WorklistColumnBean bean = (WorklistColumnBean)iterator.next();
       columns.add(new WorklistColumn(getTransaction(), bean));
     }
     return columns;
   }
   
   /**
    * The bean returns null for an unknown item name, which becomes NotFoundException naming the
    * item and the view.
    */
   public WorklistColumn getWorklistColumn(SubjectItemName subjectItemName)
     throws NotFoundException
   {
     WorklistColumnBean bean = getContextViewBean().getWorklistColumn((SubjectItemNameBean)subjectItemName.getDelegate());
     if (bean == null)
     {
       throw new NotFoundException(MESSAGES[31], subjectItemName.getQualifiedName(), getName());
     }
     
     return new WorklistColumn(getTransaction(), bean);
   }
   
   /**
    * Linear scan over the bean's columns; the first column whose stored index equals the argument
    * is returned.
    */
   public WorklistColumn getWorklistColumn(int index) throws NotFoundException
   {
     for (Iterator iterator = getContextViewBean().getWorklistColumns().iterator(); iterator.hasNext();) {
       WorklistColumnBean bean = (WorklistColumnBean)iterator.next();
       if (bean.getIndex().equals(Integer.valueOf(index)))
       {
         return new WorklistColumn(getTransaction(), bean);
       }
     }
     throw new NotFoundException(MESSAGES[32], Integer.valueOf(index), getName());
   }
   
   public boolean hasWorklistColumn(SubjectItemName path)
   {
     return getContextViewBean().hasWorklistColumn((SubjectItemNameBean)path.getDelegate());
   }
   
   /**
    * Creates a column for the item name and appends it after the existing ones. The existing set
    * is taken before creation, so it excludes the new column. It is then reindexed, and its size
    * becomes the new index: with columns 0, 1 and 2 the new one gets 3. A persistence failure is
    * reported as AlreadyExistsException.
    */
   public WorklistColumn createWorklistColumn(SubjectItemName subjectItemName)
     throws AlreadyExistsException
   {
     Set<WorklistColumn> columns = getWorklistColumnSet();
     WorklistColumnBean worklistColumnBean = null;
     try
     {
       worklistColumnBean = getContextViewBean().createWorklistColumn((SubjectItemNameBean)subjectItemName.getDelegate());
     } catch (PersistenceException e) {
       throw new AlreadyExistsException(MESSAGES[31], subjectItemName.toString(), getName(), e);
     }
     WorklistColumn worklistColumn = new WorklistColumn(getTransaction(), worklistColumnBean);
     Indexes.reIndex(columns);
     worklistColumn.setIndex(columns.size());
     return worklistColumn;
   }
   
   /**
    * Bundles the bean's three printing settings into one value object; the setter below writes the
    * same three fields.
    */
   public WorkListPrintOptions getWorkListPrintOptions()
   {
     ContextViewBean bean = getContextViewBean();
     return new WorkListPrintOptions(
       getPrimitive(bean.getWorklistPrintingEnabled()),
       bean.getWorklistPrintStylesheet(),
       getPrimitive(bean.getWorklistPrintDisclaimerEnabled()));
   }
   
   public void setWorkListPrintOptions(boolean enabled, String stylesheet, boolean disclaimerEnabled) {
     ContextViewBean bean = getContextViewBean();
     bean.setWorklistPrintingEnabled(enabled);
     bean.setWorklistPrintStylesheet(stylesheet);
     bean.setWorklistPrintDisclaimerEnabled(disclaimerEnabled);
   }
   
   /**
    * A persistence failure is reported as NotFoundException; on success, the remaining columns are
    * reindexed.
    */
   public void destroyWorklistColumn(SubjectItemName subjectItemName)
     throws NotFoundException
   {
     try
     {
       getContextViewBean().destroyWorklistColumn(subjectItemName.getSubjectItemNameBean());
     } catch (PersistenceException e) {
       throw new NotFoundException(MESSAGES[31], subjectItemName.getQualifiedName(), getName(), e);
     }
     Indexes.reIndex(getWorklistColumnSet());
   }
   
   /**
    * Removes the first column with this index and reindexes the rest. If no column has the index,
    * NotFoundException is thrown and nothing changes.
    */
   public void destroyWorklistColumn(int index) throws NotFoundException
   {
     for (Iterator iterator = getContextViewBean().getWorklistColumns().iterator(); iterator.hasNext();) {
       WorklistColumnBean bean = (WorklistColumnBean)iterator.next();
       if (bean.getIndex().equals(Integer.valueOf(index))) {
         try {
           getContextViewBean().destroyWorklistColumn(bean.getSubjectItemName());
         }
         catch (PersistenceException e) {
           throw new NotFoundException(MESSAGES[32], Integer.valueOf(index), getName(), e);
         }
         Indexes.reIndex(getWorklistColumnSet());
         return;
       }
     }
     
     throw new NotFoundException(MESSAGES[32], Integer.valueOf(index), getName());
   }
   
   public RelationshipType getRelationshipType(final String name)
     throws NotFoundException
   {
     // Relationship type keys are the names as given, so these lookups are case-sensitive.
     if (!hasRelationshipType(name))
     {
       throw new NotFoundException(MESSAGES[39], name);
     }
     return (RelationshipType)relationshipTypes.get(new Identifier(name));
   }
   
   public Iterator<RelationshipType> getRelationshipTypes()
   {
     return relationshipTypes.values().iterator();
   }
   
   public boolean hasRelationshipType(final String relationshipType)
   {
     return relationshipTypes.containsKey(new Identifier(relationshipType));
   }
   
   public RelationshipType createRelationshipType(final String relationshipType)
     throws AlreadyExistsException
   {
     if (hasRelationshipType(relationshipType))
     {
       throw new AlreadyExistsException(MESSAGES[39], relationshipType);
     }
     try
     {
       RelationshipType relationshipTypeObject = new RelationshipType(getTransaction(), getContextViewBean().createRelationshipType(relationshipType));
       relationshipTypes.markDirty();
       return relationshipTypeObject;
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   public void destroyRelationshipType(final String relationshipType)
     throws NotFoundException
   {
     if (!hasRelationshipType(relationshipType))
     {
       throw new NotFoundException(MESSAGES[39], relationshipType);
     }
     try
     {
       getContextViewBean().destroyRelationshipType(relationshipType);
       relationshipTypes.markDirty();
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Applies the first context appender configuration in sorted order to all contexts. The loop
    * body runs at most once: the sorted set is built from the same iterator, and the body returns.
    * With no configurations the input list is returned unchanged.
    */
   public List<Context> updateContexts(List<Context> contexts) throws ContextAppenderInitialisationException, ContextAppenderException
   {
     for (Iterator contextAppenderIterator = getContextAppenderConfigurations(); contextAppenderIterator.hasNext();) {
       IteratorSortedSet contextAppenderSet = new IteratorSortedSet(contextAppenderIterator);
       ContextAppenderConfiguration contextAppenderConfiguration = (ContextAppenderConfiguration)contextAppenderSet.first();
       ContextAppender contextAppender = getContextAppender(contextAppenderConfiguration);
       return contextAppender.updateContexts(contexts);
     }
     
     return contexts;
   }
   
   /**
    * Chooses the appender the same way as updateContexts, for a single context, and times the
    * appender call.
    */
   public Context updateContext(Context context)
     throws ContextAppenderInitialisationException, ContextAppenderException
   {
     for (Iterator contextAppenderIterator = getContextAppenderConfigurations(); contextAppenderIterator.hasNext();) {
       IteratorSortedSet contextAppenderSet = new IteratorSortedSet(contextAppenderIterator);
       ContextAppenderConfiguration contextAppenderConfiguration = (ContextAppenderConfiguration)contextAppenderSet.first();
       ContextAppender contextAppender = getContextAppender(contextAppenderConfiguration);
       Monitor monitor = MonitorUtil.start(MESSAGES[49]);
       try {
         return contextAppender.updateContext(context);
       }
       finally {
         MonitorUtil.stopAndLog(monitor, performanceLogger);
       }
     }
     
     return context;
   }
   
   /**
    * Returns the cached appender for this view, name and version, or builds and caches a new one
    * on a miss. An appender cached for another version is rejected by the cache's validator and
    * replaced. Instantiation failures surface as ContextAppenderInitialisationException, and
    * nothing is cached then.
    */
   private ContextAppender getContextAppender(ContextAppenderConfiguration contextAppenderConfiguration)
     throws ContextAppenderInitialisationException
   {
     AugmentedKey<String, Integer> key = cacheKey(contextAppenderConfiguration.getName(), contextAppenderConfiguration.getVersion());
     ContextAppender contextAppender = contextAppenderCache.get(key);
     if (contextAppender == null) {
       contextAppender = contextAppenderConfiguration.instantiateContextAppender();
       contextAppenderCache.put(key, contextAppender);
     }
     return contextAppender;
   }   
 
   /**
    * Names are lower-cased here and in the key factory, so "Main" and "main" name the same
    * configuration.
    */
   public boolean hasContextAppenderConfiguration(String name)
   {
     return contextAppenderConfigurations.containsKey(new Identifier(name.toLowerCase()));
   }   
 
   public ContextAppenderConfiguration getContextAppenderConfiguration(String name) throws NotFoundException
   {
     if (!hasContextAppenderConfiguration(name))
     {
       throw new NotFoundException(MESSAGES[33], name);
     }
     
     return (ContextAppenderConfiguration)contextAppenderConfigurations.get(new Identifier(name.toLowerCase()));
   }   
 
   public Iterator<ContextAppenderConfiguration> getContextAppenderConfigurations()
   {
     return contextAppenderConfigurations.values().iterator();
   }   
 
   /**
    * This bean call declares no PersistenceException, unlike most creations in this class, so no
    * wrapping is needed.
    */
   public ContextAppenderConfiguration createContextAppenderConfiguration(String name) throws AlreadyExistsException
   {
     if (hasContextAppenderConfiguration(name))
     {
       throw new AlreadyExistsException(MESSAGES[33], name);
     }
     ContextAppenderConfiguration contextAppenderConfiguration = new ContextAppenderConfiguration(getTransaction(), getContextViewBean().createContextAppenderConfiguration(name));
     contextAppenderConfigurations.markDirty();
     return contextAppenderConfiguration;
   }
 
   public void destroyContextAppenderConfiguration(String name) throws NotFoundException
   {
     if (!hasContextAppenderConfiguration(name))
     {
       throw new NotFoundException(MESSAGES[33], name);
     }
     ContextAppenderConfiguration contextAppenderConfiguration = getContextAppenderConfiguration(name);
     
     // Name and version are read while the configuration still exists, so the cached appender is
     // evicted before the bean entry is destroyed.
     AugmentedKey<String, Integer> key = cacheKey(contextAppenderConfiguration.getName(), contextAppenderConfiguration.getVersion());
     contextAppenderCache.remove(key);
     
     try
     {
       getContextViewBean().destroyContextAppenderConfiguration((ContextAppenderConfigurationBean)contextAppenderConfiguration.getDelegate());
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
     contextAppenderConfigurations.markDirty();
   }
   
   public boolean hasDataAppenderConfiguration(String name)
   {
     return dataAppenderConfigurations.containsKey(new Identifier(name.toLowerCase()));
   }
   
   public DataAppenderConfiguration getDataAppenderConfiguration(String name)
     throws NotFoundException
   {
     if (!hasDataAppenderConfiguration(name))
     {
       throw new NotFoundException(MESSAGES[48], name);
     }
     
     return (DataAppenderConfiguration)dataAppenderConfigurations.get(new Identifier(name.toLowerCase()));
   }
   
   public Iterator<DataAppenderConfiguration> getDataAppenderConfigurations()
   {
     return dataAppenderConfigurations.values().iterator();
   }
   
   public DataAppenderConfiguration createDataAppenderConfiguration(String name)
     throws AlreadyExistsException
   {
     if (hasDataAppenderConfiguration(name))
     {
       throw new AlreadyExistsException(MESSAGES[48], name);
     }
     DataAppenderConfiguration dataAppenderConfiguration = new DataAppenderConfiguration(getTransaction(), getContextViewBean().createDataAppenderConfiguration(name));
     dataAppenderConfigurations.markDirty();
     return dataAppenderConfiguration;
   }
   
   /**
    * Refuses with DeletionNotPossibleException while the configuration has dependent references.
    * Otherwise any data appender cached for it is removed before the bean entry is destroyed.
    */
   public void destroyDataAppenderConfiguration(String name)
     throws NotFoundException, DeletionNotPossibleException
   {
     if (!hasDataAppenderConfiguration(name))
     {
       throw new NotFoundException(MESSAGES[48], name);
     }
     DataAppenderConfiguration dataAppenderConfiguration = getDataAppenderConfiguration(name);
     try
     {
       if (dataAppenderConfiguration.hasDependentReferences())
       {
         throw new DeletionNotPossibleException(MESSAGES[48], name);
       }
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
     
     Object dataAppender = DataAppenderCache.getInstance().get(dataAppenderConfiguration);
     if (dataAppender != null)
     {
       DataAppenderCache.getInstance().remove(dataAppenderConfiguration);
     }
     try
     {
       getContextViewBean().destroyDataAppenderConfiguration((DataAppenderConfigurationBean)dataAppenderConfiguration.getDelegate());
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
     dataAppenderConfigurations.markDirty();
   }
   
 
   /**
    * Selector configuration names are used as keys unchanged, so unlike appender configurations
    * they are case-sensitive.
    */
   public EntityPolicySelectorConfiguration getEntityPolicySelectorConfiguration(String name) throws NotFoundException
   {
     if (!hasEntityPolicySelectorConfiguration(name))
     {
       throw new NotFoundException(entityPolicySelectorConfigurationMessageKey, getName(), name);
     }
     
     return (EntityPolicySelectorConfiguration)entityPolicySelectorConfigurations.get(new Identifier(name));
   }
   
   public Iterator<EntityPolicySelectorConfiguration> getEntityPolicySelectorConfigurations()
   {
     List<EntityPolicySelectorConfiguration> list = new ArrayList<EntityPolicySelectorConfiguration>(entityPolicySelectorConfigurations.values());
     Collections.sort(list, IndexComparator.getInstance());
     return list.iterator();
   }
   
   public boolean hasEntityPolicySelectorConfiguration(String name)
   {
     return entityPolicySelectorConfigurations.containsKey(new Identifier(name));
   }
   
   /**
    * Same append-at-end indexing as entry points: existing configurations are reindexed, and the
    * new one gets the count taken before it was added.
    */
   public EntityPolicySelectorConfiguration createEntityPolicySelectorConfiguration(String name)
     throws AlreadyExistsException
   {
     if (hasEntityPolicySelectorConfiguration(name))
     {
       throw new AlreadyExistsException(entityPolicySelectorConfigurationMessageKey, getName(), name);
     }
     try
     {
       Indexes.reIndex(getEntityPolicySelectorConfigurations());
       int index = entityPolicySelectorConfigurations.size();
       
       EntityPolicySelectorConfiguration entityPolicySelectorConfiguration = new EntityPolicySelectorConfiguration(getTransaction(), getContextViewBean().createEntityPolicySelectorConfiguration(name));
       entityPolicySelectorConfigurations.markDirty();
       entityPolicySelectorConfiguration.setIndex(index);
       return entityPolicySelectorConfiguration;
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Evicts the cached selector, destroys the configuration, marks the map dirty and only then
    * reindexes, so the removed configuration is not part of the reindex.
    */
   public void destroyEntityPolicySelectorConfiguration(String name)
     throws NotFoundException
   {
     if (!hasEntityPolicySelectorConfiguration(name))
     {
       throw new NotFoundException(entityPolicySelectorConfigurationMessageKey, getName(), name);
     }
     EntityPolicySelectorConfiguration entityPolicySelectorConfiguration = getEntityPolicySelectorConfiguration(name);
     AugmentedKey<String, Integer> key = cacheKey(entityPolicySelectorConfiguration.getName(), entityPolicySelectorConfiguration.getVersion());
     entityPolicySelectorCache.remove(key);
     try
     {
       getContextViewBean().destroyEntityPolicySelectorConfiguration(name);
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
     entityPolicySelectorConfigurations.markDirty();
     Indexes.reIndex(getEntityPolicySelectorConfigurations());
   }
   
   /**
    * Assigns indexes 0, 1, 2 and so on in array order to the names the view knows. Unknown names
    * are skipped without using up an index, and configurations missing from the array keep their
    * old index. Example: ["b", "x", "a"] with no x gives b index 0 and a index 1.
    */
   public void setEntityPolicySelectorConfigurationIndexes(String[] configurationId) {
     int index = 0;
     for (int i = 0; i < configurationId.length; i++) {
       if (!hasEntityPolicySelectorConfiguration(configurationId[i])) {
         continue;
       }
       try
       {
         getEntityPolicySelectorConfiguration(configurationId[i]).setIndex(index++);
       }
       catch (NotFoundException e)
       {
         assert (false) : (MESSAGES[70] + configurationId[i] + MESSAGES[14] + e.getLocalizedMessage(Locale.ENGLISH));
       }
     }
   }
 
   /**
    * Same rules as the entity selector configurations, except that the message arguments carry
    * only the configuration name.
    */
   public InformationPolicySelectorConfiguration getInformationPolicySelectorConfiguration(String name) throws NotFoundException
   {
     if (!hasInformationPolicySelectorConfiguration(name))
     {
       throw new NotFoundException(informationPolicySelectorConfigurationMessageKey, name);
     }
     
     return (InformationPolicySelectorConfiguration)informationPolicySelectorConfigurations.get(new Identifier(name));
   }
   
   public Iterator<InformationPolicySelectorConfiguration> getInformationPolicySelectorConfigurations()
   {
     List<InformationPolicySelectorConfiguration> list = new ArrayList<InformationPolicySelectorConfiguration>(informationPolicySelectorConfigurations.values());
     Collections.sort(list, IndexComparator.getInstance());
     return list.iterator();
   }
   
   public boolean hasInformationPolicySelectorConfiguration(String name)
   {
     return informationPolicySelectorConfigurations.containsKey(new Identifier(name));
   }
   
   public InformationPolicySelectorConfiguration createInformationPolicySelectorConfiguration(String name)
     throws AlreadyExistsException
   {
     if (hasInformationPolicySelectorConfiguration(name))
     {
       throw new AlreadyExistsException(informationPolicySelectorConfigurationMessageKey, name);
     }
     try
     {
       Indexes.reIndex(getInformationPolicySelectorConfigurations());
       int index = informationPolicySelectorConfigurations.size();
       
       InformationPolicySelectorConfiguration informationPolicySelectorConfiguration = new InformationPolicySelectorConfiguration(getTransaction(), getContextViewBean().createInformationPolicySelectorConfiguration(name));
       informationPolicySelectorConfigurations.markDirty();
       informationPolicySelectorConfiguration.setIndex(index);
       return informationPolicySelectorConfiguration;
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   public void destroyInformationPolicySelectorConfiguration(String name)
     throws NotFoundException
   {
     if (!hasInformationPolicySelectorConfiguration(name))
     {
       throw new NotFoundException(informationPolicySelectorConfigurationMessageKey, name);
     }
     InformationPolicySelectorConfiguration informationPolicySelectorConfiguration = getInformationPolicySelectorConfiguration(name);
     AugmentedKey<String, Integer> key = cacheKey(informationPolicySelectorConfiguration.getName(), informationPolicySelectorConfiguration.getVersion());
     informationPolicySelectorCache.remove(key);
     try
     {
       getContextViewBean().destroyInformationPolicySelectorConfiguration(name);
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
     informationPolicySelectorConfigurations.markDirty();
     Indexes.reIndex(getInformationPolicySelectorConfigurations());
   }
   
   public void setInformationPolicySelectorConfigurationIndexes(String[] configurationId) {
     int index = 0;
     for (int i = 0; i < configurationId.length; i++) {
       if (!hasInformationPolicySelectorConfiguration(configurationId[i])) {
         continue;
       }
       try
       {
         getInformationPolicySelectorConfiguration(configurationId[i]).setIndex(index++);
       }
       catch (NotFoundException e)
       {
         assert (false) : (MESSAGES[13] + configurationId[i] + MESSAGES[14] + e.getLocalizedMessage(Locale.ENGLISH));
       }
     }
   }
 
   /**
    * Chooses the entity access policy for an entity. On a cache miss, the selector configurations
    * are tried in index order, and the first non-null policy name wins; when none names a policy,
    * the default is used. Three failures return the error policy: building a selector fails,
    * running one fails, or a name matches no policy. Only a result reached without such a failure
    * is cached by entity id.
    */
   public EntityAccessPolicy getEntityAccessPolicy(Entity entity)
   {
     Monitor monitor = MonitorUtil.start(MESSAGES[82]);
     try {
       if (privacyLogger.isDebugEnabled())
       {
         privacyLogger.debug(MESSAGES[86]);
       }
       
       String cachedPolicyName = entityPolicyNameCache.get(entity.getEntityId());
       String privacyPolicyName = null;
       if (cachedPolicyName == null)
       {
         if (privacyLogger.isDebugEnabled())
         {
           privacyLogger.debug(MESSAGES[80]);
         }
         
         for (Iterator iterator = getEntityPolicySelectorConfigurations(); iterator.hasNext();)
         {
           EntityPolicySelectorConfiguration configuration = (EntityPolicySelectorConfiguration)iterator.next();
           AugmentedKey<String, Integer> key = cacheKey(configuration.getName(), configuration.getVersion());
           // A selector that is missing from the cache, or rejected for its version, is built from
           // its configuration and cached for later calls.
           PolicySelector policySelector = entityPolicySelectorCache.get(key);
           if (policySelector == null) {
             try
             {
               policySelector = configuration.instantiateEntityPolicySelector();
               entityPolicySelectorCache.put(key, policySelector);
             }
             catch (PolicySelectorInitialisationException e) {
               logger.error(MESSAGES[84], e);
               privacyLogger.error(MESSAGES[84], e);
               return getErrorEntityAccessPolicy();
             }
             catch (Throwable e) {
               logger.error(MESSAGES[84], e);
               privacyLogger.error(MESSAGES[84], e);
               return getErrorEntityAccessPolicy();
             }
           }
           
           Monitor policySelectorMonitor = MonitorUtil.start(MESSAGES[81] + configuration.getName() + "");
           try {
             // Internal selectors receive the Entity itself; other selectors receive the context
             // built from it by toContext.
             if ((policySelector instanceof InternalPolicySelector))
             {
               privacyPolicyName = ((InternalPolicySelector)policySelector).getPrivacyPolicyName(entity);
             }
             else
             {
               privacyPolicyName = policySelector.getPrivacyPolicyName(entity.toContext());
             }
           }
           catch (PolicySelectorException e) {
             logger.error(MESSAGES[78], e);
             privacyLogger.error(MESSAGES[78], e);
             return getErrorEntityAccessPolicy();
           }
           catch (Throwable e) {
             logger.error(MESSAGES[78], e);
             privacyLogger.error(MESSAGES[78], e);
             return getErrorEntityAccessPolicy();
           }
           finally
           {
             MonitorUtil.stopAndLog(policySelectorMonitor, performanceLogger);
           }
           
           // The first configuration to name a policy ends the loop; later selectors are not
           // asked.
           if (privacyPolicyName != null)
           {
             if (privacyLogger.isDebugEnabled())
             {
               privacyLogger.debug(MESSAGES[0] + configuration.getName() + MESSAGES[10] + privacyPolicyName + MESSAGES[83]);
             }
             break;
           }
           
           if (privacyLogger.isDebugEnabled())
           {
             privacyLogger.debug(MESSAGES[0] + configuration.getName() + MESSAGES[11]);
           }
         }
       }
       else
       {
         privacyPolicyName = cachedPolicyName;
         if (privacyLogger.isDebugEnabled())
         {
           privacyLogger.debug(MESSAGES[77] + privacyPolicyName + MESSAGES[83]);
         }
       }
       EntityAccessPolicy entityAccessPolicy;
       if (privacyPolicyName != null)
       {
         try
         {
           entityAccessPolicy = getEntityAccessPolicy(privacyPolicyName);
         }
         catch (NotFoundException e) {
           String message = MESSAGES[79] + privacyPolicyName + MESSAGES[85];
           logger.error(message, e);
           privacyLogger.error(message, e);
           // The name is removed so the next call runs the selectors again; on a cache miss there
           // is no entry yet and the removal finds none.
           entityPolicyNameCache.remove(entity.getEntityId());
           return getErrorEntityAccessPolicy();
         } }
       else {
         if (privacyLogger.isDebugEnabled())
         {
           privacyLogger.debug(MESSAGES[76]);
         }
         entityAccessPolicy = getDefaultEntityAccessPolicy();
       }
       
       // Only a freshly chosen name is stored; a cached hit is not rewritten.
       if (cachedPolicyName == null) {
         entityPolicyNameCache.put(entity.getEntityId(), entityAccessPolicy.getName());
       }
       return entityAccessPolicy;
     }
     finally
     {
       MonitorUtil.stopAndLog(monitor, ContextView.performanceLogger);
     }
   }
   
   /**
    * Chooses the information access policy the same way getEntityAccessPolicy chooses the entity
    * policy. It uses the information selectors, the information name cache, and the default and
    * error information policies. Here the selector call is not timed separately.
    */
   public InformationAccessPolicy getInformationAccessPolicy(Entity entity)
   {
     Monitor monitor = MonitorUtil.start(MESSAGES[9]);
     try {
       if (privacyLogger.isDebugEnabled())
       {
         privacyLogger.debug(MESSAGES[5]);
       }
       
       String cachedPolicyName = informationPolicyNameCache.get(entity.getEntityId());
       String privacyPolicyName = null;
       if (cachedPolicyName == null)
       {
         if (privacyLogger.isDebugEnabled())
         {
           privacyLogger.debug(MESSAGES[6]);
         }
         
         for (Iterator iterator = getInformationPolicySelectorConfigurations(); iterator.hasNext();)
         {
           InformationPolicySelectorConfiguration configuration = (InformationPolicySelectorConfiguration)iterator.next();
           AugmentedKey<String, Integer> key = cacheKey(configuration.getName(), configuration.getVersion());
           PolicySelector policySelector = informationPolicySelectorCache.get(key);
           if (policySelector == null) {
             try
             {
               policySelector = configuration.instantiateInformationPolicySelector();
               informationPolicySelectorCache.put(key, policySelector);
             }
             catch (PolicySelectorInitialisationException e) {
               logger.error(MESSAGES[3], e);
               privacyLogger.error(MESSAGES[3], e);
               return getErrorInformationAccessPolicy();
             }
             catch (Throwable e) {
               logger.error(MESSAGES[3], e);
               privacyLogger.error(MESSAGES[3], e);
               return getErrorInformationAccessPolicy();
             }
           }
           
           try
           {
             if ((policySelector instanceof InternalPolicySelector))
             {
               privacyPolicyName = ((InternalPolicySelector)policySelector).getPrivacyPolicyName(entity);
             }
             else
             {
               privacyPolicyName = policySelector.getPrivacyPolicyName(entity.toContext());
             }
             
             if (privacyPolicyName != null)
             {
               if (privacyLogger.isDebugEnabled())
               {
                 privacyLogger.debug(MESSAGES[0] + configuration.getName() + MESSAGES[10] + privacyPolicyName + MESSAGES[4]);
               }
               break;
             }
             
             if (privacyLogger.isDebugEnabled())
             {
               privacyLogger.debug(MESSAGES[0] + configuration.getName() + MESSAGES[11]);
             }
           }
           catch (PolicySelectorException e) {
             logger.error(MESSAGES[8], e);
             privacyLogger.error(MESSAGES[8], e);
             return getErrorInformationAccessPolicy();
           }
           catch (Throwable e) {
             logger.error(MESSAGES[8], e);
             privacyLogger.error(MESSAGES[8], e);
             return getErrorInformationAccessPolicy();
           }
         }
       }
       else
       {
         privacyPolicyName = cachedPolicyName;
         if (privacyLogger.isDebugEnabled())
         {
           privacyLogger.debug(MESSAGES[2] + privacyPolicyName + MESSAGES[4]);
         }
       }
       InformationAccessPolicy informationAccessPolicy;
       if (privacyPolicyName != null)
       {
         try
         {
           informationAccessPolicy = getInformationAccessPolicy(privacyPolicyName);
         }
         catch (NotFoundException e) {
           String message = MESSAGES[12] + privacyPolicyName + MESSAGES[7];
           logger.error(message, e);
           privacyLogger.error(message, e);
           informationPolicyNameCache.remove(entity.getEntityId());
           return getErrorInformationAccessPolicy();
         } }
       else {
         if (privacyLogger.isDebugEnabled())
         {
           privacyLogger.debug(MESSAGES[1]);
         }
         informationAccessPolicy = getDefaultInformationAccessPolicy();
       }
       
       if (cachedPolicyName == null) {
         informationPolicyNameCache.put(entity.getEntityId(), informationAccessPolicy.getName());
       }
       return informationAccessPolicy;
     }
     finally
     {
       MonitorUtil.stopAndLog(monitor, ContextView.performanceLogger);
     }
   }
   
   /**
    * Checks the bean and wraps a new policy object on each call; a name the bean lacks gives
    * NotFoundException.
    */
   public EntityAccessPolicy getEntityAccessPolicy(final String name)
     throws NotFoundException
   {
     if (!hasEntityAccessPolicy(name))
     {
       throw new NotFoundException(MESSAGES[50], name);
     }
     try
     {
       return new EntityAccessPolicy(getTransaction(), getContextViewBean().getEntityAccessPolicy(name));
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   public Iterator<EntityAccessPolicy> getEntityAccessPolicies()
   {
     return entityAccessPolicies.values().iterator();
   }
   
   /**
    * Asks the bean, not the entityAccessPolicies map, so a policy is found even before the map is
    * refreshed.
    */
   public boolean hasEntityAccessPolicy(final String name)
   {
     try
     {
       return getContextViewBean().hasEntityAccessPolicy(name);
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * setDefault and setError each receive true only when no policy in the map reports that flag
    * yet, so a view's first policy usually takes both roles.
    */
   public EntityAccessPolicy createEntityAccessPolicy(final String name)
     throws AlreadyExistsException
   {
     if (hasEntityAccessPolicy(name))
     {
       throw new AlreadyExistsException(MESSAGES[50], name);
     }
     EntityAccessPolicy entityAccessPolicy = new EntityAccessPolicy(getTransaction(), getContextViewBean().createEntityAccessPolicy(name));
     entityAccessPolicies.markDirty();
     entityAccessPolicy.setDefault(!hasDefaultEntityAccessPolicy());
     entityAccessPolicy.setError(!hasErrorEntityAccessPolicy());
     return entityAccessPolicy;
   }
 
   /**
    * The default policy and the error policy can each be destroyed only while they are the view's
    * sole policy. A policy that still has dependent references is refused. A missing name fails
    * with NotFoundException from getEntityAccessPolicy before anything else.
    */
   public void destroyEntityAccessPolicy(final String name)
     throws NotFoundException, DeletionNotPossibleException
   {
     final EntityAccessPolicy entityAccessPolicy = getEntityAccessPolicy(name);
     boolean policyInUse = entityAccessPolicy.isDefault();
     if (policyInUse)
     {
       if (entityAccessPolicies.size() > 1)
       {
         throw new DeletionNotPossibleException(MESSAGES[68], name, getName());
       }
     }
     policyInUse = entityAccessPolicy.isError();
     if (policyInUse)
     {
       if (entityAccessPolicies.size() > 1)
       {
         throw new DeletionNotPossibleException(MESSAGES[67], name, getName());
       }
     }
     try
     {
       policyInUse = entityAccessPolicy.hasDependentReferences();
       if (policyInUse)
       {
         throw new DeletionNotPossibleException(MESSAGES[50], name);
       }
       getContextViewBean().destroyEntityAccessPolicy((EntityAccessPolicyBean)entityAccessPolicy.getDelegate());
       entityAccessPolicies.markDirty();
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Sets the flag on the matching policy and clears it on every other one, so an unknown name
    * leaves the view with no default.
    */
   public void setDefaultEntityAccessPolicy(final String name) {
     for (Iterator iterator = getEntityAccessPolicies(); iterator.hasNext();)
     {
       EntityAccessPolicy entityAccessPolicy = (EntityAccessPolicy)iterator.next();
       entityAccessPolicy.setDefault(Names.areEqual(entityAccessPolicy.getName(), name));
     }
   }
   
   /**
    * Returns the first default found in map order, or null when there is none; canPrivacyBeEnabled
    * needs this to be non-null.
    */
   public EntityAccessPolicy getDefaultEntityAccessPolicy()
   {
     for (Iterator iterator = getEntityAccessPolicies(); iterator.hasNext();)
     {
       EntityAccessPolicy entityAccessPolicy = (EntityAccessPolicy)iterator.next();
       if (entityAccessPolicy.isDefault())
       {
         return entityAccessPolicy;
       }
     }
     return null;
   }
   
   public boolean hasDefaultEntityAccessPolicy()
   {
     return getDefaultEntityAccessPolicy() != null;
   }
   
   public void setErrorEntityAccessPolicy(final String name) {
     for (Iterator iterator = getEntityAccessPolicies(); iterator.hasNext();)
     {
       EntityAccessPolicy entityAccessPolicy = (EntityAccessPolicy)iterator.next();
       entityAccessPolicy.setError(Names.areEqual(entityAccessPolicy.getName(), name));
     }
   }
   
   /**
    * Returns the first policy flagged as error, or null. Selector failures in
    * getEntityAccessPolicy return this value.
    */
   public EntityAccessPolicy getErrorEntityAccessPolicy()
   {
     for (Iterator iterator = getEntityAccessPolicies(); iterator.hasNext();)
     {
       EntityAccessPolicy entityAccessPolicy = (EntityAccessPolicy)iterator.next();
       if (entityAccessPolicy.isError())
       {
         return entityAccessPolicy;
       }
     }
     return null;
   }
   
   public boolean hasErrorEntityAccessPolicy()
   {
     return getErrorEntityAccessPolicy() != null;
   }
 
   /**
    * Forgets the entity's chosen policy name, so the next getEntityAccessPolicy call runs the
    * selectors again.
    */
   public void removeCachedEntityAccessPolicy(Entity entity)
   {
     entityPolicyNameCache.remove(entity.getEntityId());
   }
 
   /**
    * Counterpart of getEntityAccessPolicy by name: checks the bean and wraps a new object on each
    * call.
    */
   public InformationAccessPolicy getInformationAccessPolicy(final String name)
     throws NotFoundException
   {
     if (!hasInformationAccessPolicy(name))
     {
       throw new NotFoundException(MESSAGES[40], name);
     }
     try
     {
       return new InformationAccessPolicy(getTransaction(), getContextViewBean().getInformationAccessPolicy(name));
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   public Iterator<InformationAccessPolicy> getInformationAccessPolicies()
   {
     return informationAccessPolicies.values().iterator();
   }
   
   public boolean hasInformationAccessPolicy(final String name)
   {
     try
     {
       return getContextViewBean().hasInformationAccessPolicy(name);
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * The same default and error flag rule as entity policies applies, so the first information
    * policy usually takes both roles.
    */
   public InformationAccessPolicy createInformationAccessPolicy(final String name)
     throws AlreadyExistsException
   {
     if (hasInformationAccessPolicy(name))
     {
       throw new AlreadyExistsException(MESSAGES[40], name);
     }
     InformationAccessPolicy informationAccessPolicy = new InformationAccessPolicy(getTransaction(), getContextViewBean().createInformationAccessPolicy(name));
     informationAccessPolicies.markDirty();
     informationAccessPolicy.setDefault(!hasDefaultInformationAccessPolicy());
     informationAccessPolicy.setError(!hasErrorInformationAccessPolicy());
     return informationAccessPolicy;
   }
 
   /**
    * Same refusal rules as destroyEntityAccessPolicy: default or error policies only as the sole
    * policy, and no dependent references.
    */
   public void destroyInformationAccessPolicy(final String name)
     throws NotFoundException, DeletionNotPossibleException
   {
     final InformationAccessPolicy informationAccessPolicy = getInformationAccessPolicy(name);
     boolean policyInUse = informationAccessPolicy.isDefault();
     if (policyInUse)
     {
       if (informationAccessPolicies.size() > 1)
       {
         throw new DeletionNotPossibleException(MESSAGES[75], name);
       }
     }
     policyInUse = informationAccessPolicy.isError();
     if (policyInUse)
     {
       if (informationAccessPolicies.size() > 1)
       {
         throw new DeletionNotPossibleException(MESSAGES[74], name);
       }
     }
     try
     {
       policyInUse = informationAccessPolicy.hasDependentReferences();
       if (policyInUse)
       {
         throw new DeletionNotPossibleException(MESSAGES[40], name);
       }
       getContextViewBean().destroyInformationAccessPolicy((InformationAccessPolicyBean)informationAccessPolicy.getDelegate());
       informationAccessPolicies.markDirty();
     }
     catch (PersistenceException e) {
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Sets the flag on the matching policy and clears it on all others; an unknown name leaves no
    * default information policy.
    */
   public void setDefaultInformationAccessPolicy(final String name) {
     for (Iterator iterator = getInformationAccessPolicies(); iterator.hasNext();)
     {
       InformationAccessPolicy informationAccessPolicy = (InformationAccessPolicy)iterator.next();
       informationAccessPolicy.setDefault(Names.areEqual(informationAccessPolicy.getName(), name));
     }
   }
   
   public InformationAccessPolicy getDefaultInformationAccessPolicy()
   {
     for (Iterator iterator = getInformationAccessPolicies(); iterator.hasNext();)
     {
       InformationAccessPolicy informationAccessPolicy = (InformationAccessPolicy)iterator.next();
       if (informationAccessPolicy.isDefault())
       {
         return informationAccessPolicy;
       }
     }
     return null;
   }
   
   public boolean hasDefaultInformationAccessPolicy()
   {
     return getDefaultInformationAccessPolicy() != null;
   }
   
   public void setErrorInformationAccessPolicy(final String name) {
     for (Iterator iterator = getInformationAccessPolicies(); iterator.hasNext();)
     {
       InformationAccessPolicy informationAccessPolicy = (InformationAccessPolicy)iterator.next();
       informationAccessPolicy.setError(Names.areEqual(informationAccessPolicy.getName(), name));
     }
   }
   
   public InformationAccessPolicy getErrorInformationAccessPolicy()
   {
     for (Iterator iterator = getInformationAccessPolicies(); iterator.hasNext();)
     {
       InformationAccessPolicy informationAccessPolicy = (InformationAccessPolicy)iterator.next();
       if (informationAccessPolicy.isError())
       {
         return informationAccessPolicy;
       }
     }
     return null;
   }
   
   public boolean hasErrorInformationAccessPolicy()
   {
     return getErrorInformationAccessPolicy() != null;
   }
 
   /**
    * Forgets the entity's chosen information policy name, so the selectors run again on the next
    * lookup.
    */
   public void removeCachedInformationAccessPolicy(Entity entity)
   {
     informationPolicyNameCache.remove(entity.getEntityId());
   }
   
   public boolean hasServiceType(String name)
   {
     return serviceTypes.containsKey(new Identifier(name));
   }
   
   /**
    * Opens an audit event before the change and closes it with the success entry or the exception.
    * The description formats a message pattern with the service type name as its only argument.
    */
   public ServiceType createServiceType(String name)
     throws AlreadyExistsException
   {
     if (hasServiceType(name))
     {
       throw new AlreadyExistsException(MESSAGES[30], name);
     }
     
     MessageFormat formatter = new MessageFormat(MESSAGES[38]);
     Object[] replaceArgs = { name };
     String description = formatter.format(replaceArgs);
     
     AuditEvent auditEvent = AuditLog.log(null, MESSAGES[36], AuditLog.getCreateServiceTypeEventType(), description, new StringPair[] { new StringPair(MESSAGES[37], getName()), new StringPair(MESSAGES[35], name) });
 
     try
     {
       ServiceType serviceType = new ServiceType(getTransaction(), getContextViewBean().createServiceType(name));
       serviceTypes.markDirty();
       
       auditEvent.close(MESSAGES[34]);
       
       return serviceType;
     }
     catch (PersistenceException e)
     {
       auditEvent.close(e);
       throw new DatabaseException(e);
     }
   }
   
   public ServiceType getServiceType(String name) throws NotFoundException
   {
     if (!hasServiceType(name))
     {
       throw new NotFoundException(MESSAGES[30], name);
     }
     
     return (ServiceType)serviceTypes.get(new Identifier(name));
   }
   
   public Iterator<ServiceType> getServiceTypes()
   {
     return serviceTypes.values().iterator();
   }
   
   /**
    * Audited like createServiceType. On success the audit event is closed before markDirty
    * refreshes the map.
    */
   public void destroyServiceType(String name) throws NotFoundException
   {
     if (!hasServiceType(name))
     {
       throw new NotFoundException(MESSAGES[30], name);
     }
     
     MessageFormat formatter = new MessageFormat(MESSAGES[38]);
     Object[] replaceArgs = { name };
     String description = formatter.format(replaceArgs);
     
     AuditEvent auditEvent = AuditLog.log(null, MESSAGES[36], AuditLog.getDestroyServiceTypeEventType(), description, new StringPair[] { new StringPair(MESSAGES[37], getName()), new StringPair(MESSAGES[35], name) });
     
     try
     {
       getContextViewBean().destroyServiceType((ServiceTypeBean)getServiceType(name).getDelegate());
       
       auditEvent.close(MESSAGES[34]);
       
       serviceTypes.markDirty();
     }
     catch (PersistenceException e) {
       auditEvent.close(e);
       throw new DatabaseException(e);
     }
   }
   
   /**
    * Queries the notifications bound to this view's bean and wraps each as a Notification in the
    * view's transaction; a HibernateException becomes DatabaseException.
    */
   public Iterator<Notification> getNotifications() {
     Session session = null;
     try {
       session = ((TransactionImpl)getTransaction()).getSession();
       Query query = session.createQuery(MESSAGES[87]);
       query.setEntity(MESSAGES[23], getContextViewBean());
       return new DelegateIterator(getTransaction(), query.list().iterator(), Notification.class);
     }
     catch (HibernateException e) {
       throw new DatabaseException(e);
     }
   }
 
   /**
    * Runs the notification query on each call and stops at the first enabled notification.
    */
   public boolean hasEnabledNotifications()
   {
     for (Iterator iterator = getNotifications(); iterator.hasNext();)
     {
       Notification notification = (Notification)iterator.next();
       if (notification.isEnabled())
       {
         return true;
       }
     }
     return false;
   }
   
   /**
    * Same result as hasEnabledNotifications, under an is-prefixed name.
    */
   public boolean isHasEnabledNotifications()
   {
     return hasEnabledNotifications();
   }
   
   public boolean isAllowedInformationType(InformationType informationType)
   {
     // Compares the information type's delegate against the bean's set, so membership follows the
     // bean's equality.
     return getContextViewBean().getAllowedInformationTypes().contains(informationType.getDelegate());
   }
   
   /**
    * Idempotent: a type that is already allowed is left as it is.
    */
   private void allowInformationType(InformationType informationType) {
     if (isAllowedInformationType(informationType))
     {
       return;
     }
     getContextViewBean().addAllowedInformationType((InformationTypeBean)informationType.getDelegate());
   }
   
   /**
    * Removes the type from the allowed set, then removes its access rules: first from every
    * view-level information policy, then from each entity's custom information policy. A custom
    * policy left with no rules is destroyed. A NotFoundException from a policy is ignored, and the
    * loop moves on. The second loop visits every entity of the view.
    */
   private void disallowInformationType(InformationType informationType) {
     if (!isAllowedInformationType(informationType))
     {
       return;
     }
     getContextViewBean().removeAllowedInformationType((InformationTypeBean)informationType.getDelegate());
     
     for (Iterator iterator = getInformationAccessPolicies(); iterator.hasNext();)
     {
       InformationAccessPolicy informationAccessPolicy = (InformationAccessPolicy)iterator.next();
       try
       {
         informationAccessPolicy.destroyInformationAccessRules(informationType);
       }
       catch (NotFoundException localNotFoundException1) {}
     }
     
     for (Iterator iterator = getEntities().iterator(); iterator.hasNext();)
     {
       Entity entity = (Entity)iterator.next();
       if (entity.hasCustomInformationAccessPolicy())
       {
         try
         {
           InformationAccessPolicy informationAccessPolicy = entity.getInformationAccessPolicy();
           informationAccessPolicy.destroyInformationAccessRules(informationType);
           if (informationAccessPolicy.getInformationAccessRules().isEmpty())
           {
             entity.destroyCustomInformationAccessPolicy();
           }
         }
         catch (NotFoundException localNotFoundException2) {}
       }
     }
   }
   
 
   public void setInformationTypeAllowed(InformationType informationType, boolean value)
   {
     if (!value)
     {
       disallowInformationType(informationType);
     }
     else
     {
       allowInformationType(informationType);
     }
   }
   
   public Iterator<InformationType> getAllowedInformationTypes()
   {
     return new DelegateIterator(getTransaction(), getContextViewBean().getAllowedInformationTypes(), InformationType.class);
   }
   
   /**
    * Union of type names with rules, taken over the view-level information policies only;
    * entities' custom policies are not visited.
    */
   public Set<String> getInformationTypesWithAccessRules()
   {
     Set<String> informationTypes = new HashSet<String>();
     for (Iterator iterator = getInformationAccessPolicies(); iterator.hasNext();)
     {
       InformationAccessPolicy informationAccessPolicy = (InformationAccessPolicy)iterator.next();
       informationTypes.addAll(informationAccessPolicy.getInformationTypesWithAccessRules());
     }
     return informationTypes;
   }
   
   public boolean getUseCustomEntityBreakPrivacySealPage()
   {
     return getPrimitive(getContextViewBean().getUseCustomEntityBreakSealPage());
   }
   
   public void setUseCustomEntityBreakPrivacySealPage(boolean use) {
     getContextViewBean().setUseCustomEntityBreakSealPage(use);
   }
   
   /**
    * Returns an entry from the message table unless a custom page is switched on. In that case the
    * stored custom URL is returned as it is, null included.
    */
   public String getEntityBreakThePrivacySealUrl() {
     return !getUseCustomEntityBreakPrivacySealPage() ? 
       MESSAGES[28] : 
       getCustomEntityBreakThePrivacySealUrl();
   }
   
   public String getCustomEntityBreakThePrivacySealUrl() {
     return getContextViewBean().getCustomBreakThePrivacySealUrl();
   }
   
   public void setCustomEntityBreakThePrivacySealUrl(String url) {
     getContextViewBean().setCustomBreakThePrivacySealUrl(url);
   }
   
   /**
    * Throws ClassCastException for any argument that is not a ContextView.
    */
   public int compareTo(Object other)
   {
     return getContextViewBean().compareTo(((ContextView)other).getContextViewBean());
   }
   
   /**
    * Consistent with hashCode, since both defer to the bean.
    */
   @Override
   public boolean equals(Object other)
   {
     return (other instanceof ContextView) && (getContextViewBean().equals(((ContextView)other).getContextViewBean()));
   }
   
   @Override
   public int hashCode()
   {
     return getContextViewBean().hashCode();
   }
   
 
   /**
    * Builds the text for the duplicate and not-found messages: "[" description "]", subject name,
    * ".", role, a separator from the message table, identifier type, "]", prefix, and "." plus
    * suffix only when the suffix is non-null.
    */
   private String describeEntityIdentifierType(String categoryDescription, String category, String role, String identifierType, String prefix, String suffix)
   {
     StringBuffer description = new StringBuffer();
     description.append('[');
     description.append(categoryDescription);
     description.append(']');
     description.append(category);
     description.append('.');
     description.append(role);
     description.append(MESSAGES[29]);
     description.append(identifierType);
     description.append(']');
     description.append(prefix);
     if (suffix != null)
     {
       description.append('.');
       description.append(suffix);
     }
     return description.toString();
   }
   
   /**
    * Nests the six parts in a fixed order, so the same values in another order give a different
    * key; the innermost Identifier wraps the suffix, which may be null.
    */
   private Identifier createEntityIdentifierTypeKey(String categoryDescription, String category, String role, String identifierType, String prefix, String suffix)
   {
     return new Identifier(categoryDescription, new Identifier(category, new Identifier(role, new Identifier(identifierType, new Identifier(prefix, new Identifier(suffix))))));
   }
   
   // First stage of the string descrambling: a single-character string has its only character flipped.
   private static char[] decodeChars(String s)
   {
     char[] chars = s.toCharArray();
     if (chars.length < 2 && chars.length != 0)
     {
       chars[0] ^= 0x61;
     }
     return chars;
   }
   
   // Second stage of the string descrambling: each character is XORed with a repeating five-value key.
   private static String decode(char[] chars)
   {
     for (int index = 0; index < chars.length; index++)
     {
       int key;
       switch (index % 5)
       {
         case 0:
           key = 71;
           break;
         case 1:
           key = 115;
           break;
         case 2:
           key = 59;
           break;
         case 3:
           key = 125;
           break;
         default:
           key = 97;
           break;
       }
       chars[index] = (char) (chars[index] ^ key);
     }
     // intern returns the pooled instance, so equal decoded strings share one object.
     return new String(chars).intern();
   }
   
 
   private static final class ServiceTypeIdentifierFactory
     implements IdentifierFactory
   {
     /**
      * Service type keys use the name unchanged, so service type lookups are case-sensitive.
      */
     public Object createIdentifier(Object object)
     {
       return new Identifier(((ServiceType)object).getName());
     }
   }
   
   private static final class InformationAccessPolicyIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       // Lower-cased like the entity policy keys; hasInformationAccessPolicy asks the bean instead
       // of this map.
       return new Identifier(((InformationAccessPolicy)object).getName().toLowerCase());
     }
   }
   
   private static final class EntityAccessPolicyIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       return new Identifier(((EntityAccessPolicy)object).getName().toLowerCase());
     }
   }
   
   private static final class InformationPolicySelectorConfigurationIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       return new Identifier(((InformationPolicySelectorConfiguration)object).getName());
     }
   }
   
   private static final class EntityPolicySelectorConfigurationIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       return new Identifier(((EntityPolicySelectorConfiguration)object).getName());
     }
   }
   
   private static final class DataAppenderConfigurationIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       // Lower-case keys match hasDataAppenderConfiguration and getDataAppenderConfiguration,
       // which lower the name before looking it up.
       return new Identifier(((DataAppenderConfiguration)object).getName().toLowerCase());
     }
   }
   
   private static final class ContextAppenderConfigurationIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       return new Identifier(((ContextAppenderConfiguration)object).getName().toLowerCase());
     }
   }
   
   private static final class RelationshipTypeIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       return new Identifier(((RelationshipType)object).getName());
     }
   }
   
   private static final class WorkListTypeIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       // The key is the EWorkListType found from the stored name, matching the
       // Identifier(workListType) built in hasWorkListType.
       return new Identifier(EWorkListType.getEWorkListType(((WorkListType)object).getName()));
     }
   }
   
   /**
    * Not static, because it calls createEntityIdentifierTypeKey through ContextView.this; the keys
    * come from the stored values unchanged.
    */
   private final class EntityIdentifierTypeIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       EntityIdentifierType entityIdentifierType = (EntityIdentifierType)object;
       String categoryDescription = entityIdentifierType.getSubjectDescriptor();
       String category = entityIdentifierType.getSubjectName();
       String role = entityIdentifierType.getRole();
       String identifierType = entityIdentifierType.getDescriptor();
       String prefix = entityIdentifierType.getNamePrefix();
       String suffix = entityIdentifierType.getNameSuffix();
       return ContextView.this.createEntityIdentifierTypeKey(categoryDescription, category, role, identifierType, prefix, suffix);
     }
   }
   
   private static final class SubjectOfInterestIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       return new Identifier(((SubjectOfInterest)object).getName());
     }
   }
   
   private static final class ContextViewEntryPointIdentifierFactory
     implements IdentifierFactory
   {
     public Object createIdentifier(Object object)
     {
       // Keyed by the entry point object, matching the Identifier(entryPoint) built in
       // hasContextViewEntryPoint.
       return new Identifier(((ContextViewEntryPoint)object).getEntryPoint());
     }
   }
   
   /**
    * The key of a cached appender or selector: configuration names are unique within a view only.
    */
   private AugmentedKey<String, Integer> cacheKey(String name, Integer version)
   {
     // Example: bean unique id 7, name "a" and version 3 give the key ("7/a", 3).
     return new AugmentedKey<String, Integer>(getContextViewBean().getUniqueId() + "/" + name, version);
   }
   
   /**
    * Equality and hash use only the name, so keys that differ only in qualifier match in a map,
    * and the cache's validator decides on the qualifier. hashCode needs a non-null name; cacheKey
    * always builds a string.
    */
   public static class AugmentedKey<X, Y>
   {
     private final X name;
     
     private final Y qualifier;
     
     public AugmentedKey(X name, Y qualifier) {
       this.name = name;
       this.qualifier = qualifier;
     }
     
     @Override
     public boolean equals(Object other) {
       return (other instanceof AugmentedKey) && (ObjectUtil.areEqual(this.name, ((AugmentedKey)other).name));
     }
     
     @Override
     public int hashCode() {
       return this.name.hashCode();
     }
   }   
 }
