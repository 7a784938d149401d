/*
 * Exception built from a context view, passing a fixed message and the view's name in lower case
 * to the AbstractException constructor; the message is produced once when the class loads.
 */
package com.zalsavo.user;

import com.zalsavo.AbstractException;
import com.zalsavo.contextview.ContextView;

public class CannotDisplayInformationException extends AbstractException {
  private static final String message;

  static {
    // The message is stored XOR-encoded with a five-character key.
    final char[] chars = "".toCharArray();
    // Characters are XORed by position: index i uses the key for case i modulo 5, so index 5
    // reuses the case 0 key.
    for (int i = 0; i < chars.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 117;
          break;
        case 1:
          key = 38;
          break;
        case 2:
          key = 4;
          break;
        case 3:
          key = 22;
          break;
        default:
          key = 36;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    message = new String(chars).intern();
  }
  
  public CannotDisplayInformationException(ContextView cv) {
    // Needs a non-null view with a non-null name, otherwise a NullPointerException is thrown;
    // toLowerCase uses the default locale.
    super(message, cv.getName().toLowerCase());
  }
}
