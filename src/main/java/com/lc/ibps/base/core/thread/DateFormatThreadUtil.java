package com.lc.ibps.base.core.thread;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Date formats kept per thread, since SimpleDateFormat is not thread-safe.
 */
public class DateFormatThreadUtil {
	private static final ThreadLocal<Map<String, DateFormat>> FORMATS = ThreadLocal.withInitial(HashMap::new);

	/**
	 * The calling thread's format for the pattern.
	 */
	public static DateFormat get(String pattern) {
		return FORMATS.get().computeIfAbsent(pattern, SimpleDateFormat::new);
	}
}
