package com.lc.ibps.base.core.exception;

/**
 * A state exception whose message is localized without args.
 */
public class NotRequiredI18nException extends BaseException {

	public NotRequiredI18nException(int state, String message) {
		super(state, message);
	}
}
