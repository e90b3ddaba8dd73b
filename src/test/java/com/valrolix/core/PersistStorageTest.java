/*
 * Checks PersistStorage on Robolectric's database. Inserting the same sign and time again updates
 * matching types and keeps the others. Data counts as actual only for the same sign and time with
 * today's request date. Each test opens and closes the storage itself.
 */
package com.valrolix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrolix.core.DateUtils.HoroscopeTime;
import com.valrolix.data.Horoscope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PersistStorageTest {

	private final PersistStorage storage = new PersistStorage(RuntimeEnvironment.getApplication());

	@Test
	public void aSecondInsertUpdatesRatherThanAdds() throws Exception {
		storage.open();
		storage.insert(ZodiacSign.leo, HoroscopeTime.HD_MONTH, Arrays.asList(new Horoscope("common", "old"),
				new Horoscope("fitness", "run")));
		storage.insert(ZodiacSign.leo, HoroscopeTime.HD_MONTH, Arrays.asList(new Horoscope("common", "new")));
		// The second insert holds only common, yet fitness stays, so two rows remain and common
		// carries the new text.
		assertEquals(2, storage.getHoroscopes(ZodiacSign.leo, HoroscopeTime.HD_MONTH).size());
		assertEquals("new", storage.getHoroscope(ZodiacSign.leo, HoroscopeTime.HD_MONTH, "common").getText());
		storage.close();
	}

	@Test
	public void actualDataFollowsThePeriodsDate() throws Exception {
		storage.open();
		storage.insert(ZodiacSign.virgo, HoroscopeTime.HD_TODAY, Arrays.asList(new Horoscope("common", "text")));
		assertTrue(storage.hasActualData(ZodiacSign.virgo, HoroscopeTime.HD_TODAY));
		// Another time or another sign has no stored rows, so neither counts as actual.
		assertFalse(storage.hasActualData(ZodiacSign.virgo, HoroscopeTime.HD_TOMORROW));
		assertFalse(storage.hasActualData(ZodiacSign.libra, HoroscopeTime.HD_TODAY));
		// a day later, today's rows carry yesterday's date
		storage.exec("UPDATE horoscopes SET time_id = '" + DateUtils.makeDate(HoroscopeTime.HD_YESTERDAY) + "'");
		assertFalse(storage.hasActualData(ZodiacSign.virgo, HoroscopeTime.HD_TODAY));
		storage.close();
	}
}
