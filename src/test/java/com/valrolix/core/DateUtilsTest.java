/*
 * Checks DateUtils against SimpleDateFormat on the current clock. It covers the mapping from each
 * HoroscopeTime to a HoroscopeType, the request date string built for a time, and the English
 * period text shown on screen.
 */
package com.valrolix.core;

import static org.junit.Assert.assertEquals;

import com.valrolix.core.Constants.HoroscopeType;
import com.valrolix.core.DateUtils.HoroscopeTime;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtilsTest {

	/** Request dates in the default locale, as the app writes them */
	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** Month names are English whatever the locale */
	private static String english(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
	}

	@Test
	public void timesMapToTypesAndRequestDates() {
		assertEquals(HoroscopeType.daily, DateUtils.getTypeByDate(HoroscopeTime.HD_YESTERDAY));
		assertEquals(HoroscopeType.weekly, DateUtils.getTypeByDate(HoroscopeTime.HD_PREVWEEK));
		assertEquals(HoroscopeType.monthly, DateUtils.getTypeByDate(HoroscopeTime.HD_MONTH));
		assertEquals(HoroscopeType.year, DateUtils.getTypeByDate(HoroscopeTime.HD_YEAR));

		long now = System.currentTimeMillis();
		// Expected request dates: one day ahead as yyyy-MM-dd, the week number for weeks (now plus
		// seven days for next week), the two-digit month and the four-digit year.
		assertEquals(format("yyyy-MM-dd", now + 24 * 3600 * 1000L), DateUtils.makeDate(HoroscopeTime.HD_TOMORROW));
		assertEquals(format("w", now), DateUtils.makeDate(HoroscopeTime.HD_THISWEEK));
		assertEquals(format("w", now + 7 * 24 * 3600 * 1000L), DateUtils.makeDate(HoroscopeTime.HD_NEXTWEEK));
		assertEquals(format("MM", now), DateUtils.makeDate(HoroscopeTime.HD_MONTH));
		assertEquals(format("yyyy", now), DateUtils.makeDate(HoroscopeTime.HD_YEAR));
	}

	@Test
	public void periodTextsNameTheMonthInFull() {
		Calendar week = Calendar.getInstance();
		// getFirstDayOfWeek(0) must fall on a Monday. Adding 7 days gives next week's Monday and 6
		// more its Sunday, and the two are joined by " - ".
		week.setTimeInMillis(DateUtils.getFirstDayOfWeek(0));
		assertEquals(Calendar.MONDAY, week.get(Calendar.DAY_OF_WEEK));
		week.add(Calendar.DATE, 7);
		String monday = english("d MMMM", week.getTimeInMillis());
		week.add(Calendar.DATE, 6);
		assertEquals(monday + " - " + english("d MMMM", week.getTimeInMillis()),
				DateUtils.getDateString(HoroscopeTime.HD_NEXTWEEK));
		long now = System.currentTimeMillis();
		// A day shows day, full month name and year; a month shows full month name and year.
		assertEquals(english("d MMMM yyyy", now), DateUtils.getDateString(HoroscopeTime.HD_TODAY));
		assertEquals(english("MMMM yyyy", now), DateUtils.getDateString(HoroscopeTime.HD_MONTH));
	}
}
