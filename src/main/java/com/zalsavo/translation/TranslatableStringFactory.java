package com.zalsavo.translation;

/**
 * Use this factory to create instances of {@link TranslatableString}.
 *
 */
public class TranslatableStringFactory
{
  /**
   * An instance without a message; it translates to an empty string.
   */
  public static final TranslatableString EMPTY_STRING = new ArgumentedTranslatableString(null);
  
  /**
   * While non-zero, the {@link TranslatableString} implementations skip their translation logic.
   */
  public static int translationSuppressed;
  
  /**
   * Creates a {@link TranslatableString} that translates the given string and substitutes
   * the given arguments into it.
   * 
   * @param source the string to translate.
   * @param arguments the arguments to substitute into the translated string.
   * 
   * @return a {@link TranslatableString} for the given string.
   * 
   * @throws IllegalArgumentException if the given string is null.
   */
  public static TranslatableString create(String source, Object... arguments) {
    if(source == null) {
      throw new IllegalArgumentException(nullArgumentMessage);
    }
    return new ArgumentedTranslatableString(source, arguments);
  }
  
  /**
   * Creates a {@link TranslatableString} that takes its message from the given {@link Throwable}.
   * 
   * @param cause a {@link Throwable}.
   * 
   * @return a {@link TranslatableString} for the given cause.
   * 
   * @throws IllegalArgumentException if the given {@link Throwable} is null.
   * 
   * @see ThrowableTranslatableString
   */
  public static TranslatableString create(Throwable cause) {
    return new ThrowableTranslatableString(cause);
  }
  
  private static final String nullArgumentMessage;

  static {
    // The message is stored XOR-encoded with a five-character key.
    final char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 87;
          break;
        case 1:
          key = 56;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 32;
          break;
        default:
          key = 97;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    nullArgumentMessage = new String(chars).intern();
  }
}
