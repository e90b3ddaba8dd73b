/*
 * Drives MainActivity in Robolectric against the local HoroscopeServer and checks what the user
 * sees against the server's own JSON answers. It covers the wait dialog, choosing a period and a
 * sign, page titles per period, luck symbols and their toasts, sharing, the about and rate
 * dialogs, the offline error page and rotation. Most tests start through launch, which sets up the
 * activity and runs the started services through Device, so data has arrived before any assertion.
 * Expected texts come from api, which asks the server directly.
 */
package com.valrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valrolix.host.AppStart.LUCK_VIEWS;
import static com.valrolix.host.AppStart.page;
import static com.valrolix.host.AppStart.pager;
import static com.valrolix.host.AppStart.text;
import static com.valrolix.host.AppStart.titles;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valrolix.R;
import com.valrolix.host.Device;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import api.HoroscopeServer;
import ui.dialog.OverlayWaitDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Page titles of a daily period in display order, expected wherever the default daily pages
	 * are shown.
	 */
	private static final List<String> DAILY = Arrays.asList("Common", "Love", "Finance", "Career", "Flirt", "Food",
			"Couples", "Quickie");
	/**
	 * API luck keys in the same order as AppStart.LUCK_VIEWS, so index i pairs a key with the view
	 * that shows it; index 5 is health, which is why tv_luck5 is tapped for the health toast.
	 */
	private static final String[] LUCK_KEYS = { "person", "finance", "travel", "family", "love", "health",
			"education", "danger", "work", "friends" };

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The yyyy-MM-dd date in the default locale, the form that the date takes in the api paths
	 * below.
	 */
	private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void startServer() throws Exception {
		HoroscopeServer.ensureRunning();
	}

	public static JSONObject api(String path) throws Exception {
		// Parses the server's answer for the path under the enginterface prefix; it throws if the
		// answer is not JSON.
		return new JSONObject(HoroscopeServer.answer("/manage/index.php/enginterface/" + path));
	}

	private ActivityController<MainActivity> launch() throws Exception {
		// Setup creates, starts and resumes the activity, which starts its loading services;
		// runServices then runs them, so the returned controller already shows loaded data.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Device.runServices();
		return controller;
	}

	public static int imageOf(View view) {
		// Reads back which drawable resource an ImageView was built from, so tests compare
		// resource ids rather than pixels.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static boolean luckShown(MainActivity activity) {
		// Luck counts as shown only when the left luck panel is visible and the left pattern is
		// gone; both conditions must hold.
		return activity.findViewById(R.id.luck_panel_left).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.left_pattern).getVisibility() == View.GONE;
	}

	private int startedServices() {
		int count = 0;
		// Drains Robolectric's queue of started services, so the count covers only those started
		// since the last drain or runServices.
		while (shadowOf(app).getNextStartedService() != null) {
			count++;
		}
		return count;
	}

	@Test
	public void startShowsTodaysHoroscopeForTheSavedSign() throws Exception {
		// The sign is stored as the string "7"; the test then expects drawable s7 and the libra
		// texts.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key.sign", "7").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog wait = ShadowDialog.getLatestDialog();
		// Before any service runs, the latest dialog must be the showing wait dialog; once results
		// are delivered it must no longer show.
		assertTrue(wait instanceof OverlayWaitDialog && wait.isShowing());

		Device.runServices();
		assertFalse(wait.isShowing());
		View screen = activity.getWindow().getDecorView();
		// The action bar container is found by its framework id name, and its private mBackground
		// is read by reflection to compare the colour.
		View bar = screen.findViewById(app.getResources().getIdentifier("action_bar_container", "id", "android"));
		ColorDrawable barBackground = ReflectionHelpers.getField(bar, "mBackground");
		assertEquals(app.getColor(R.color.translucent_black), barBackground.getColor());
		// The period text uses English month names whatever the default locale is.
		assertEquals(new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(new Date()), text(screen, R.id.tv_period));
		assertEquals(R.drawable.s7, imageOf(activity.findViewById(R.id.iv_sign)));
		assertEquals(DAILY, titles(activity));
		assertEquals(api("daily/sign/libra/date/" + today).getString("common"), page(activity));
		JSONObject luck = api("luck/sign/libra/date/" + today);
		// Each luck view must show the server's value for the key at the same index.
		for (int i = 0; i < LUCK_VIEWS.length; i++) {
			assertEquals(luck.getString(LUCK_KEYS[i]), text(screen, LUCK_VIEWS[i]));
		}
		assertTrue(luckShown(activity));
	}

	@Test
	public void choosingAPeriodReloadsItsPagesWithLuckOnlyForDays() throws Exception {
		MainActivity activity = launch().get();
		// Navigation item 3 gives five pages and hides luck; item 1 brings back the eight daily
		// pages with luck. Services are run after each choice, because each choice starts a new
		// request.
		activity.getSupportActionBar().setSelectedNavigationItem(3);
		Device.runServices();
		assertEquals(Arrays.asList("Common", "Business", "Travel", "Flirt", "Romantic"), titles(activity));
		assertFalse(luckShown(activity));

		activity.getSupportActionBar().setSelectedNavigationItem(1);
		Device.runServices();
		assertEquals(DAILY, titles(activity));
		assertTrue(luckShown(activity));
	}

	@Test
	public void choosingASignFromTheMenuReloads() throws Exception {
		MainActivity activity = launch().get();
		activity.findViewById(R.id.iv_sign).performClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter rows = menu.getListView().getAdapter();
		assertEquals(12, rows.getCount());
		// Row 4 of the twelve-row sign menu is Leo, with drawable s5; clicking it must reload the
		// pages with the leo texts.
		View leo = rows.getView(4, null, new android.widget.FrameLayout(activity));
		assertEquals("Leo", text(leo, R.id.tv_sign_name));
		assertEquals(R.drawable.s5, imageOf(leo.findViewById(R.id.iv_sign)));

		shadowOf(menu).clickOnItem(4);
		Device.runServices();
		assertEquals(R.drawable.s5, imageOf(activity.findViewById(R.id.iv_sign)));
		assertEquals(api("daily/sign/leo/date/" + today).getString("common"), page(activity));
	}

	@Test
	public void updateFromTheMenuRequestsAgain() throws Exception {
		MainActivity activity = launch().get();
		shadowOf(activity).clickMenuItem(R.id.abs_menu_update);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Update shows a dialog at once and starts two services, counted before any of them has
		// run.
		assertEquals(2, startedServices());
	}

	@Test
	public void tappingALuckSymbolToastsItsMeaning() throws Exception {
		MainActivity activity = launch().get();
		String symbol = api("luck/sign/aries/date/" + today).getString("health");
		// tv_luck5 pairs with the health key. The symbol's index among the three luck symbols
		// picks both the expected word and the expected icon.
		activity.findViewById(R.id.tv_luck5).performClick();
		int word = Arrays.asList("+", "-", "\u00b0").indexOf(symbol);
		assertEquals("Health: " + new String[] { "lucky", "unlucky", "neutral" }[word], ShadowToast.getTextOfLatestToast());
		// The toast view is the text view that DeviceTextToast supplies, with the icon as child 0
		// and the message text as child 1.
		ViewGroup view = (ViewGroup) ShadowToast.getLatestToast().getView();
		assertEquals(new int[] { R.drawable.plus, R.drawable.minus, R.drawable.neutral }[word], imageOf(view.getChildAt(0)));
		assertEquals(ShadowToast.getTextOfLatestToast(), ((TextView) view.getChildAt(1)).getText().toString());
	}

	@Test
	public void sidePanelsTurnThePages() throws Exception {
		MainActivity activity = launch().get();
		// The right panel moves to the next page, the love text; the left panel moves back to page
		// 0.
		activity.findViewById(R.id.luck_panel_right).performClick();
		assertEquals(api("daily/sign/aries/date/" + today).getString("love"), page(activity));
		activity.findViewById(R.id.luck_panel_left).performClick();
		assertEquals(0, pager(activity).getCurrentItem());
	}

	@Test
	public void shareSendsTheCurrentPageThroughAChooser() throws Exception {
		MainActivity activity = launch().get();
		// Share is fired through the window's options panel. The started activity is a chooser
		// that wraps the ACTION_SEND intent with subject and text built from the period and the
		// current page.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.abs_menu_share, 0);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String period = text(activity.getWindow().getDecorView(), R.id.tv_period);
		assertEquals("Aries: Common horoscope for " + period, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Aries, " + period + ". Common: " + page(activity), send.getStringExtra(Intent.EXTRA_TEXT));
		// A successful share must leave no toast behind.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOffersRatingAndAReplyByMail() throws Exception {
		MainActivity activity = launch().get();
		shadowOf(activity).clickMenuItem(R.id.abs_menu_about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("About Valrolix", shadowOf(about).getTitle());

		about.findViewById(R.id.btn_rate).performClick();
		// The rate dialog's content holds its buttons in one layout; children 1 to 3 are the three
		// choices checked below.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Rate Valrolix", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertEquals("Rate now", ((Button) buttons.getChildAt(1)).getText());
		assertEquals("Remind me later", ((Button) buttons.getChildAt(2)).getText());
		assertEquals("No, thanks", ((Button) buttons.getChildAt(3)).getText());

		about.findViewById(R.id.btn_reply).performClick();
		// Reply also goes through a chooser; the mail intent is its EXTRA_INTENT.
		Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void ratePromptComesAfterSevenLaunchesAndThreeDays() throws Exception {
		// Milliseconds in a day. With 6 launches stored and the first date two days back, the
		// launch gives no prompt. Moving the first date to three days back makes the next launch
		// show the rate dialog.
		long day = 24 * 60 * 60 * 1000L;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("key.rater.launchcount", 6)
				.putLong("key.rater.firstdate", System.currentTimeMillis() - 2 * day).commit();
		launch();
		// Advances the main looper's clock by five seconds, so a delayed prompt has its chance to
		// appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotEquals("Rate Valrolix", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("key.rater.firstdate", System.currentTimeMillis() - 3 * day).commit();
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("Rate Valrolix", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void offlineShowsTheErrorPageWithoutARequest() throws Exception {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app is offline: it toasts, starts no service and fills the
		// pager with the error page.
		shadowOf(network).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		assertEquals(0, startedServices());
		// Idling lets posted work run before the single error page is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager(activity).getAdapter().getCount());
		assertEquals("The horoscope could not be received. Try again later.", page(activity));
	}

	@Test
	public void rotationKeepsTheDataWithoutARequest() throws Exception {
		ActivityController<MainActivity> controller = launch();
		String shown = page(controller.get());
		String luck = text(controller.get().getWindow().getDecorView(), R.id.tv_luck0);

		// Rotation is simulated by switching to landscape qualifiers and recreating the activity.
		// The same page must come back without any service being started, and landscape shows the
		// luck views in the top and bottom panels.
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		assertEquals(shown, page(controller.get()));
		// A short idle lets posted work run before the started services are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		MainActivity activity = controller.get();
		assertEquals(0, startedServices());
		assertEquals(DAILY, titles(activity));
		assertEquals(shown, page(activity));
		assertEquals(luck, text(activity.findViewById(R.id.luck_panel_top), R.id.tv_luck0));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.luck_panel_bottom).getVisibility());
	}
}
