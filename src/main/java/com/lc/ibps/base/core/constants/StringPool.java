package com.lc.ibps.base.core.constants;

/**
 * Shared string constants.
 */
public class StringPool {

	/**
	 * The styles that DateFormatUtil.parse(String) tries in order; the first that parses wins.
	 * Styles with a year are parsed leniently, so MM-dd, parsed strictly, comes before the ones
	 * that would also take its text (yyyy-MM and yyyyMMdd).
	 */
	public static final String[] POSSIBLE_DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "MM-dd", "yyyy-MM",
			"yyyyMMdd", "yyyy" };
}
