package com.zalsavo.user;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.NotFoundException;
import com.zalsavo.audit.AuditLog;
import com.zalsavo.client.ClientSession;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.orchestral.common.utility.StringPair;

import java.util.Iterator;

import nz.co.aldazo.audit.AuditEvent;

/**
 * Provides methods for accessing, creating and destroying {@link UserDriver}s.
 *
 */
public class UserDriverManager
{
   private static ConcertoDatabase database;
   
   static
   {
      database = (ConcertoDatabase)PersistenceManager.getDatabaseFactory().getDatabase();
   }
   

   /**
    * Checks to see if a {@link UserDriver} exists or not.
    * @param t the transaction in which to get the driver.
    * @param id the unique identifier of the driver
    * @return true if a UserDriver is found, otherwise false
    * @throws DatabaseException if a problem occurs.
    */
   public static boolean hasUserDriver(Transaction t, String id)
   {
      try
      {
         return database.hasUserDriver(t, id);
      }
      catch (PersistenceException e)
      {
         throw new DatabaseException(e);
      }
   }
   
   /**
    * Checks to see if a {@link UserDriver} exists or not.
    * @param id the unique identifier of the driver
    * @return true if a UserDriver is found, otherwise false
    * @throws DatabaseException if a problem occurs.
    */
   public static boolean hasUserDriver(String id)
   {
      return hasUserDriver(ConcertoTransactionManager.getTransaction(), id);
   }
   
   /**
    * Retrieves a {@link UserDriver}.
    * @param t the transaction in which to get the driver.
    * @param id the unique identifier of the driver
    * @return the UserDriver instance
    * @throws NotFoundException if the specified driver cannot be found
    */
   public static UserDriver getUserDriver(Transaction t, String id) throws NotFoundException
   {
      if (!hasUserDriver(t, id))
         throw new NotFoundException(messages[1], id);
      
      try
      {
         return new UserDriver(t, database.getUserDriver(t, id));
      }
      catch (PersistenceException e)
      {
         throw new DatabaseException(e);
      }
   }
   
   /**
    * Retrieves a {@link UserDriver}.
    * @param id the unique identifier of the driver
    * @return the UserDriver instance
    * @throws NotFoundException if the specified driver cannot be found
    */
   public static UserDriver getUserDriver(String id) throws NotFoundException
   {
      return getUserDriver(ConcertoTransactionManager.getTransaction(), id);
   }
   
   /**
    * Retrieves an iteration of all {@link UserDriver}s.
    * @param t the transaction in which to get the drivers.
    * @return the iteration of the UserDriver instances
    * @throws DatabaseException if a problem occurs.
    */
   public static Iterator getUserDrivers(Transaction t)
   {
      try
      {
         return new DelegateIterator(t, database.getUserDrivers(t), UserDriver.class);
      }
      catch (PersistenceException e)
      {
         throw new DatabaseException(e);
      }
   }
   
   /**
    * Retrieves an iteration of all {@link UserDriver}s.
    * @return the iteration of the UserDriver instances
    * @throws DatabaseException if a problem occurs.
    */
   public static Iterator getUserDrivers()
   {
      return getUserDrivers(ConcertoTransactionManager.getTransaction());
   }
   
   /**
    * Creates a {@link UserDriver}.
    * @param client the client session requesting this operation.
    * @param t the transaction in which to create the driver.
    * @param id the unique identifier of the driver
    * @return the UserDriver instance
    * @throws AlreadyExistsException if a driver already exists with the specified id
    */
   public static UserDriver createUserDriver(ClientSession client, Transaction t, String id)
      throws AlreadyExistsException
   {
      if (hasUserDriver(t, id))
         throw new AlreadyExistsException(messages[1], id);
      
      AuditEvent event = AuditLog.log(null, client, messages[0], AuditLog.getCreateUserDriverEventType(),
         id, new StringPair[]{});
      try
      {
         UserDriver driver = new UserDriver(t, database.createUserDriver(t, id));
         event.close(messages[2]);
         return driver;
      }
      catch (PersistenceException e)
      {
         event.close(e);
         throw new DatabaseException(e);
      }
   }
   
   /**
    * Creates a {@link UserDriver}.
    * @param id the unique identifier of the driver
    * @return the UserDriver instance
    * @throws AlreadyExistsException if a driver already exists with the specified id
    */
   public static UserDriver createUserDriver(ClientSession client, String id)
      throws AlreadyExistsException
   {
      Transaction t = ConcertoTransactionManager.getTransaction();
      if (hasUserDriver(t, id))
         throw new AlreadyExistsException(messages[1], id);
      
      AuditEvent event = AuditLog.log(null, client, messages[0], AuditLog.getCreateUserDriverEventType(),
         id, new StringPair[]{});
      UserDriver driver;
      try
      {
         driver = new UserDriver(t, database.createUserDriver(t, id));
      }
      catch (PersistenceException e)
      {
         event.close(e);
         throw new DatabaseException(e);
      }
      event.close(messages[2]);
      return driver;
   }
   
   /**
    * Removes the specified {@link UserDriver}.
    * @param client the client session requesting this operation.
    * @param t the transaction in which to remove the driver.
    * @param id the unique identifier of the driver
    * @throws NotFoundException if a driver cannot be found with the specified id
    */
   public static void destroyUserDriver(ClientSession client, Transaction t, String id)
      throws NotFoundException
   {
      if (!hasUserDriver(t, id))
         throw new NotFoundException(messages[1], id);
      
      AuditEvent event = AuditLog.log(null, client, messages[0], AuditLog.getDestroyUserDriverEventType(),
         id, new StringPair[]{});
      try
      {
         database.destroyUserDriver(t, database.getUserDriver(t, id));
         event.close(messages[2]);
      }
      catch (PersistenceException e)
      {
         event.close(e);
         throw new DatabaseException(e);
      }
   }
   
   /**
    * Removes the specified {@link UserDriver}.
    * @param client the client session requesting this operation.
    * @param id the unique identifier of the driver
    * @throws NotFoundException if a driver cannot be found with the specified id
    */
   public static void destroyUserDriver(ClientSession client, String id)
      throws NotFoundException
   {
      Transaction t = ConcertoTransactionManager.getTransaction();
      if (!hasUserDriver(t, id))
         throw new NotFoundException(messages[1], id);
      
      AuditEvent event = AuditLog.log(null, client, messages[0], AuditLog.getDestroyUserDriverEventType(),
         id, new StringPair[]{});
      try
      {
         database.destroyUserDriver(t, database.getUserDriver(t, id));
         event.close(messages[2]);
      }
      catch (PersistenceException e)
      {
         event.close(e);
         throw new DatabaseException(e);
      }
   }
   
   private static final String[] messages = new String[]
   {
      "",
      "",
      ""
   };
}
