package com.zalsavo.contextview;

import com.zalsavo.IllegalConfigurationException;

import java.net.InetAddress;
import java.util.Map;
import java.util.Properties;

/**
 * An implementation of the <code>InternalDataAppender</code> interface.
 * <p>
 * This class will simply forward all data appender requests to the internally
 * specified object.
 * </p>
 */
public class InternalDataAppenderAdapter implements InternalDataAppender {

  /**
   * The internally specified data appender which is to actually perform the operations
   * requested on this appender.
   */
  private final DataAppender appender;

  /**
   * Create a new adapter which points to the given appender
   * @param appender  The appender to use as the internal appender
   */
  public InternalDataAppenderAdapter(DataAppender appender)
  {
    this.appender = appender;
  }

  public void init(String uniqueName, Properties properties) throws DataAppenderInitialisationException
  {
    appender.init(uniqueName, properties);
  }

  public Map getData(String username, String entityIdentifier, InetAddress inetAddress) throws DataAppenderException
  {
    return null;
  }

  public Map getData(PrivacyEvaluationContext privacyEvaluationContext) throws DataAppenderException
  {
    try
    {
      return appender.getData(privacyEvaluationContext.getUser().getUserID(), privacyEvaluationContext.getEntity().getEntityIdentifier(), privacyEvaluationContext.getInetAddress());
    }
    catch (IllegalConfigurationException e)
    {
      throw new DataAppenderException(e);
    }
  }

  public boolean usesInetAddress()
  {
    return appender.usesInetAddress();
  }

  public void destroy()
  {
    appender.destroy();
  }
}
