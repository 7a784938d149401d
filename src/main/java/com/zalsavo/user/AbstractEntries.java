/*
 * Pairs each entry with the context it is shown under and a privacy style, and decides which
 * entries a list may show. The constructor does all the work in one pass: it wraps the entries,
 * builds a context per entity, optionally lets the view's appenders rewrite those contexts, then,
 * if privacy is on, asks a privacy selector for each entity's style and access level. Afterwards
 * instances are only read, through getEntries and privateEntitiesFiltered.
 */
package com.zalsavo.user;

import com.zalsavo.EPrivacyStyle;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Context;
import com.zalsavo.contextview.ContextAppenderException;
import com.zalsavo.contextview.ContextAppenderInitialisationException;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.Entity;
import com.zalsavo.contextview.EntityPrivacySelector;
import com.zalsavo.contextview.SubjectItemName;
import com.zalsavo.util.Pair;
import com.orionhealth.ccow.context.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Wraps entries together with their loaded contexts and privacy styles.
 *
 * @param <T> - the entry type.
 */
public abstract class AbstractEntries<T extends Entry> {
  /**
   * Every wrapper, in the order the entries were given; index i here matches index i of the
   * context list and of the privacy array in the constructor.
   */
  private final List<EntryWrapper> entries = new ArrayList<EntryWrapper>();
  /**
   * Filled only when privacy is enabled, with the wrappers whose access level permits viewing in a
   * list.
   */
  private final Collection<EntryWrapper> visibleEntries = new ArrayList<EntryWrapper>();
  private final boolean privacyEnabled;
  /**
   * Set once any entry is denied list viewing; stays false when privacy is disabled.
   */
  private boolean hasFilteredEntries = false;

  /**
   * Holds one entry with its context and privacy style; the private constructor means only
   * AbstractEntries creates wrappers.
   */
  public static final class EntryWrapper {
    private final Entry entry;
    private Context context;
    private EPrivacyStyle privacyStyle;

    private EntryWrapper(Entry entry) {
      this.entry = entry;
      // Starts as NONE so that, with privacy disabled, every wrapper stays selectable.
      privacyStyle = EPrivacyStyle.NONE;
    }

    public EPrivacyStyle getPrivacyStyle() {
      return privacyStyle;
    }

    public void setPrivacyStyle(EPrivacyStyle privacyStyle) {
      this.privacyStyle = privacyStyle;
    }

    public boolean isSelectionAllowed() {
      // Only the LOCKED style blocks selection; every other style, NONE included, allows it.
      return privacyStyle != EPrivacyStyle.LOCKED;
    }

    /**
     * The entity this entry represents.
     * 
     */
    public Entity getEntity() {
      return entry.getEntity();
    }

    /**
     * The date of last access.
     * 
     */
    public Date getDateLastAccessed() {
      return entry.getDateLastAccessed();
    }

    /**
     * The loaded context for this entity.
     * 
     */
    public Context getContext() {
      return context;
    }

    public void setContext(Context context) {
      this.context = context;
    }

    /**
     * The column values of this entry for its context.
     * 
     */
    public List<Pair<String, String>> getColumnValues() {
      // Uses the context set by the enclosing constructor, so the values reflect any appender
      // updates.
      return entry.getColumnValues(context);
    }
  }

  AbstractEntries(ContextView contextView, Collection<T> entries, ClientSession session) throws ContextAppenderInitialisationException, ContextAppenderException {
    final List<Context> entityContexts = new ArrayList<Context>();
    for (Entry entry : entries) {
      this.entries.add(new EntryWrapper(entry));
      entityContexts.add(entry.getEntity().toContext());
    }
    // Contexts are rewritten only when the view has a unique identifier enabled and at least one
    // appender configuration; otherwise the entity contexts are used unchanged.
    final boolean updatedByAppender = contextView.isUniqueIdentifierEnabled() && contextView.getContextAppenderConfigurations().hasNext();
    final List<Context> contexts = updatedByAppender ? contextView.updateContexts(entityContexts) : entityContexts;
    // Matching is positional, so updateContexts must return one context per input in the same
    // order; this check runs only with assertions enabled.
    assert this.entries.size() == contexts.size() : sizeMismatchMessage;
    final SubjectItemName uniqueIdentifier = contextView.getUniqueIdentifier();
    // A view without a unique identifier passes a null subject to updateInUnbound.
    final Subject subject = (uniqueIdentifier == null) ? null : uniqueIdentifier.getSubject();
    for (int i = 0; i < this.entries.size(); i++) {
      final EntryWrapper entry = this.entries.get(i);
      final Context context = contexts.get(i);
      if (updatedByAppender) {
        // Pushes the appender's context back into the entity, so later reads of the entity see the
        // update.
        entry.getEntity().updateInUnbound(context, subject);
      }
      entry.setContext(context);
    }
    privacyEnabled = contextView.isPrivacyEnabled();
    if (!privacyEnabled) {
      // Returning here leaves visibleEntries empty and every style NONE; getEntries then returns
      // the full list.
      return;
    }
    Entity[] entities = new Entity[this.entries.size()];
    int i = 0;
    for (EntryWrapper entry : this.entries) {
      entities[i++] = entry.getEntity();
    }
    EntityPrivacySelector privacySelector = new EntityPrivacySelector(session, contextView);
    // One call covers all entities; the result array is read by the same index as the wrappers.
    EntityPrivacySelector.AccessLevelAndPrivacyStyle[] accessLevelsAndStyles = privacySelector.getAccessLevelAndPrivacyStyles(entities);
    i = 0;
    for (EntryWrapper entry : this.entries) {
      // Reads element i before the next line reads it again and increments, so both use the same
      // element; swapping the two lines would shift styles by one entry.
      entry.setPrivacyStyle(accessLevelsAndStyles[i].getPrivacyStyle());
      final EntityPrivacySelector.AccessLevelAndPrivacyStyle accessLevel = accessLevelsAndStyles[i++];
      // Example: with three entries where only the second lacks permission, visibleEntries holds
      // the first and third and hasFilteredEntries becomes true.
      if (accessLevel.getAccessLevel().hasPermissionToViewInList()) {
        visibleEntries.add(entry);
      } else {
        hasFilteredEntries = true;
      }
    }
    
  }

  /**
   * The entries in the order they were given to this instance; with privacy
   * enabled, only those the user may view in a list.
   */
  public Collection<EntryWrapper> getEntries() {
    // Returns the internal collection itself, so a caller that changes it changes this instance.
    return privacyEnabled ? visibleEntries : entries;
  }

  /**
   * Whether any entries were hidden because the user may not view them in a list.
   * 
   */
  public boolean privateEntitiesFiltered() {
    return hasFilteredEntries;
  }

  private static final String sizeMismatchMessage;

  static {
    // The message is stored XOR-encoded with a five-character key.
    final char[] chars = "".toCharArray();
    // Each character is XORed with the key chosen by its index modulo 5, so index 7 uses the case
    // 2 key.
    for (int i = 0; i < chars.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 76;
          break;
        case 1:
          key = 39;
          break;
        case 2:
          key = 22;
          break;
        case 3:
          key = 2;
          break;
        default:
          key = 110;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Built once when the class loads and used only as the detail of a failing assertion.
    sizeMismatchMessage = new String(chars).intern();
  }
}
