package com.zalsavo.mail;

import nz.co.aldazo.mail.MailException;
import nz.co.aldazo.mail.MailMessage;

/**
 * The mailing service.
 */
public interface MailServerInterface {

  /**
   * Mails a message.
   * 
   * @param message The message.
   * @throws MailException If a mail exception occurs.
   */
  public void sendMessage(MailMessage message) throws MailException;
}
