package com.zalsavo.contextview;

import com.zalsavo.user.User;

import java.net.InetAddress;
import java.util.Set;

public interface PrivacyEvaluationContext
{
  /**
   * Get the user object to which this context applies.
   * @return  The user to which this context applies.
   */
  public User getUser();

  /**
   * Obtain the entity which this context represents.
   * @return  The entity.
   */
  public Entity getEntity();

  /**
   * Obtain the IP address for which this information disclosure request is being made.
   * @return  The IP address associated with this context.
   */
  public InetAddress getInetAddress();

  /**
   * Obtain the set of locations in which the user is known to be operating.
   * @return  The set of location names (String).
   */
  public Set getLocationNames();

  /**
   * Store session data in this context under the given key.
   * @param key   The key in which the session data is to be stored.
   * @param data  The data which is to be stored and associated with the given key.
   */
  public void setSessionData(String key, Object data);

  /**
   * Returns the session data stored under the given key.
   *
   * @param key key whose associated value is to be returned.
   * @return the value stored for the specified key.
   */
  public Object getSessionData(String key);
}
