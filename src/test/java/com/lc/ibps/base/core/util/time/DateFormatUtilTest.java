/*
 * Tests DateFormatUtil parsing and formatting. parse is checked on a millisecond timestamp, on
 * each family of styles in StringPool.POSSIBLE_DATE_FORMATS, on empty text and on text that no
 * style fits. The variants that take a style list are checked for throwing, for returning null and
 * for reporting success in a Pair. Formatting is checked per java.sql type, and the current-time
 * helpers are checked against LocalDate.now().
 */
package com.lc.ibps.base.core.util.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.optional.Pair;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.Year;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateFormatUtilTest {

	@Test
	void parseTakesTimestampsThenTheFirstStyleThatFits() {
		// 1600000000000 is taken as epoch milliseconds, while the eight-digit 20201231 below is
		// read as yyyyMMdd.
		assertEquals(new Date(1600000000000L), DateFormatUtil.parse("1600000000000"));
		assertEquals("2020-01-02 10:11:12", DateFormatUtil.formatDateTime(DateFormatUtil.parse("2020-01-02 10:11:12")));
		assertEquals("2020-01-02 00:00:00", DateFormatUtil.formatDateTime(DateFormatUtil.parse("2020/01/02")));
		assertEquals("2020-12-31 00:00:00", DateFormatUtil.formatDateTime(DateFormatUtil.parse("20201231")));
		// MM-dd text is set in the current year, so the expected string is built from Year.now().
		assertEquals(Year.now() + "-12-25 00:00:00", DateFormatUtil.formatDateTime(DateFormatUtil.parse("12-25")));
		// 2020-12 does not fit MM-dd and falls through to yyyy-MM, which gives the first day of
		// the month.
		assertEquals("2020-12-01 00:00:00", DateFormatUtil.formatDateTime(DateFormatUtil.parse("2020-12")));
		// Empty text gives null, not an exception.
		assertNull(DateFormatUtil.parse(""));
		// Text that no style fits raises a BaseException with state 6010116 instead of returning
		// null.
		assertEquals(6010116, assertThrows(BaseException.class, () -> DateFormatUtil.parse("not a date")).getState());
	}

	@Test
	void parseWithGivenStyles() {
		// With one style a mismatch throws ParseException; with several styles, when none fits,
		// the result is null instead.
		assertThrows(ParseException.class, () -> DateFormatUtil.parse("2020/01/02", "yyyy-MM-dd"));
		assertNull(DateFormatUtil.parse("2020/01/02", "yyyy-MM-dd", "yyyyMMdd"));
		// parsePair reports failure in its Boolean instead of throwing; 2020 fails MM-dd but fits
		// yyyy, which gives January 1.
		assertFalse(DateFormatUtil.parsePair("x", "MM-dd", "yyyy").getFirst());
		Pair<Boolean, Date> pair = DateFormatUtil.parsePair("2020", "MM-dd", "yyyy");
		assertTrue(pair.getFirst());
		assertEquals("2020-01-01", DateFormatUtil.formatDate(pair.getSecond()));
	}

	@Test
	void formatPicksThePatternByType() throws ParseException {
		Date date = DateFormatUtil.parseDateTime("2020-01-02 10:11:12");
		long millisecond = date.getTime();
		// Each java.sql subtype picks its own pattern: Timestamp adds milliseconds, Time keeps
		// only the clock and sql.Date only the day.
		assertEquals("2020-01-02 10:11:12.000", DateFormatUtil.format(new Timestamp(millisecond)));
		assertEquals("10:11:12", DateFormatUtil.format(new Time(millisecond)));
		assertEquals("2020-01-02", DateFormatUtil.format(new java.sql.Date(millisecond)));
		assertEquals("2020-01-02 10:11:12", DateFormatUtil.format((Object) date));
		// The empty string formats to an empty string.
		assertEquals("", DateFormatUtil.format(""));
		assertEquals("2020/01/02", DateFormatUtil.format(date, "yyyy/MM/dd"));
		// A long is taken as epoch milliseconds, formatted with the date-time pattern unless a
		// pattern is given.
		assertEquals("2020-01-02 10:11:12", DateFormatUtil.format(millisecond));
		assertEquals("10:11", DateFormatUtil.format(millisecond, "HH:mm"));
	}

	@Test
	void fixedPatternsRoundTrip() throws ParseException {
		assertEquals("2020-01-02", DateFormatUtil.formatDate(DateFormatUtil.parseDate("2020-01-02")));
		assertEquals("2020-01-02 10:11:12", DateFormatUtil.formatDateTime(DateFormatUtil.parseDateTime("2020-01-02 10:11:12")));
		assertEquals("2020-01-02 10:11", DateFormatUtil.formatTimeNoSecond(DateFormatUtil.parseTimeNoSecond("2020-01-02 10:11")));
	}

	@Test
	void currentTimeStringsShowToday() {
		// Expected values are cut from the ISO date; for example, 2020-01-02 gives 20200102,
		// 202001, 2020 and 01.
		String today = LocalDate.now().toString();
		assertTrue(DateFormatUtil.getCurrentTime().matches(today + " \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(today.replace('-', '/'), DateFormatUtil.getCurrentTime("yyyy/MM/dd"));
		assertEquals(today, DateFormatUtil.getCurrentDate());
		assertEquals(today.replace("-", ""), DateFormatUtil.getNowYMD());
		assertEquals(today.substring(0, 7).replace("-", ""), DateFormatUtil.getNowYM());
		assertEquals(today.substring(0, 4), DateFormatUtil.getNowY());
		assertEquals(today.substring(5, 7), DateFormatUtil.getNowPart("MM"));
	}
}
