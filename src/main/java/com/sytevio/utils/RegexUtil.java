/*
 * Whole-string regex test; the pattern is compiled on every call.
 */
package com.sytevio.utils;

import java.util.regex.Pattern;

public class RegexUtil {

	public static boolean matchString(String str, String regex) {
		return Pattern.matches(regex, str);
	}
}
