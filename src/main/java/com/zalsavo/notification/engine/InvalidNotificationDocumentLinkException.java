/*
 * Notification processing error whose message key is built once in a static block. Its arguments
 * are the given link, the repository's name and the name of the repository's application.
 */
package com.zalsavo.notification.engine;

import com.zalsavo.application.DocumentRepository;

public class InvalidNotificationDocumentLinkException extends NotificationMessageProcessingException {
  private static final String INVALID_NOTIFICATION_DOCUMENT_LINK;

  // Decodes the stored string with a repeating XOR key.
  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 119;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 37;
          break;
        case 3:
          key = 85;
          break;
        default:
          key = 24;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interned so every instance shares one key string.
    INVALID_NOTIFICATION_DOCUMENT_LINK = new String(chars).intern();
  }

  public InvalidNotificationDocumentLinkException(String link, DocumentRepository documentRepository) {
    // The repository and its application are dereferenced here, so a null repository raises
    // NullPointerException before the exception is built.
    super(INVALID_NOTIFICATION_DOCUMENT_LINK, new Object[] { link, documentRepository.getName(), documentRepository.getApplication().getName() });
  }
}
