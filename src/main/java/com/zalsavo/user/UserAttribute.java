package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.group.Group;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.UserAttributeBean;
import com.zalsavo.security.util.EncryptionUtil;

/**
 * User attributes using UserAttributeBean. An attribute name and value pair.
 *
 */
public class UserAttribute extends Delegator implements Comparable
{
   private final UserAttributeBean bean;

   /**
    * Construct an {@link UserAttribute} which delegates to an {@link UserAttributeBean}.
    * @param t the transaction in which the object is obtained.
    * @param bean the UserAttributeBean
    */
   public UserAttribute(Transaction t, UserAttributeBean bean)
   {
      super(t, bean);
      this.bean = bean;
   }

   /**
    * Give the group this object is attached to.
    * @return the group this object is attached to.
    */
   public Group getGroup()
   {
      return new Group(getTransaction(), bean.getGroup());
   }

   /**
    * Give name of this object.
    * @return the name of this object.
    */
   public String getName()
   {
      return bean.getName();
   }

   /**
    * Give the value for this object.
    * @return the value for this object.
    */
   public String getValue()
   {
      String value = bean.getValue();
      if (isProtected())
         value = EncryptionUtil.decrypt(value);
      return value;
   }

   /**
    * Set the value for this object.
    * @param value the new value to be set.
    */
   public void setValue(String value)
   {
      // set to be protected if a group attribute or LDAP attribute of this name
      // exists and is encrypted

      boolean encryption = false;
      boolean attributeDefined = getGroup().hasGroupAttribute(getName());
      if (!attributeDefined)
      {
         if (getGroup().hasLdapAttribute(getName()))
            attributeDefined = true;
      }
      if (attributeDefined)
      {
         try
         {
            encryption = getGroup().getGroupAttribute(getName()).isEncrypted();
         }
         catch (NotFoundException e)
         {
            try
            {
               encryption = getGroup().getLdapAttribute(getName()).isEncrypted();
            }
            catch (NotFoundException e1)
            {
               // do nothing
            }
         }
      }

      setProtected(encryption);
      bean.setValue(encryption ? EncryptionUtil.encrypt(value) : value);
   }

   private boolean isProtected()
   {
      return getPrimitive(bean.getProtected());
   }

   private void setProtected(boolean b)
   {
      bean.setProtected(b);
   }

   /**
    * Update the encryption on this object if is needed.
    * Update the encryption only if the current encryption does not match.
    * @param enc the encryption.
    */
   public void updateEncryption(boolean enc)
   {
      if (enc != isProtected())
      {
         setValue(getValue());
      }
   }

   /**
    * Overrides {@link Object#equals(Object)}.
    * @see java.lang.Object#equals(java.lang.Object)
    * @param obj
    * @return true if both objects are equal, otherwise false.
    */
   @Override
   public boolean equals(Object obj)
   {
      return (obj instanceof UserAttribute) ? bean.equals(((UserAttribute)obj).bean) : false;
   }

   /**
    * Overrides {@link Comparable#compareTo(Object)}
    * @see java.lang.Comparable#compareTo(java.lang.Object)
    * @param o
    * @return the compared value.
    */
   public int compareTo(Object o)
   {
      return bean.compareTo(((UserAttribute)o).bean);
   }

   /**
    * Obtain hash code for this object.
    * Overrides {@link Object#hashCode()}.
    * @return the hash code.
    */
   @Override
   public int hashCode()
   {
      return bean.hashCode();
   }
}
