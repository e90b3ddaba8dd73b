/*
 * Drives the home-screen widget through Robolectric from start to end: each test creates a widget
 * with the shadow AppWidgetManager, configures it through ConfigureWidgetActivity, and lets the
 * services fetch from the local HoroscopeServer. Shown text is compared with what the server
 * answers for the same path, and the cache in PersistStorage, taps on the widget, cancel and
 * delete are checked. Device.runServices runs after each step that starts a service, so the
 * widget's work is done before the asserts.
 */
package com.valrolix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valrolix.activity.MainActivityTest.api;
import static com.valrolix.activity.MainActivityTest.imageOf;
import static com.valrolix.host.AppStart.text;
import static com.valrolix.host.AppStart.titles;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.valrolix.HApplication;
import com.valrolix.R;
import com.valrolix.activity.ConfigureWidgetActivity;
import com.valrolix.activity.MainActivity;
import com.valrolix.core.DateUtils.HoroscopeTime;
import com.valrolix.core.PersistStorage;
import com.valrolix.core.ZodiacSign;
import com.valrolix.host.Device;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import api.HoroscopeServer;

@RunWith(RobolectricTestRunner.class)
public class ValrolixWidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
	/**
	 * Week of the year for today, used to build the same weekly path the app requests.
	 */
	private final String week = new SimpleDateFormat("w").format(new Date());
	private int widgetId;

	@Before
	public void addWidget() throws Exception {
		// The server must answer before any service fetches.
		HoroscopeServer.ensureRunning();
		widgetId = shadowOf(manager).createWidget(ValrolixWidget.class, R.layout.widget_layout);
		Device.runServices();
	}

	/**
	 * Starts the configure screen with the widget id as an extra, as a launcher would.
	 */
	private ConfigureWidgetActivity configure() {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		return Robolectric.buildActivity(ConfigureWidgetActivity.class,
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
	}

	/** Configures the widget for Taurus, this week, background 2 */
	private View configured() throws Exception {
		ConfigureWidgetActivity configure = configure();
		configure.findViewById(R.id.iv_sign).performClick();
		// Item 1 of the sign list is taurus, the second sign.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		((Spinner) configure.findViewById(R.id.sp_horoscope_period)).setSelection(1);
		((RadioGroup) configure.findViewById(R.id.radiogroup_background)).check(R.id.rb_background2);
		// Runs the callbacks queued by the selections before OK reads them.
		shadowOf(Looper.getMainLooper()).idle();
		configure.findViewById(R.id.configurator_widget_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
		// The result must be OK and carry the same widget id, or the widget would not count as
		// configured.
		assertEquals(widgetId, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		// Runs the update service started by OK, so the returned view is already filled.
		Device.runServices();
		return shadowOf(manager).getViewFor(widgetId);
	}

	@Test
	public void configuredWidgetShowsTheFirstTypeFetchedAndCached() throws Exception {
		View widget = configured();
		JSONObject weekly = api("weekly/sign/taurus/week/" + week);
		// Taurus is sign number 2, so its image is s2.
		assertEquals(R.drawable.s2, imageOf(widget.findViewById(R.id.iv_sign)));
		// Background 2 shows the light widget colour.
		assertEquals(app.getColor(R.color.widget_light), ((ColorDrawable) widget.getBackground()).getColor());
		// The first type in the rotation is common.
		assertEquals("Common", text(widget, R.id.widget_caption));
		assertEquals(weekly.getString("common"), text(widget, R.id.widget_text));
		assertEquals(View.GONE, widget.findViewById(R.id.widget_loading).getVisibility());

		PersistStorage storage = new PersistStorage(app).open();
		// The whole weekly answer is cached, including types the widget has not shown yet, such as
		// romantic.
		assertTrue(storage.hasActualData(ZodiacSign.taurus, HoroscopeTime.HD_THISWEEK));
		assertEquals(weekly.getString("romantic"), storage.getHoroscope(ZodiacSign.taurus, HoroscopeTime.HD_THISWEEK, "romantic").getText());
		storage.close();
	}

	@Test
	public void cancelLeavesTheWidgetUnconfigured() throws Exception {
		ConfigureWidgetActivity configure = configure();
		configure.findViewById(R.id.configurator_widget_cancel).performClick();
		assertTrue(configure.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
		// Cancel leaves no stored configuration for the widget id.
		assertFalse(HApplication.getApplication(app).getSettings().isWidgetConfigExists(widgetId));
	}

	@Test
	public void tappingTheSignShowsTheNextType() throws Exception {
		// A tap on the sign moves the rotation on, and after common comes business.
		configured().findViewById(R.id.iv_sign).performClick();
		Device.runServices();
		assertEquals("Business", text(shadowOf(manager).getViewFor(widgetId), R.id.widget_caption));
	}

	@Test
	public void tappingTheTextOpensTheAppOnTheWidgetsSignAndPeriod() throws Exception {
		configured().findViewById(R.id.widget_text).performClick();
		// The tap starts MainActivity; its intent is taken and used to build the activity.
		Intent intent = shadowOf(app).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Device.runServices();
		assertEquals(ZodiacSign.taurus, activity.getApi().getSign());
		// Navigation index 3 is this week, as in the Utils mapping.
		assertEquals(3, activity.getSupportActionBar().getSelectedNavigationIndex());
		// Tabs list the weekly types in order.
		assertEquals(Arrays.asList("Common", "Business", "Travel", "Flirt", "Romantic"), titles(activity));
	}

	@Test
	public void deletingTheWidgetRemovesItsSettings() throws Exception {
		configured();
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, ValrolixWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		// The delete broadcast is handled on the main looper, so it is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(HApplication.getApplication(app).getSettings().isWidgetConfigExists(widgetId));
	}
}
