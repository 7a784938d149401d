package com.zalsavo.client;

import com.zalsavo.contextview.Entity;
import com.zalsavo.contextview.InformationAccessLevel;
import com.zalsavo.contextview.InformationAccessRule;
import com.zalsavo.contextview.StandardInformationAccessLevel;

import java.util.Iterator;
import java.util.Set;

/**
 * Access to the information of the current entity, by the information types it is marked with.
 */
public class InformationPrivacyState
{
    private final Entity entity;
    private final PrivacyOverrideState privacyOverrideState;

    /**
     * @param entity the entity of the current context, or null.
     */
    public InformationPrivacyState(Entity entity, PrivacyOverrideState privacyOverrideState)
    {
        this.entity = entity;
        this.privacyOverrideState = privacyOverrideState;
    }

    public PrivacyOverrideState getPrivacyOverrideState()
    {
        return privacyOverrideState;
    }

    /**
     * The most restrictive level that the entity's information access policy sets for the markings
     * (information type codes); full access where it sets none, and privacy-sealed information is
     * fully accessible once the entity's privacy seal is open.
     */
    public InformationAccessLevel getInformationAccessLevel(Set securityMarkings)
    {
        InformationAccessLevel level = StandardInformationAccessLevel.FULL_ACCESS;
        if (entity != null)
        {
            for (Iterator i = entity.getContextView().getInformationAccessPolicy(entity).getInformationAccessRules().iterator(); i.hasNext();)
            {
                InformationAccessRule rule = (InformationAccessRule) i.next();
                if (securityMarkings.contains(rule.getInformationType().getCode()) && level.getCode() > rule.getAccessLevel().getCode())
                {
                    level = rule.getAccessLevel();
                }
            }
        }
        if (level == StandardInformationAccessLevel.PRIVACY_SEALED && privacyOverrideState.isEntityPrivacySealOpened())
        {
            level = StandardInformationAccessLevel.FULL_ACCESS;
        }
        return level;
    }
}
