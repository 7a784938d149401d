// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.translation.client;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Fills a message's arguments for a locale. No bundle of texts is held: the key is the pattern.
 */
public class Translator {

	private final Locale locale;

	public Translator(Locale locale) {
		this.locale = locale;
	}

	public String translate(String message, Object[] arguments) {
		if(message == null || arguments == null || arguments.length == 0) {
			return message;
		}
		return new MessageFormat(message, locale).format(arguments);
	}

}
