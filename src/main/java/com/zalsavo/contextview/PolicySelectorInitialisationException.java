package com.zalsavo.contextview;

import com.zalsavo.AbstractNestedException;

/**
 * Class for creating exceptions due to errors in the initialisation of policy selectors.
 */
public class PolicySelectorInitialisationException extends AbstractNestedException {

  public PolicySelectorInitialisationException(String message, Throwable nestedException)
  {
    super(message, nestedException);
  }

  public PolicySelectorInitialisationException(Throwable nestedException)
  {
    super(nestedException);
  }

}
