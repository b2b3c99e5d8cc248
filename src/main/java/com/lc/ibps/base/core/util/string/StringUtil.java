/*
 * Static wrappers over commons-lang StringUtils, kept in one local helper class.
 */
package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang.StringUtils;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * Concatenates the values; null values add nothing.
	 */
	public static String build(Object... values) {
		// A null array itself, as from build((Object[]) null), gives null instead of an empty
		// string.
		return StringUtils.join(values);
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	/**
	 * Unlike isEmpty, this also counts whitespace-only text such as "  " as blank.
	 */
	public static boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return StringUtils.isNotBlank(str);
	}
}
