/*
 * Keeps a MessageSource in a static instance set by init and resolves message codes against it.
 * init reads the enabled flag (default true) and takes the bean named messageSource, falling back
 * to lookup by type; a missing source only logs a warning. The static getMessage methods
 * dereference the stored instance, so init must run first. When the flag is off, every lookup uses
 * simplified Chinese instead of the request locale.
 */
package com.lc.ibps.base.core.util;

import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * i18n 消息工具
 *
 */
public class I18nUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(I18nUtil.class);
    private static I18nUtil i18nUtil;
    private String property = "com.lc.messages.enabled";
	//国际化是否启用
    private boolean enabled;

    /**
     * 国际化
     */
    private MessageSource i18n;

    public I18nUtil init() {
        enabled = EnvUtil.getProperty(property, Boolean.class, true);
        i18n = (MessageSource) EnvUtil.getBean("messageSource");
        if(Objects.isNull(i18n)) {
        	i18n = EnvUtil.getBean(MessageSource.class);
		}
        // 判断 messageSource 是否为空
        if (BeanUtils.isEmpty(i18n)){
            if(LOGGER.isWarnEnabled()) {
                LOGGER.warn("MessageSource is null.");
			}
        }
        // Publishing this as the shared instance is what makes the static methods usable.
        i18nUtil = this;
        return this;
    }

    private static Locale getLocale(){
        if(i18nUtil.enabled) {
            return  LocaleContextHolder.getLocale();
        }
        return Locale.SIMPLIFIED_CHINESE;
    }
    
    /**
     * "zh-CN" gives Locale("zh","CN"); "en" or "a-b-c" is used whole as the language; null gives
     * simplified Chinese.
     */
    public static Locale getLocale(String lang) {
    	if(Objects.nonNull(lang)) {
    		String[] split = lang.split("-");
    		if(split!=null&&split.length==2) {
    			return new Locale(split[0], split[1]);
    		}
    		return new Locale(lang);
        }
        return Locale.SIMPLIFIED_CHINESE;
	}

    /**
     * 通过key获取国际化
     * @param code
     * @return
     */
    public static String getMessage(String code) {
        return i18nUtil.i18n.getMessage(code, Collections.emptyList().toArray(), getLocale());
    }

    /**
     * 通过key获取国际化
     * @param code
     * @param args
     * @return
     */
    public static String getMessage(String code, Object... args) {
        // A null args array is replaced by an empty one before the lookup.
        return i18nUtil.i18n.getMessage(code, Optional.ofNullable(args).orElse(Collections.emptyList().toArray()), getLocale());
    }

}
