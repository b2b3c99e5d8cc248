/*
 * Converts between date strings and Date values. The parse family accepts epoch-millisecond digit
 * strings or text in several patterns, and the format family turns dates and epoch milliseconds
 * back into text. Lenient parsing goes through parsePair, which tries each pattern in turn and
 * reports whether any attempt succeeded. Fixed-pattern helpers take their formatter from
 * DateFormatThreadUtil.get for the pattern. The remaining helpers use commons-lang
 * DateUtils/DateFormatUtils directly.
 */
package com.lc.ibps.base.core.util.time;

import cn.hutool.core.date.DateTime;

import com.lc.ibps.base.core.constants.StringPool;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.thread.DateFormatThreadUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.optional.Pair;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 把文字转成日期工具类
 *
 */
public class DateFormatUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private DateFormatUtil() {

    }

    /**
     * Shared by both the varargs parse, which logs failures at error level, and parsePair, which
     * logs each failed pattern at debug level.
     */
    private static Logger logger = LoggerFactory.getLogger(DateFormatUtil.class);


    /**
     * 将字符串转换为日期，大于946656000000毫秒的数字当作时间戳处理
     *
     * @param dateStr 日期字符串
     * @return 日期
     */
    public static Date parse(String dateStr) {
        // Uses the documented default threshold, so digit strings above it are read as epoch
        // milliseconds.
        return parse(dateStr, 946656000000L);
    }

    /**
     * 订制化的日期转换方法
     *
     * @param dateStr 日期字符串
     * @param compare 大于该毫秒数将会当作时间戳处理
     * @return 日期
     */
    public static Date parse(String dateStr, Long compare) {
        // A null string yields null. A blank string does not throw either: parsePair reports
        // (true, null) for it, so null is returned on that path too.
        if (dateStr == null) {
            return null;
        }
        // 数字根据大小判断是时间戳，还是按日期格式解析
        if (StringValidator.isNumberic(dateStr) && Long.valueOf(dateStr) > compare) {
            DateTime dateTime =cn.hutool.core.date.DateUtil.date(Long.valueOf(dateStr));
            return dateTime.toJdkDate();
        }
        // Throws only when every pattern in StringPool.POSSIBLE_DATE_FORMATS failed.
        Pair<Boolean, Date> pair =DateFormatUtil.parsePair(dateStr, StringPool.POSSIBLE_DATE_FORMATS);
        if (pair.getFirst()) {
            return pair.getSecond();
        }
        throw new BaseException(6010116,String.format("日期[%s]不支持",dateStr),dateStr);
    }

    /**
     * A call with exactly one String after dateStr resolves to this method rather than the varargs
     * overload, so failures surface as ParseException instead of a logged null.
     */
    public static Date parse(String dateStr, String style) throws ParseException {
        return DateUtils.parseDate(dateStr, new String[]{style});
    }

    /**
     * 带异常日志的日期转换方法
     *
     * @param dateStr 日期字符串
     * @param style   格式
     * @return 日期
     */
    public static Date parse(String dateStr, String... style) {
        // Returns null for empty input and for unparseable input, logging the latter, so callers
        // cannot tell the two cases apart.
        Date date = null;
        if (StringUtil.isEmpty(dateStr)) {
            return date;
        }
        try {
            date = DateUtils.parseDate(dateStr, style);
        } catch (Exception e) {
            logger.error("Parse the date(" + dateStr + ") occur errors:" + e.getMessage());
        }
        return date;
    }

    /**
     * 带异常日志，多格式自动转换的日期转换方法
     *
     * @param dateStr 日期字符串
     * @param style   格式
     * @return
     */
    public static Pair<Boolean, Date> parsePair(String dateStr, String... style) {
        // Blank input counts as success with a null date.
        if (StringUtil.isBlank(dateStr)) {
            return Pair.of(true, null);
        }
        Date date = null;
        // Counts failed patterns. After the loop, success means at least one pattern did not fail.
        int error = 0;
        for (String sty : style) {
            try {
                if (sty.contains("y")) { // 含有年的属性
                    // On failure, DateUtils.parseDate throws rather than returning null, so the
                    // exception is what counts the miss.
                    date = DateUtils.parseDate(dateStr, new String[]{sty});
                    if (date != null) {
                        break;
                    }
                } else {
                    // 不含年份，尝试从模版中加入
                    Date tmpDate = DateUtil.parseWithoutYear(dateStr, sty);
                    if (BeanUtils.isNotEmpty(tmpDate)) {
                        date = tmpDate;
                        break;
                    } else {
                        // An empty year-less result is turned into an exception so it is counted
                        // as a failed pattern.
                        throw new BaseException();
                    }
                }
            } catch (Exception e) {
                error++;
                logger.debug("Parse the date(" + dateStr + ") occur errors:" + e.getMessage());
            }
        }
        // Example: with three patterns where the first two throw and the third parses, error=2,
        // which is not 3, so the result is (true, date). If all three fail, the result is (false,
        // null). An empty pattern array gives (false, null).
        return Pair.of((error != style.length), date);
    }

    public static String format(Object date) {
        // Empty input formats as an empty string instead of throwing.
        if (BeanUtils.isEmpty(date)) {
            return "";
        }
        // Timestamp, Time and java.sql.Date all extend java.util.Date, so these checks must come
        // before the generic date-time fallback. Timestamp keeps its milliseconds, Time prints
        // time only, and sql Date prints date only.
        if (date instanceof Timestamp) {
            return DateFormatThreadUtil.get("yyyy-MM-dd HH:mm:ss.SSS").format(date);
        }
        if (date instanceof Time) {
            return DateFormatThreadUtil.get("HH:mm:ss").format(date);
        }
        if (date instanceof java.sql.Date) {
            return DateFormatThreadUtil.get("yyyy-MM-dd").format(date);
        }
        return DateFormatThreadUtil.get("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 按指定格式转换日期
     *
     * @param date
     * @param style 日期格式
     * @return
     */
    public static String format(Date date, String style) {
        return DateFormatUtils.format(date, style);
    }

    /**
     * 将给定的时间字符串转换为时间。
     *
     * @param date 时间的字符串形式，例如：2011-03-01。
     * @return 时间。
     * @exception ParseException 时间格式异常。*
     */
    public static Date parseDate(String date) throws ParseException {
        return DateFormatThreadUtil.get("yyyy-MM-dd").parse(date);
    }

    public static String formatDate(Date date) {
        return DateFormatThreadUtil.get("yyyy-MM-dd").format(date);
    }

    public static Date parseDateTime(String time) throws ParseException {
        return DateFormatThreadUtil.get("yyyy-MM-dd HH:mm:ss").parse(time);
    }

    public static String formatDateTime(Date date) {
        return DateFormatThreadUtil.get("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String formatTimeNoSecond(Date date) {
        return DateFormatThreadUtil.get("yyyy-MM-dd HH:mm").format(date);
    }

    public static Date parseTimeNoSecond(String time) throws ParseException {
        return DateFormatThreadUtil.get("yyyy-MM-dd HH:mm").parse(time);
    }

    /**
     * 获取时间的字符串形式（格式为：yyyy-MM-dd HH:mm:ss）。
     *
     * @param millisecond 时间毫秒数
     * @return 时间的字符串形式，例如：2012-03-01 22:45:46。
     */
    public static String format(long millisecond) {
        // millisecond is counted from the epoch. The default pattern is the same one used by
        // getCurrentTime.
        Date date = new Date(millisecond);
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取时间的字符串形式（格式为：指定）。
     *
     * @param millisecond 时间毫秒数
     * @param style       时间格式
     * @return 时间的字符串形式
     */
    public static String format(long millisecond, String style) {
        Date date = new Date(millisecond);
        return format(date, style);
    }

    public static String getCurrentTime() {
        // Passing null makes getCurrentTime(String) fall back to yyyy-MM-dd HH:mm:ss.
        return getCurrentTime(null);
    }

    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    public static String getNowYMD() {
        return DateFormatThreadUtil.get("yyyyMMdd").format(new Date());
    }

    public static String getNowYM() {
        return DateFormatThreadUtil.get("yyyyMM").format(new Date());
    }

    public static String getNowY() {
        return DateFormatThreadUtil.get("yyyy").format(new Date());
    }

    public static String getNowPart(String format) {
        return DateFormatUtils.format(new Date(), format);
    }

    /**
     * 获取时间的字符串形式（格式为：指定）。
     *
     * @param style 时间格式
     * @return 当前时间的字符串形式
     */
    public static String getCurrentTime(String style) {
        // A null or empty style selects the default date-time pattern.
        if (StringUtil.isEmpty(style)) {
            style = "yyyy-MM-dd HH:mm:ss";
        }
        return format(new Date(), style);
    }

}
