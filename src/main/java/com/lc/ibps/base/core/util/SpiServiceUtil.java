package com.lc.ibps.base.core.util;

import java.util.ServiceLoader;

/**
 * Loads the providers of a service registered through META-INF/services.
 */
public class SpiServiceUtil {

	/**
	 * A fresh loader on every call, so each call sees every provider from the start.
	 */
	public static <S> ServiceLoader<S> loadAll(Class<S> service) {
		return ServiceLoader.load(service);
	}
}
