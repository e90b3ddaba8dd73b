/*
 * Checks the mappings in Utils from zodiac signs to numbers and back, and from horoscope periods
 * to action-bar navigation indexes.
 */
package com.valrolix.core;

import static org.junit.Assert.assertEquals;

import com.valrolix.core.DateUtils.HoroscopeTime;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void signsAreNumberedOneToTwelveWithAriesAsFallback() {
		for (ZodiacSign sign : ZodiacSign.values()) {
			// The number is the enum position plus one, so the order of ZodiacSign fixes the
			// numbering.
			assertEquals(sign.ordinal() + 1, Utils.getNumberBySign(sign));
			assertEquals(sign, Utils.getSignByNumber(sign.ordinal() + 1));
		}
		// Numbers outside 1 to 12, such as 0 and 13, give aries.
		assertEquals(ZodiacSign.aries, Utils.getSignByNumber(0));
		assertEquals(ZodiacSign.aries, Utils.getSignByNumber(13));
	}

	@Test
	public void widgetPeriodsHaveTheirNavigationIndex() {
		assertEquals(0, Utils.getNavIndexByPeriod(HoroscopeTime.HD_TODAY));
		assertEquals(3, Utils.getNavIndexByPeriod(HoroscopeTime.HD_THISWEEK));
		assertEquals(4, Utils.getNavIndexByPeriod(HoroscopeTime.HD_MONTH));
		// Yesterday has no navigation index and gives -1.
		assertEquals(-1, Utils.getNavIndexByPeriod(HoroscopeTime.HD_YESTERDAY));
	}
}
