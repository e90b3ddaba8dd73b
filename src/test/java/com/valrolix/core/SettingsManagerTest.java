/*
 * Checks under Robolectric that SettingsManager gives each configured widget its horoscope types
 * in turn, one per call, and leaves out a type switched off in the default shared preferences.
 */
package com.valrolix.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;

import com.valrolix.core.DateUtils.HoroscopeTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so each test gets its own SettingsManager on the
	 * Robolectric application.
	 */
	private final SettingsManager settings = new SettingsManager(app);

	@Test
	public void widgetTypesRotateOverTheShownTypes() {
		// Switching off monthly romantic is what removes it from the month rotation, so the
		// asserts below go common, business, fitness and back to common.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key.monthly.romantic", false).commit();
		settings.addWidgetConfig(5, ZodiacSign.cancer, HoroscopeTime.HD_MONTH, 1);
		assertEquals("common", settings.getWidgetNextItemType(5));
		assertEquals("business", settings.getWidgetNextItemType(5));
		assertEquals("fitness", settings.getWidgetNextItemType(5));
		assertEquals("common", settings.getWidgetNextItemType(5));

		// Widget 6 keeps its own place in the rotation, apart from widget 5, and its year rotation
		// is back at common by its second call.
		settings.addWidgetConfig(6, ZodiacSign.cancer, HoroscopeTime.HD_YEAR, 1);
		settings.getWidgetNextItemType(6);
		assertEquals("common", settings.getWidgetNextItemType(6));
	}
}
