package com.lc.ibps.base.core.util;

import org.springframework.util.ObjectUtils;

/**
 * Emptiness checks: null, an empty string, array, collection or map is empty.
 */
public class BeanUtils {

	public static boolean isEmpty(Object o) {
		return ObjectUtils.isEmpty(o);
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
