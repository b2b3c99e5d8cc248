package com.lc.ibps.base.core.util.time;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * Date helpers.
 */
public class DateUtil {

	/**
	 * The date that the text gives under a style without a year, set in the current year. The
	 * text is parsed strictly and must fit the style whole; otherwise null.
	 */
	public static Date parseWithoutYear(String dateStr, String style) {
		try {
			return DateUtils.parseDateStrictly(DateFormatUtil.getNowY() + " " + dateStr, new String[]{"yyyy " + style});
		} catch (ParseException e) {
			return null;
		}
	}
}
