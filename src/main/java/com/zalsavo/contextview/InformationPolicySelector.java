package com.zalsavo.contextview;

import com.zalsavo.contextor.Context;

import java.util.Properties;

/**
 * This class is a very basic internal selection policy mechanism, based on the
 * contextual entity to which the content refers.  The information access policy
 * of the entity is used.  Selection by context is not supported.
 */
public class InformationPolicySelector implements InternalPolicySelector
{
    /**
     * Initialize the selector with any necessary static data.   We do not allow
     * any customization of this implementation, so all parameters are ignored.
     *
     * @param policyName the name of the policy with which this instance is associated
     * @param policyId the UUID of the policy expressed as a string
     * @param properties an optional list of property values expressed as key-value
     *                   pairs
     */
    public void init(String policyName, String policyId, Properties properties)
    {
        // There is nothing to initialize
    }

    /**
     * Selection of a privacy policy by context is not supported by this selector.
     *
     * @param context the context operated on by this selector
     * @return never returns normally
     * @throws PolicySelectorException is any error occurs while attempting to determine
     * the applied policy
     */
    public String getPrivacyPolicyName(Context context) throws PolicySelectorException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Obtain the internal privacy policy to be applied to this entity.
     *
     * @param entity the entity represented by this instance
     * @return the name of the information access policy of the entity, or
     * null if the entity has none
     * @throws com.zalsavo.contextview.PolicySelectorException is any error occurs while attempting to determine
     * the applied policy
     */
    public String getPrivacyPolicyName(Entity entity) throws PolicySelectorException
    {
        InformationAccessPolicy policy = entity.getInformationAccessPolicy();
        return (policy == null ? null: policy.getName());
    }

    /**
     * Release any resources held by this instance
     */
    public void destroy()
    {
    }
}
