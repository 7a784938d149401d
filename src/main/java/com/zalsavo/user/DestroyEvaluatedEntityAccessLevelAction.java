/*
 * Removes one evaluated entity access level from a user, using the transaction passed to execute.
 * The constructor only stores the two wrappers. execute reloads both beans by unique id within
 * that transaction, so the delete acts on beans read through it. A missing access level ends the
 * action quietly, whether it was absent up front or reported missing by the delete; other
 * persistence failures propagate.
 */
package com.zalsavo.user;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.user.EvaluatedEntityAccessLevelImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.persistence.user.EvaluatedEntityAccessLevelBean;
import com.zalsavo.persistence.user.UserBean;

import net.sf.hibernate.ObjectNotFoundException;

/**
 * Action to destroy a {@link EvaluatedEntityAccessLevel} record.
 * <br/><br/>
 * Note: package scoped.
 */
class DestroyEvaluatedEntityAccessLevelAction extends ConcertoTransactionManager.RetriableAction
{
   private final User user;
   private final EvaluatedEntityAccessLevel evaluatedEntityAccessLevel;

   /**
    * Constructs a {@link DestroyEvaluatedEntityAccessLevelAction}.
    * @param user 
    * @param evaluatedEntityAccessLevel
    * @throws PersistenceException
    */
   DestroyEvaluatedEntityAccessLevelAction(User user, EvaluatedEntityAccessLevel evaluatedEntityAccessLevel)
         throws PersistenceException
   {
      this.user = user;
      this.evaluatedEntityAccessLevel = evaluatedEntityAccessLevel;
   }

   /**
    * @see com.zalsavo.ConcertoTransactionManager.RetriableAction#getName()
    */
   @Override
   public String getName()
   {
      return "";
   }

   /**
    * @see com.zalsavo.ConcertoTransactionManager.RetriableAction#execute(com.zalsavo.persistence.Transaction)
    */
   @Override
   public BaseBean execute(Transaction t)
         throws PersistenceException
   {
      UserBean userBean = (UserBean) SessionUtil.load(t, UserImpl.class, user.getUserBean().getUniqueId());
      // get is used here, and a null result skips the delete entirely rather than raising an
      // error.
      EvaluatedEntityAccessLevelBean bean =
         (EvaluatedEntityAccessLevelBean) SessionUtil.get(t, EvaluatedEntityAccessLevelImpl.class,
               evaluatedEntityAccessLevel.getDelegate().getUniqueId());
      if (bean != null)
      {
         try
         {
            userBean.destroyEvaluatedEntityAccessLevel(bean);
         }
         catch (PersistenceException pe)
         {
            // Only a failure whose direct cause is Hibernate's ObjectNotFoundException is treated
            // as the record already being gone. Any other cause is rethrown.
            if (pe.getCause() instanceof ObjectNotFoundException)
            {
               return null;
            }
            throw pe;
         }
      }
      // Null is returned on every path, so the action yields no bean.
      return null;
   }
}
