package com.lc.ibps.base.core.exception.spi;

import org.springframework.data.util.Pair;

/**
 * Turns one exception class into a message and a state. Providers are registered by the caller
 * through META-INF/services.
 */
public interface SpiExceptionService {

	/**
	 * The exact class name of the exception this provider handles.
	 */
	String getClassName();

	String analysis(Throwable throwable);

	/**
	 * A state other than -500 means the throwable was recognized.
	 */
	Pair<Integer, String> analysisWithState(Throwable throwable);
}
