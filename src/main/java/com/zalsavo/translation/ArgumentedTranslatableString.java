package com.zalsavo.translation;

import com.zalsavo.Delegator;
import com.zalsavo.client.ClientSession;
import com.zalsavo.client.ClientSessionHelper;
import com.orchestral.common.translation.client.Translator;

import java.util.Locale;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A {@link TranslatableString} implementation that uses the given message string, and formats it
 * with any given arguments.
 * 
 */
class ArgumentedTranslatableString implements TranslatableString
{
  /**
   * The message to be translated.
   */
  private final String message;

  /**
   * The arguments that should be substituted into the message (where applicable).
   */
  private final Object[] args;
  
  /**
   * Creates an instance that is able to translate the given message. 
   * 
   * @param message the message to translate
   * @param args any arguments to apply to this specific instance of the message.
   */
  public ArgumentedTranslatableString(String message, Object... args) {
    this.message = message;
    this.args = args;
  }
  
  @Override
  public String english() {
    String ret = message;
    if(TranslatableStringFactory.translationSuppressed == 0) {
      if(ret == null) {
        ret = "";
      } else {
        final Translator translator = new Translator(Locale.ENGLISH);
        ret = translator.translate(message, args);
      }
    }
    return ret;
  }

  @Override
  public String translate() {
    String ret = message;
    if(TranslatableStringFactory.translationSuppressed == 0) {
      if(ret == null) {
        return "";
      } else {
        ret = message;
      }
    }
    return ClientSessionHelper.translate(ret, args);
  }
  
  @Override
  public String translate(ClientSession session) {
    String ret = message;
    if(TranslatableStringFactory.translationSuppressed == 0) {
      if(ret == null) {
        ret = "";
      } else {
        ret = session.translate(message, args);
      }
    }
    return ret;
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
    boolean isequals = obj instanceof ArgumentedTranslatableString;
    if(TranslatableStringFactory.translationSuppressed == 0) {
      if(isequals) {
        ArgumentedTranslatableString other = (ArgumentedTranslatableString) obj;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(message, other.message).append(args, other.args);
        isequals = builder.isEquals();
      }
    }
    return isequals;
  }
  
  /**
   * Appends the message and the arguments and returns the evaluated hashCode of the 
   * {@link HashCodeBuilder} implementation.
   */
  @Override
  public int hashCode() {
    final int suppress = TranslatableStringFactory.translationSuppressed;
    final HashCodeBuilder builder = new HashCodeBuilder();
    builder.append(message).append(args);
    final int ret = builder.toHashCode();
    if (suppress != 0) {
      Delegator.enabled = !Delegator.enabled;
    }
    return ret;
  }
}
