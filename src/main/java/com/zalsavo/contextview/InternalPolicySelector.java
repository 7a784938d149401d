package com.zalsavo.contextview;

/**
 * Internal extension of the policy selector interface.
 */
public interface InternalPolicySelector extends PolicySelector
{

  /**
   * Obtain the privacy policy associated with the given entity.
   * @param entity   The entity for which a privacy policy is to be found.
   * @return  The name of the privacy policy for the given entity.
   * @throws   PolicySelectorException if a privacy policy could not be obtained.
   */
  public String getPrivacyPolicyName(Entity entity) throws PolicySelectorException;
}
