/*
 * Tests I18nUtil message lookup and locale parsing. After each test the system property and the
 * thread's locale are reset, so later tests start from the defaults.
 */
package com.lc.ibps.base.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.StaticMessageSource;

class I18nUtilTest {

	@AfterEach
	void reset() {
		System.clearProperty("com.lc.messages.enabled");
		LocaleContextHolder.resetLocaleContext();
	}

	@Test
	void getMessageUsesRequestLocaleUnlessDisabled() {
		StaticMessageSource messages = new StaticMessageSource();
		messages.addMessage("title", Locale.US, "Dates");
		messages.addMessage("greeting", Locale.US, "hello {0}");
		messages.addMessage("greeting", Locale.SIMPLIFIED_CHINESE, "ni hao {0}");
		LocaleContextHolder.setLocale(Locale.US);
		DateFormatExample.start(messages);
		assertEquals("Dates", I18nUtil.getMessage("title"));
		assertEquals("hello Li", I18nUtil.getMessage("greeting", "Li"));
		System.setProperty("com.lc.messages.enabled", "false");
		// The context is restarted after the property changes, so that I18nUtil's init runs again
		// with the property in place.
		DateFormatExample.start(messages);
		// With messages disabled, the US request locale is not used and the simplified Chinese
		// text comes back.
		assertEquals("ni hao Li", I18nUtil.getMessage("greeting", "Li"));
	}

	@Test
	void getLocaleSplitsLanguageAndCountry() {
		assertEquals(Locale.US, I18nUtil.getLocale("en-US"));
		assertEquals(Locale.ENGLISH, I18nUtil.getLocale("en"));
		// A lone language gives a locale without a country, and a null tag falls back to
		// simplified Chinese.
		assertEquals(Locale.SIMPLIFIED_CHINESE, I18nUtil.getLocale(null));
	}
}
