package com.zalsavo.contextview;

import com.zalsavo.contextor.Context;

import java.util.Properties;

/**
 * This interface represents the entry points of a policy selector implementation.
 */
public interface PolicySelector {

    /**
     * Initialise this policy selector.
     * @param entityClass  The name of the class for which the policy selector is evaluating policies.
     * @param policyName   The name of this policy selector.
     * @param settings     The settings to use to initialise this policy selector.
     * @throws PolicySelectorInitialisationException if this policy selector cannot be initialised.
     */
    public void init(String entityClass, String policyName, Properties settings) throws PolicySelectorInitialisationException;

    /**
     * Find the name of the privacy policy associated with the given context.
     * @param context  The context of the entities for which a policy is to be found.
     * @return  The privacy policy associated with the given context.
     * @throws PolicySelectorException if a privacy policy could not be obtained.
     */
    public String getPrivacyPolicyName(Context context) throws PolicySelectorException;
    
    /**
     * Destroy this instance and free up any resources which need to be released.
     */
    public void destroy();
}
