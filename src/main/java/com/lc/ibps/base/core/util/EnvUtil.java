package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Static access to the caller's Spring context. Register it as a bean so that Spring hands it the
 * context.
 */
public class EnvUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getProperty(String key, Class<T> type, T defaultValue) {
		return context.getEnvironment().getProperty(key, type, defaultValue);
	}

	/**
	 * Null when the context has no bean of that name.
	 */
	public static Object getBean(String name) {
		return context.containsBean(name) ? context.getBean(name) : null;
	}

	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}
}
