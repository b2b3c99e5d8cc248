/*
 * Tests ExceptionUtil against a Spring context that is started once with the shipped message
 * bundle, so that state codes resolve to message text. ArithmeticProvider is registered as a
 * provider and shows its state and message taking over when an ArithmeticException sits in the
 * cause chain. The tests cover the wrapping of checked exceptions, stack-trace text, cause-chain
 * search, and the state and message pairs for own, generic, provider and null throwables.
 */
package com.lc.ibps.base.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.spi.SpiExceptionService;

import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.data.util.Pair;

class ExceptionUtilTest {

	/**
	 * Registered in the test's META-INF/services.
	 */
	public static class ArithmeticProvider implements SpiExceptionService {
		public String getClassName() {
			return ArithmeticException.class.getName();
		}

		public String analysis(Throwable throwable) {
			return "math: " + throwable.getMessage();
		}

		public Pair<Integer, String> analysisWithState(Throwable throwable) {
			return Pair.of(4001, analysis(throwable));
		}
	}

	/**
	 * Starts the context before any test, so that the message texts asserted below come from the
	 * bundle.
	 */
	@BeforeAll
	static void start() {
		DateFormatExample.start(DateFormatExample.bundle());
	}

	@Test
	void uncheckedWrapsOnlyCheckedExceptions() {
		IOException checked = new IOException("io");
		assertSame(checked, ExceptionUtil.unchecked(checked).getCause());
		IllegalStateException runtime = new IllegalStateException();
		assertSame(runtime, ExceptionUtil.unchecked(runtime));
	}

	@Test
	void stackTraceNamesTheException() {
		assertTrue(ExceptionUtil.getStackTraceAsString(new IOException("io")).startsWith("java.io.IOException: io"));
		// A null throwable gives an empty string rather than an exception.
		assertEquals("", ExceptionUtil.getStackTraceAsString(null));
	}

	@Test
	void isCausedBySearchesTheChain() {
		Exception ex = new RuntimeException(new IllegalStateException(new IOException()));
		// Any listed type found anywhere in the chain is a match, here IOException two causes
		// deep; with no types given, nothing matches.
		assertTrue(ExceptionUtil.isCausedBy(ex, ArithmeticException.class, IOException.class));
		assertFalse(ExceptionUtil.isCausedBy(ex, ArithmeticException.class));
		assertFalse(ExceptionUtil.isCausedBy(ex));
	}

	@Test
	void analysisCauseWithStateGivesStateAndMessage() {
		BaseException dateError = new BaseException(6010116, "unused", "abc");
		Pair<Integer, String> own = Pair.of(6010116, "Date [abc] is not supported");
		// The text comes from the bundle entry for state 6010116 filled with the arg abc, not from
		// the message "unused".
		assertEquals(own, ExceptionUtil.analysisCauseWithState(dateError));
		dateError.initCause(new IOException("io"));
		// Even with a cause set, the outer BaseException's own state and text still win.
		assertEquals(own, ExceptionUtil.analysisCauseWithState(dateError));
		// A plain exception gets -500 and its message appended to the generic text, while a bare
		// BaseException has no message, so the generic text stands alone.
		assertEquals(Pair.of(-500, "Operation failed:boom"), ExceptionUtil.analysisCauseWithState(new IllegalStateException("boom")));
		assertEquals(Pair.of(-500, "Operation failed"), ExceptionUtil.analysisCauseWithState(new BaseException()));
		// The provider matches the cause one level down, and its state 4001 replaces -500.
		assertEquals(Pair.of(4001, "math: / by zero"), ExceptionUtil.analysisCauseWithState(new RuntimeException(new ArithmeticException("/ by zero"))));
		// Null gives state 500, not -500.
		assertEquals(Pair.of(500, "Unknown error"), ExceptionUtil.analysisCauseWithState((Throwable) null));
	}

	@Test
	void analysisCauseGivesProviderOrOwnMessage() {
		// The provider's message for the cause wins over the outer message "outer".
		assertEquals("math: / by zero", ExceptionUtil.analysisCause(new RuntimeException("outer", new ArithmeticException("/ by zero"))));
		assertEquals("outer", ExceptionUtil.analysisCause(new IllegalStateException("outer")));
	}
}
