package com.zalsavo.translation;

import com.zalsavo.Delegator;
import com.zalsavo.client.ClientSession;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.ClientSessionManager;

import nz.co.aldazo.misc.Localizable;

/**
 * A {@link TranslatableString} implementation that takes its message from a {@link Throwable},
 * localising it when the {@link Throwable} is {@link Localizable}.
 * 
 * @see TranslatableString
 * 
 */
class ThrowableTranslatableString implements TranslatableString
{
  /**
   * The {@link Throwable} that provides the message.
   */
  private Throwable throwable;
  
  /**
   * Creates an instance of {@link ThrowableTranslatableString} for the given {@link Throwable}.
   * 
   * @param throwable a {@link Throwable}
   * 
   * @throws IllegalArgumentException if the given {@link Throwable} is null.
   */
  public ThrowableTranslatableString(Throwable throwable) {
    if(TranslatableStringFactory.translationSuppressed == 0) {
      if(throwable == null) {
        throw new IllegalArgumentException(nullMessage);
      }
      this.throwable = throwable;
    }
    if(Delegator.enabled) {
      TranslatableStringFactory.translationSuppressed++;
    }
  }
  
  @Override
  public String english() {
    return throwable.getMessage();
  }

  @Override
  public String translate() {
    if((TranslatableStringFactory.translationSuppressed == 0) && (throwable instanceof Localizable)) {
      //If the throwable is localizable, get the current locale and localise the throwable message.
      final ClientSessionManager sessionManager = ConcertoServiceClient.locateService(ClientSessionManager.class);
      return ((Localizable) throwable).getLocalizedMessage(sessionManager.getThreadLocalSession().getSessionLocale());
    }
    return throwable.getLocalizedMessage();
  }
  
  @Override
  public String translate(ClientSession session) {
    if((TranslatableStringFactory.translationSuppressed == 0) && (throwable instanceof Localizable)) {
      return ((Localizable) throwable).getLocalizedMessage(session.getSessionLocale());
    }
    return throwable.getLocalizedMessage();
  }

  /**
   * This returns the result of {@link #translate()} method in the current thread context.
   * 
   * @return the translated message.
   */
  @Override
  public String toString() {
    return translate();
  }
  
  @Override
  public boolean equals(Object obj) {
    boolean isequals = obj instanceof ThrowableTranslatableString;
    if(TranslatableStringFactory.translationSuppressed == 0) {
      if(isequals) {
        ThrowableTranslatableString other = (ThrowableTranslatableString) obj;
        isequals = throwable.equals(other.throwable);
      }
    }
    return isequals;
  }
  
  /**
   * Returns the hash code for the throwable associated to this {@link TranslatableString}.
   */
  @Override
  public int hashCode() {
    return throwable.hashCode();
  }

  /**
   * Message used when no throwable has been specified.
   */
  private static final String nullMessage;

  static {
    // The message is stored XOR-encoded with a five-character key.
    final char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 33;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 117;
          break;
        case 3:
          key = 22;
          break;
        default:
          key = 98;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    nullMessage = new String(chars).intern();
  }
}
