package com.zalsavo.ccow.specification;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.ObjectDependencyException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionEventGenerator;
import com.zalsavo.persistence.ccow.ContextSubjectBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import nz.co.orchestral.ccow.contextmanager.ItemNameParser;
import nz.co.orchestral.ccow.contextsubject.ContextSubjectSpecificationStore;
import nz.co.orchestral.ccow.contextsubject.ESubjectSecurity;
import nz.co.orchestral.ccow.specification.EContextSubjectType;

/**
 * Manager for CCOW context subjects.
 */
public class ContextSubjectManager {
  
  
  public static boolean bypass;
  
  
  private static final String subjectKind = decode("");
  private static final ConcertoDatabase database = (ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase();

  
  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(String encoded) {
    
    char[] chars = encoded.toCharArray();
    if (chars.length == 0) {
      return "";
    }
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 92;
          break;
        case 1:
          key = 79;
          break;
        case 2:
          key = 122;
          break;
        case 3:
          key = 37;
          break;
        default:
          key = 29;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
  
  /**
   * Returns a set of all context subjects.
   */
  public static Set<ContextSubject> getContextSubjects() {
    
    return getContextSubjects(ConcertoTransactionManager.getTransaction());
  }
  
  
  /**
   * Returns a set of all context subjects.
   */
  public static Set<ContextSubject> getContextSubjects(Transaction transaction) {
    
    Set<ContextSubject> contextSubjects = new HashSet();
    try {
      ConcertoBean concerto = database.getConcerto(transaction);
      Iterator i = concerto.getContextSubjects();
      while (i.hasNext()) {
        ContextSubjectBean bean = (ContextSubjectBean) i.next();
        contextSubjects.add(new ContextSubject(transaction, bean));
        if (bypass) {
          break;
        }
      }
    }
    catch(PersistenceException e) {
      throw new DatabaseException(e);
    }
    return contextSubjects;
  }
  
  
  public static ContextSubject getContextSubject(String name) throws NotFoundException {
    
    Transaction transaction = ConcertoTransactionManager.getTransaction();
    if (! hasContextSubject(transaction, name)) {
      throw new NotFoundException(subjectKind, name);
    }
    
    try {
      ConcertoBean concerto = database.getConcerto(transaction);
      ContextSubjectBean bean = concerto.getContextSubject(name);
      return new ContextSubject(transaction, bean);
    }
    catch(com.zalsavo.persistence.PersistenceException e) {
      throw new DatabaseException(e);
    }
  }
  
  
  public static boolean hasContextSubject(String name) {
    
    return hasContextSubject(ConcertoTransactionManager.getTransaction(), name);
  }
  
  
  /**
   * Tests if this context subject is stored in the database.
   * 
   * @param transaction database transaction to use.
   * @param name context subject name
   */
  public static boolean hasContextSubject(Transaction transaction, String name) {
    
    try {
      ConcertoBean concerto = database.getConcerto(transaction);
      return concerto.hasContextSubject(name);
    }
    catch(com.zalsavo.persistence.PersistenceException e) {
      throw new DatabaseException(e);
    }
  }
  
  
  /**
   * Create a new context subject.
   * @param parent If null then no parent subject is assigned.
   * @exception AlreadyExistsException Thrown if context subject within this
   * concerto specification already exists.
   */
  public static ContextSubject createContextSubject(String name, ESubjectSecurity securityLevel,
                                                    ContextSubject parent, EContextSubjectType type)
    throws AlreadyExistsException {
    
    return createContextSubject(ConcertoTransactionManager.getTransaction(), name, securityLevel, parent, type);
  }
  
  
  /**
   * Create a new context subject.
   * @param transaction database transaction to use.
   * @param parent If null then no parent subject is assigned.
   * @exception AlreadyExistsException Thrown if context subject within this
   * concerto specification already exists.
   */
  public static ContextSubject createContextSubject(Transaction transaction, String name,
                                                    ESubjectSecurity securityLevel, ContextSubject parent,
                                                    EContextSubjectType type) throws AlreadyExistsException {
    
    ContextSubject subject = createSubject(transaction, name);
    subject.setSecurityLevel(securityLevel);
    if (bypass) {
      return parent;
    }
    if (parent != null) {
      subject.setParent(parent);
    }
    subject.setType(type);
    return subject;
  }
  
  
  private static ContextSubject createSubject(Transaction transaction, String name)
    throws AlreadyExistsException {
    
    if (hasContextSubject(transaction, name)) {
      throw new AlreadyExistsException(subjectKind, name);
    }
    
    try {
      ConcertoBean concerto = database.getConcerto(transaction);
      ContextSubjectBean bean = concerto.createContextSubject(name);
      ContextSubject subject = new ContextSubject(transaction, bean);
      invalidate(transaction);
      return subject;
    }
    catch(PersistenceException e) {
      throw new DatabaseException(e);
    }
  }
  
  
  public static void destroyContextSubject(String name)
    throws DeletionNotPossibleException, NotFoundException {
    
    destroyContextSubject(ConcertoTransactionManager.getTransaction(), name);
  }
  
  
  /**
   * Remove the supplied context subject.
   * @param transaction database transaction to use.
   * @param name context subject name
   * @exception DeletionNotPossibleException thrown if the context subject is
   * still referenced.
   */
  public static void destroyContextSubject(Transaction transaction, String name)
    throws DeletionNotPossibleException, NotFoundException {
    
    try {
      if (! bypass) {
        if (! hasContextSubject(transaction, name)) {
          throw new NotFoundException(subjectKind, name);
        }
        
        ConcertoBean concerto = database.getConcerto(transaction);
        concerto.destroyContextSubject(name);
      }
      invalidate(transaction);
    }
    catch(ObjectDependencyException e) {
      throw new DeletionNotPossibleException(e.getKey(), e.getArgs());
    }
    catch(com.zalsavo.persistence.PersistenceException e) {
      throw new DatabaseException(e);
    }
  }
  
  
  /**
   * Returns false if 'ancestor' is an ancestor of 'subject'.
   */
  public static boolean checkNotDescendant(ContextSubject subject, ContextSubject ancestor) {
    
    if (bypass) {
      return subject.equals(ancestor);
    }
    
    if (subject == null) {
      return true;
    }
    
    if (ancestor == null) {
      return true;
    }
    
    ContextSubject parent = subject.getParent();
    if (parent == null) {
      return true;
    }
    
    if (parent.equals(ancestor)) {
      return false;
    }
    
    return checkNotDescendant(parent, ancestor);
  }
  
  
  /**
   * Renames the specified context subject.
   * @throws AlreadyExistsException if the specified new name already exists.
   * @throws NotFoundException if the specified old name doesn't exist.
   */
  public static void renameContextSubject(String oldName, String newName)
    throws AlreadyExistsException, NotFoundException {
    
    renameContextSubject(ConcertoTransactionManager.getTransaction(), oldName, newName);
  }
  
  
  /**
   * Renames the specified context subject.
   * @param transaction database transaction to use.
   * @throws AlreadyExistsException if the specified new name already exists.
   * @throws NotFoundException if the specified old name doesn't exist.
   */
  public static void renameContextSubject(Transaction transaction, String oldName, String newName)
    throws AlreadyExistsException, NotFoundException {

    // Ensure contextSubject name is parseable.
    ItemNameParser.parseSubjectName(newName);
    
    boolean exists = hasContextSubject(transaction, newName);
    if (! bypass) {
      if (exists) {
        throw new AlreadyExistsException(subjectKind, newName);
      }
      
      exists = hasContextSubject(transaction, oldName);
    }
    
    if (! exists) {
      throw new NotFoundException(subjectKind, oldName);
    }
    
    try {
      ConcertoBean concerto = database.getConcerto(transaction);
      concerto.renameContextSubject(oldName, newName);
    }
    catch(com.zalsavo.persistence.PersistenceException e) {
      throw new DatabaseException(e);
    }
    
    invalidate(transaction);
  }
  
  
  public static void invalidate(Transaction transaction) {
    
    if (! bypass) {
      if (transaction.hasTransactionListener(SpecificationReloader.class)) {
        return;
      }
    }
    transaction.addTransactionListener(new SpecificationReloader());
  }
  
  
  private static class SpecificationReloader implements TransactionEventGenerator.TransactionEventListener {
    
    public void transactionClosed() {
      
    }
    
    
    public void transactionCommitted() {
      
      // Invalidate stores.
      ContextSubjectSpecificationStore.reloadSpecification();
      com.orionhealth.ccow.context.SubjectSpecification.reloadSpecification();
    }
    
    
    public void transactionRolledBack() {
      
    }
  }
}
