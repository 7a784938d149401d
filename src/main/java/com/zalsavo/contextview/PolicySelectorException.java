package com.zalsavo.contextview;

import com.zalsavo.AbstractNestedException;

/**
 * Class for building exceptions due to errors of selecting a privacy policy.
 */

public class PolicySelectorException extends AbstractNestedException {

  public PolicySelectorException(String message, Throwable nestedException)
  {
    super(message, nestedException);
  }

  public PolicySelectorException(Throwable nestedException)
  {
    super(nestedException);
  }

}
