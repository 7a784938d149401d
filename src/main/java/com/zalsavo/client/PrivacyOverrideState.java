package com.zalsavo.client;

/**
 * What a user session has found out about its access to one entity.
 */
public class PrivacyOverrideState
{
    private boolean entityPrivacySealOpened;
    private boolean fullEntityAccess;

    public boolean isEntityPrivacySealOpened()
    {
        return entityPrivacySealOpened;
    }

    public void setEntityPrivacySealOpened()
    {
        entityPrivacySealOpened = true;
    }

    public void setHasFullEntityAccess()
    {
        fullEntityAccess = true;
    }
}
