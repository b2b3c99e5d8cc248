package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang.StringUtils;

/**
 * String format checks.
 */
public class StringValidator {

	/**
	 * True only for a non-empty run of digits.
	 */
	public static boolean isNumberic(String str) {
		return StringUtils.isNotEmpty(str) && StringUtils.isNumeric(str);
	}
}
