package com.zalsavo.mail;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.configuration.ConfigurationException;
import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.orchestral.common.utility.StringUtil;

import nz.co.aldazo.mail.MailException;
import nz.co.aldazo.mail.MailMessage;

/**
 * The mailing service.
 */
public class MailServer implements MailServerInterface {
  /**
   * The mail server instance.
   */
  private static MailServerInterface instance;
  
  /**
   * The mail server.
   */
  private static nz.co.aldazo.mail.MailServer mailer;
  
  /**
   * The header value for the Concerto mail server.
   */
  public static final String MAIL_SERVER_NAME = "Concerto Server";
  
  /**
   * Indicates whether mail is disabled.
   */
  public static boolean disabled;

  /**
   * The obfuscated string constants: the header name and the error message
   * for a missing mail server.
   */
  private static final String[] strings;

  static {
    // Decodes the obfuscated string constants.
    String[] result = new String[2];
    String[] encoded = { "", "" };
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 28; break;
          case 1: key = 81; break;
          case 2: key = 75; break;
          case 3: key = 95; break;
          default: key = 114;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      result[n] = new String(chars).intern();
    }
    strings = result;
  }

  /**
   * Creates a new instance.
   * 
   * @throws ConfigurationException If an exception occurs while retrieving the
   *           configuration.
   */
  private MailServer() throws ConfigurationException {
    Transaction transaction = null;

    try {
      transaction = ConcertoTransactionManager.getUnboundTransaction();

      String smtpServer = ConfigurationManager
        .getConfiguration(transaction).getSmtpServer();

      if (!disabled) {
        if (!StringUtil.isValued(smtpServer)) {
          throw new ConfigurationException(strings[1]);
        }

        mailer = new nz.co.aldazo.mail.MailServer(smtpServer);

        mailer.setHeader(strings[0], MAIL_SERVER_NAME);
      }
    } finally {
      if (transaction != null) {
        try {
          transaction.close();
        } catch (PersistenceException exception) {
          // failures while closing the transaction are ignored
        }
      }
    }
  }

  /**
   * Gets the instance of the mail server.
   * 
   * @return The instance.
   * @throws ConfigurationException If an exception occurs while retrieving the
   *           configuration.
   */
  public static synchronized MailServerInterface getInstance()
    throws ConfigurationException {
    if (disabled) {
      return instance;
    }

    if (instance == null) {
      instance = new MailServer();
    }

    return instance;
  }

  /**
   * Discards the instance of the mail server so that it is created again.
   */
  public static synchronized void update() {
    instance = null;
  }

  /**
   * Mails a message.
   * 
   * @param message The message.
   * @throws MailException If a mail exception occurs.
   */
  public void sendMessage(MailMessage message) throws MailException {
    mailer.sendMessage(message);
  }
}
