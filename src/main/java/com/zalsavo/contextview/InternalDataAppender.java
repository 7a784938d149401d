package com.zalsavo.contextview;

import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * This interface specifies the internal entry points for a <code>DataAppender</code>.
 * </p>
 */
public interface InternalDataAppender extends DataAppender
{
  /**
   * Internal counterpart of <code>DataAppender.init(String, Properties)</code>
   * @see DataAppender#init(String, Properties)
   */
  public void init(String uniqueName, Properties properties) throws DataAppenderInitialisationException;

  /**
   * Internal counterpart of <code>DataAppender.getData(String, String, InetAddress)</code>
   * @see DataAppender#getData(String, String, InetAddress)
   */
  public Map getData(PrivacyEvaluationContext privacyEvaluationContext) throws DataAppenderException;

  /**
   * Internal counterpart of <code>DataAppender.usesInetAddress()</code>
   * @see DataAppender#usesInetAddress()
   */
  public boolean usesInetAddress();

  /**
   * Internal counterpart of <code>DataAppender.destroy()</code>
   * @see DataAppender#destroy()
   */
  public void destroy();
}
