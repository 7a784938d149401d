/*
 * Resolves a privacy policy name for an Entity from its access policy, returning null when none is
 * set; the Context overload always throws, and init and destroy do nothing.
 */
package com.zalsavo.contextview;

import com.zalsavo.contextor.Context;

import java.util.Properties;

public class EntityPolicySelector implements InternalPolicySelector 
{
    public void init(String entityClass, String policyName,
    	    Properties settings) 
    {
    }

	public String getPrivacyPolicyName( Context context) throws PolicySelectorException
	{
		throw new UnsupportedOperationException();
	}

	public String getPrivacyPolicyName( Entity entity) throws PolicySelectorException 
	{
		EntityAccessPolicy policy = entity.getEntityAccessPolicy();
		return policy != null ? policy.getName() : null;
	}

    public void destroy() 
    {
    }
}
