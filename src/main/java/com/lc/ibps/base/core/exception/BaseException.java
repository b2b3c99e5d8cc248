package com.lc.ibps.base.core.exception;

/**
 * Unchecked exception with a state code and the args of its localized message.
 */
public class BaseException extends RuntimeException {
	private int state = -500;
	private Object[] args;

	/**
	 * Carries the generic state -500.
	 */
	public BaseException() {
		super();
	}

	public BaseException(int state, String message, Object... args) {
		super(message);
		this.state = state;
		this.args = args;
	}

	public int getState() {
		return state;
	}

	public Object[] getArgs() {
		return args;
	}
}
