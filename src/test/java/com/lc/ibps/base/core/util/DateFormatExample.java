package com.lc.ibps.base.core.util;

import com.lc.ibps.base.core.util.time.DateFormatUtil;

import org.springframework.context.MessageSource;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Wires the library as a Spring caller does, then prints each argument with the date it parses
 * to, or with the state and message of its failure.
 */
public class DateFormatExample {

	public static void main(String[] args) {
		start(bundle());
		for (String arg : args) {
			try {
				System.out.println(arg + " -> " + DateFormatUtil.format(DateFormatUtil.parse(arg)));
			} catch (Exception e) {
				System.out.println(arg + " -> " + ExceptionUtil.analysisCauseWithState(e));
			}
		}
	}

	/**
	 * A message source over the shipped bundle.
	 */
	static MessageSource bundle() {
		ResourceBundleMessageSource messageSource = new ResourceBundleMessageSource();
		messageSource.setBasenames("core-messages");
		return messageSource;
	}

	/**
	 * Registers EnvUtil and the message source, refreshes the context and inits I18nUtil.
	 */
	static void start(MessageSource messageSource) {
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean(EnvUtil.class);
		context.getBeanFactory().registerSingleton("messageSource", messageSource);
		context.refresh();
		new I18nUtil().init();
	}
}
