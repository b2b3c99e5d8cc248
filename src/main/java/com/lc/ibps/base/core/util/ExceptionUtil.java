/*
 * Turns exceptions into status codes and readable messages, and also wraps checked exceptions,
 * prints stack traces to strings and checks cause chains for given types. The Throwable overloads
 * flatten the cause chain into a list and reverse it, so the deepest cause is tried first. At each
 * level they ask every SpiExceptionService from SpiServiceUtil.loadAll whose getClassName equals
 * that level's class name, and the first useful answer wins. In the status methods, -500 means "no
 * match". All texts come from I18nUtil's static methods, so I18nUtil.init must have run first.
 */
package com.lc.ibps.base.core.util;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.exception.spi.SpiExceptionService;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.ServiceLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.util.Pair;

public class ExceptionUtil {
	private static final Logger logger = LoggerFactory.getLogger(ExceptionUtil.class);
	private ExceptionUtil() {
		super();
	}

	/**
	 * Runtime exceptions come back unchanged; any other exception is wrapped as the cause of a new
	 * RuntimeException.
	 */
	public static RuntimeException unchecked(final Exception e) {
		if (e instanceof RuntimeException) {
			return (RuntimeException) e;
		} else {
			return new RuntimeException(e);
		}
	}

	public static String getStackTraceAsString(Throwable e) {
		// A null throwable gives an empty string instead of failing.
		if (e == null)
			return "";
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();
	}

    /**
     * The exception itself is checked first, then each cause down the chain; isInstance lets
     * subclasses match, and no classes given means false.
     */
    public static boolean isCausedBy(Exception ex, Class<? extends Exception>... causeExceptionClasses) {
        for (Class<? extends Exception> causeClass : causeExceptionClasses) {
            if (causeClass.isInstance(ex)) {
                return true;
            }
        }
        Throwable cause = ex.getCause();
        while (cause != null) {
            for (Class<? extends Exception> causeClass : causeExceptionClasses) {
                if (causeClass.isInstance(cause)) {
                    return true;
                }
            }
            cause = cause.getCause();
        }
        return false;
    }

	/**
	 * 递归分析下状态码。
	 * @param exception
	 * @return
	 */
	public static Pair<Integer, String> analysisCauseWithState(Exception exception){
		// The state found on this level; for an object that is both types, the
		// NotRequiredI18nException pair (no args) replaces the BaseException one.
		Pair<Integer, String> pairDefault = null;
		if (exception instanceof BaseException) {
			int state = ((BaseException) exception).getState();
			Object[] args = ((BaseException) exception).getArgs();
			pairDefault = Pair.of(state, I18nUtil.getMessage(StringUtil.build("state.", state), args));
		}
		if(exception instanceof  NotRequiredI18nException){
			int state = ((NotRequiredI18nException) exception).getState();
			pairDefault = Pair.of(state, I18nUtil.getMessage(StringUtil.build("state.", state)));
		}
		if (exception.getCause() == null) {
			// At the bottom of the chain, a BaseException returns its own state and localized
			// text; only for state -500 does pairDefault take its place.
			if (exception instanceof BaseException) {
				int state = ((BaseException) exception).getState();
				Object[] args = ((BaseException) exception).getArgs();
				Pair<Integer, String> rtn = Pair.of(state, I18nUtil.getMessage(StringUtil.build("state.", state), args));
				//只比较-500。
				if (rtn.getFirst() != -500) {
					return rtn;
				}
				return pairDefault;
			}
			// Any other bottom exception falls back to -500 with the generic text plus its own
			// message.
			if(Objects.nonNull(pairDefault) && pairDefault.getFirst() != -500){
				return pairDefault;
			}
			return Pair.of(-500, I18nUtil.getMessage("state.-500") + ":" + exception.getMessage());
		} else {
			// getCause returns Throwable, so this calls the SPI-based Throwable overload, not this
			// method.
			Pair<Integer, String> rtn = analysisCauseWithState(exception.getCause());
			//只比较-500。
			if(Objects.nonNull(pairDefault) && rtn.getFirst() == -500){
				return pairDefault;
			}
			return rtn;
		}
	}

	/**
	 * 递归分析下状态码。
	 * @param throwable
	 * @return
	 */
	public static Pair<Integer, String> analysisCauseWithState(Throwable throwable) {
		if(null == throwable) {
			// Null gives a positive 500, unlike the -500 used when nothing matches.
			return Pair.of(500, I18nUtil.getMessage("state.500"));
		}
		SpiExceptionService spiExceptionService = null;
		String exceptionClassName = null;
		//创建出异常堆栈，从最后一个开始解析，这样可直达最后一层。
		List<Throwable> throwableStacks = new ArrayList<>();
		ExceptionUtil.createThrowableStacks(throwable, throwableStacks);
		// Reversal puts the deepest cause first: for A caused by B caused by C, the order checked
		// is C, B, A.
		Collections.reverse(throwableStacks);
		for (Throwable stackItem : throwableStacks) {
			exceptionClassName = stackItem.getClass().getName();
			// Providers are loaded again for each level of the chain.
			ServiceLoader<SpiExceptionService> loader = SpiServiceUtil.loadAll(SpiExceptionService.class);
			Iterator<SpiExceptionService> iterator = loader.iterator();
			while (iterator.hasNext()) {
				spiExceptionService = iterator.next();
				String classname = null;
				try {
					classname = spiExceptionService.getClassName();
				} catch (NoClassDefFoundError e) {
					if (logger.isDebugEnabled()) {
						logger.debug("{}", e.getMessage());
					}
					continue;
				}

				// Only an exact class-name match counts; a subclass of a mapped exception is not
				// matched.
				if (exceptionClassName.equals(classname)) {
					Pair<Integer, String> pair = spiExceptionService.analysisWithState(stackItem);
					// 非-500 代表已匹配到错误。
					if (-500 != pair.getFirst()) {
						return pair;
					}
				}
			}
		}
		// The fallback uses the message of the outermost throwable, not the deepest.
		return Pair.of(-500, I18nUtil.getMessage("state.-500") + ":" + throwable.getMessage());
	}

	/**
	 * 递归分析异常。
	 * @param exception
	 * @return
	 */
	public static String analysisCause(Exception exception){
		if (exception.getCause() == null) {
			return analysisException(exception);
		} else {
			// As in the status method, getCause is a Throwable, so a wrapped exception is handled
			// by the Throwable overload.
			return analysisCause(exception.getCause());
		}
	}
	/**
	 * Returns the first non-blank text from a matching provider, else getMessage, which may be
	 * null.
	 */
	private static String analysisException(Exception exception) {
		if(null == exception) {
			return "";
		}
		SpiExceptionService spiExceptionService = null;
		String exceptionClassName = exception.getClass().getName();

		String message = null;
		ServiceLoader<SpiExceptionService> loader = SpiServiceUtil.loadAll(SpiExceptionService.class);
		Iterator<SpiExceptionService> iterator = loader.iterator();
		while (iterator.hasNext()) {
			spiExceptionService = iterator.next();
			String classname = null;
			try {
				classname = spiExceptionService.getClassName();
			} catch (NoClassDefFoundError e) {
				if (logger.isDebugEnabled()) {
					logger.debug("{}", e.getMessage());
				}
				continue;
			}
			if (exceptionClassName.equals( classname)) {
				message = spiExceptionService.analysis(exception);
				if(StringUtil.isNotBlank(message)) {
					return message;
				}
			}
		}
		return exception.getMessage();
	}

	/**
	 * 递归分析异常。
	 * @param throwable
	 * @return
	 */
	public static String analysisCause(Throwable throwable){
		if(null == throwable) {
			return "";
		}
		SpiExceptionService spiExceptionService = null;
		String exceptionClassName = null;
		String message = null;
		List<Throwable> throwableStacks = new ArrayList<>();
		ExceptionUtil.createThrowableStacks(throwable, throwableStacks);
		Collections.reverse(throwableStacks);
		for(Throwable stackItem: throwableStacks) {
			exceptionClassName = stackItem.getClass().getName();
			ServiceLoader<SpiExceptionService> loader = SpiServiceUtil.loadAll(SpiExceptionService.class);
			Iterator<SpiExceptionService> iterator = loader.iterator();
			while (iterator.hasNext()) {
				spiExceptionService = iterator.next();
				String classname = null;
				try {
					classname = spiExceptionService.getClassName();
				} catch (NoClassDefFoundError e) {
					if (logger.isDebugEnabled()) {
						logger.debug("{}", e.getMessage());
					}
					continue;
				}
				if (exceptionClassName.equals( classname)) {
					message = spiExceptionService.analysis(stackItem);
					if(StringUtil.isNotBlank(message)) {
						return message;
					}
				}
			}

		}
		// Nothing non-blank matched on any level, so the outermost message is returned.
		return throwable.getMessage();
	}

	/**
	 * Appends the throwable and then its causes, outermost first; a null start leaves the list
	 * empty.
	 */
	private static void createThrowableStacks(Throwable throwable, List<Throwable> throwableStacks ) {
		if(null == throwable) {
			return;
		}
		throwableStacks.add(throwable);
		Throwable t = throwable.getCause();
		if( t == null) {
			return;
		}else {
			createThrowableStacks(t, throwableStacks);
		}
	}

}
