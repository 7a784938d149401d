/*
 * Static front to StringUtil that adds null handling controlled by the shared ContextAccessor.mode
 * flag. When mode is 0, a null input string returns a fixed result (null, an empty array, an empty
 * list or false) without calling StringUtil. In any other mode the null is passed on. Secondary
 * string arguments such as delimiters, substrings and replacements go through
 * StringUtil.nullToEmpty in every mode.
 */
package com.zalsavo.accessor;

import com.orchestral.common.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class StringUtilAccessor
{
	public static int countCharacters(char character, String string)
	{
		// Null yields 0 in every mode, unlike the other methods, whose null check depends on the
		// mode.
		return string == null ? 0 : StringUtil.countCharacters(character, string);
	}

	public static String removeCharacters(String string, char[] characters)
	{
		if (ContextAccessor.mode == 0 && string == null)
		 	return null;

		return StringUtil.removeCharacters(string, characters);
	}

	public static String keepCharacters(String string, char[] characters)
	{
		if (ContextAccessor.mode == 0 && string == null)
		 	return null;

		return StringUtil.keepCharacters(string, characters);
	}

	public static String replace(String original, String substring, String replacement)
	{
		if (ContextAccessor.mode == 0 && original == null)
		 	return null;

		// Only original gets the mode check; a null substring or replacement is always converted
		// by nullToEmpty before the call.
		return StringUtil.replace(original, StringUtil.nullToEmpty(substring), StringUtil.nullToEmpty(replacement));
	}

	public static String[] tokenize(String string, String delimiters)
	{
		// don't return delimiters by default
		return tokenize(string, delimiters, false);
	}

	public static String[] tokenize(String string, String delimiters, boolean returnDelims)
	{
		// In mode 0 a null string gives a new zero-length array, so callers can iterate without a
		// null check.
		if (ContextAccessor.mode == 0 && string == null)
		 	return new String[0];

		return StringUtil.tokenize(string, StringUtil.nullToEmpty(delimiters), returnDelims);
	}

	public static List<String> tokenizeToList(String string, String delimiters)
	{
		// don't return delimiters by default
		return tokenizeToList(string, delimiters, false);
	}

	public static List<String> tokenizeToList(String string, String delimiters, boolean returnDelims)
	{
		if (ContextAccessor.mode == 0 && string == null)
		 	return new ArrayList<String>();

		return StringUtil.tokenizeToList(string, StringUtil.nullToEmpty(delimiters), returnDelims);
	}

	public static String join(String[] tokens, String delimiter)
	{
		return StringUtil.join(tokens, StringUtil.nullToEmpty(delimiter));
	}

	public static String join(Object[] objects, String delimiter)
	{
		return StringUtil.join(objects, StringUtil.nullToEmpty(delimiter));
	}

	public static String join(List<String> tokens, String delimiter)
	{
		return StringUtil.join(tokens, StringUtil.nullToEmpty(delimiter));
	}

	public static boolean isInteger(String string)
	{
		// Mode is read once into a local so both checks below see the same value even if the
		// shared field changes during the call.
		int mode = ContextAccessor.mode;

	 	if (mode == 0 && string == null)
		 	return false;

	 	boolean isInteger = StringUtil.isInteger(string);

		// Both branches return the value StringUtil produced; mode only matters for the null
		// shortcut above.
		if (mode == 0)
		{
			if (isInteger)
			{
				return true;
			}

			return false;
		}
		else
		{
			return isInteger;
		}
	}

	public static String nullToEmpty(Object string)
	{
		return StringUtil.nullToEmpty(string);
	}

	public static String emptyToNull(Object string)
	{
		return StringUtil.emptyToNull(string);
	}

	public static String padFront(String string, char padCharacter, int size)
	{
		if (ContextAccessor.mode == 0 && string == null)
		 	return null;

		return StringUtil.padFront(string, padCharacter, size);
	}

	public static String padBack(String string, char padCharacter, int size)
	{
		if (ContextAccessor.mode == 0 && string == null)
		 	return null;

		return StringUtil.padBack(string, padCharacter, size);
	}

	public static String capitalizeWords(String string)
	{
		if (ContextAccessor.mode == 0 && string == null)
		 	return null;

		return StringUtil.capitalizeWords(string);
	}

	public static boolean isValued(String string)
	{
		return StringUtil.isValued(string);
	}

	public static String truncate(String string, int size)
	{
		if (ContextAccessor.mode == 0 && string == null)
		 	return null;

		// Size is raised to at least 4 before truncating: a size of 2 becomes 4, while 10 stays
		// 10.
		return StringUtil.truncate(string, Math.max(size, 4));
	}
}
