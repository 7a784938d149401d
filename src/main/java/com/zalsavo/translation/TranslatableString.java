package com.zalsavo.translation;

import com.zalsavo.client.ClientSession;

/**
 * A string that can be translated on demand into the locale of a client session.
 */
public interface TranslatableString {
  /**
   * Gets the string in English.
   * 
   * @return the English string.
   */
  String english();
  
  /**
   * Translates the string according to the locale of the session in the current context.
   * 
   * @return the translated string.
   */
  String translate();
  
  /**
   * Translates the string in the context of the given client session.
   * 
   * @param session a client session.
   * 
   * @return the translated string.
   */
  String translate(ClientSession session);
}
