package com.zalsavo.contextview;

import com.zalsavo.client.ClientSession;

/**
 * This interface is used by objects requiring permission objects to provide the details of the permission
 * they represent.
 */
public interface Permission
{

    /**
     * Determine if the permission modelled here is defined for the given entity.
     * @param clientSession  The client session within which the test is taking place.
     * @param entity         The entity to test against.
     * @return  true if and only if this permission is defined for the given entity.
     */
    boolean isDefinedFor(ClientSession clientSession, Entity entity);

    /**
     * Obtain the permission level associated with this permission object.
     * @return  the permission level associated with this permission object.
     */
    EPermissionLevel getPermissionLevel();
}
