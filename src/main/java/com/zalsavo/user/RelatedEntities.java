/*
 * Builds the entities reachable through a set of relationships that a session may see in a list
 * under one context view, and pairs each with its privacy style. The constructor does all the
 * work. It first copies each relationship's entity into an array and fetches access levels and
 * privacy styles for the whole array in one selector call. It then walks the relationships again
 * so that index i matches in both arrays. Any relationship left out sets the flag read by
 * privateEntitiesFiltered.
 */
package com.zalsavo.user;

import com.zalsavo.EPrivacyStyle;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.Entity;
import com.zalsavo.contextview.EntityPrivacySelector;
import com.zalsavo.contextview.Relationship;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Class to return filtered a related entity collection matching the current context view.<br/>
 * Contains the RelatedEntity inner class.
 *
 */
public class RelatedEntities
{
   /**
    * Keeps the relationships' iteration order. getEntities hands out this same collection.
    */
   private final Collection entities = new ArrayList();
   private boolean filtered = false;

   public RelatedEntities(ContextView contextView, Collection relationships, ClientSession session)
   {
      EntityPrivacySelector selector = new EntityPrivacySelector(session, contextView);

      Entity[] entArray = new Entity[relationships.size()];
      int count = 0;
      for (Iterator i = relationships.iterator(); i.hasNext(); count++)
      {
         Relationship rel = (Relationship) i.next();
         entArray[count] = rel.getEntity();
      }
      // Index-aligned with entArray, which relies on the collection iterating in the same order on
      // both passes.
      EntityPrivacySelector.AccessLevelAndPrivacyStyle [] levelAndPrivacyStyles =  selector.getAccessLevelAndPrivacyStyles(entArray);

      int i=0;
      for (Iterator iterator=relationships.iterator();iterator.hasNext();) {

         Relationship relationship= (Relationship)iterator.next();
         // An entity is kept only if the relationship is active, the access level allows viewing
         // in a list, and the entity's context view equals this one. Example: three relationships
         // with the second inactive give two entities and filtered true.
         if(relationship.isActive()) {
            if(levelAndPrivacyStyles[i].getAccessLevel().hasPermissionToViewInList()) {
               if(entArray[i].getContextView().equals(contextView)) {
                  entities.add(new RelatedEntity(entArray[i],levelAndPrivacyStyles[i].getPrivacyStyle()));
               }  else {
                  filtered=true;
               }
            }  else {
               filtered=true;
            }

         }  else {
            filtered=true;
         }
         // Advances for every relationship, kept or not, to stay aligned with both arrays.
         i++;

      }


   }


   public Collection getEntities()
   {
      return entities;
   }

   public class RelatedEntity
   {
      private final EPrivacyStyle privacyStyle;

      private final Entity entity;

      /**
       * Private, so only the enclosing class creates instances.
       */
      private RelatedEntity(Entity entity,EPrivacyStyle privacyStyle)
      {
         this.entity=entity;
         this.privacyStyle=privacyStyle;
      }

      public EPrivacyStyle getPrivacyStyle()
      {
         return privacyStyle;
      }

      public Entity getEntity()
      {
         return entity;
      }


   }

   /**
    * True if the result is missing private entites and so is filtered.
    * 
    * @return whether or not the result has been filtered
    */
   public boolean privateEntitiesFiltered()
   {
      // False when every relationship passed all checks, including an empty collection.
      return filtered;
   }

}
