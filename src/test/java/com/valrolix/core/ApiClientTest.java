/*
 * Exercises ApiClient for gemini against the local HoroscopeServer. It checks which page types
 * each time yields, how the order list filters and orders pages, when luck comes back, and how an
 * error answer sets getLastError. The client's time is set before each read, and its private
 * client field is swapped by reflection to feed a fixed answer.
 */
package com.valrolix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrolix.core.DateUtils.HoroscopeTime;
import com.valrolix.data.Horoscope;
import com.valrolix.data.Luck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.HoroscopeServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private final ApiClient client = new ApiClient(ZodiacSign.gemini);

	@Before
	public void startServer() throws Exception {
		HoroscopeServer.ensureRunning();
	}

	/**
	 * Sets the time, then returns the type of each page received, in the order the client gives
	 * them.
	 */
	private List<String> types(HoroscopeTime time) {
		client.setTime(time);
		List<String> types = new ArrayList<String>();
		for (Horoscope horoscope : client.getHoroscopes()) {
			types.add(horoscope.getType());
		}
		return types;
	}

	@Test
	public void eachTimeAsksForItsTypeAndGetsItsPages() {
		assertEquals(Constants.HK_ORDERLIST_DAY, types(HoroscopeTime.HD_AFTERTOMORROW));
		assertEquals(Constants.HK_ORDERLIST_WEEK, types(HoroscopeTime.HD_NEXTWEEK));
		assertEquals(Constants.HK_ORDERLIST_MONTH, types(HoroscopeTime.HD_MONTH));
		assertEquals(Constants.HK_ORDERLIST_YEAR, types(HoroscopeTime.HD_YEAR));
	}

	@Test
	public void pagesFollowTheOrderListAndSkipWhatTheAnswerLacks() {
		ArrayList<String> daily = Constants.HK_ORDERLIST_DAILY;
		// The static daily order list is replaced for one call and restored in finally, so other
		// tests see the original. The answer lacks gold, so only quickie then common remain, in
		// list order.
		Constants.HK_ORDERLIST_DAILY = new ArrayList<String>(Arrays.asList("quickie", "gold", "common"));
		try {
			assertEquals(Arrays.asList("quickie", "common"), types(HoroscopeTime.HD_TODAY));
		} finally {
			Constants.HK_ORDERLIST_DAILY = daily;
		}
	}

	@Test
	public void luckComesOnlyForDayTimes() {
		client.setTime(HoroscopeTime.HD_TOMORROW);
		Luck luck = client.getLuck();
		assertEquals(10, luck.size());
		// The danger value must be one of the three luck symbols.
		assertTrue(Arrays.asList("+", "-", "\u00b0").contains(luck.getLuckDanger()));
		client.setTime(HoroscopeTime.HD_THISWEEK);
		assertNull(client.getLuck());
	}

	@Test
	public void anErrorAnswerGivesNoDataAndItsCode() {
		ReflectionHelpers.setField(client, "client", new HttpResolver() {
			@Override
			public String getUrlContent(String url) {
				return "{\"error\":404}";
			}
		});
		assertNull(client.getLuck());
		// The same error answer gives not-found for luck but not-JSON for the pages, so
		// getLastError reports whichever call ran last.
		assertEquals(Constants.ERROR_HOROSCOPE_NOT_FOUND, client.getLastError());
		assertTrue(client.getHoroscopes().isEmpty());
		assertEquals(Constants.ERROR_RESPONSE_IS_NOT_JSON, client.getLastError());
	}
}
