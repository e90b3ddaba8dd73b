/*
 * Checks that choices made on the preferences screen reach MainActivity when it comes back. The
 * loaded main screen's preferences item is clicked, and the intent it started builds
 * PreferencesActivity while the main activity is paused and stopped. There the sign is changed,
 * and the daily love page and luck are switched off. After restart, the main screen must show leo,
 * seven pages without Love and no luck panels.
 */
package com.valrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.valrolix.R;
import com.valrolix.host.AppStart;
import com.valrolix.host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import api.HoroscopeServer;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

	/** Taps the preference's row in the list */
	private static void tap(PreferenceFragment fragment, String key) {
		// Finds the row whose adapter item is the very Preference object for the key and clicks it
		// through the list, the way the preference list handles a tap; a key not in the list taps
		// nothing.
		ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == fragment.findPreference(key)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
	}

	@Test
	public void preferencesTakeEffectBackOnTheMainScreen() throws Exception {
		HoroscopeServer.ensureRunning();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Device.runServices();
		shadowOf(main.get()).clickMenuItem(R.id.abs_menu_preferences);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		main.pause().stop();

		PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
		PreferenceFragment fragment = (PreferenceFragment) preferences.getFragmentManager()
				.findFragmentById(android.R.id.content);
		tap(fragment, "key.sign");
		shadowOf(Looper.getMainLooper()).idle();
		// Item 4 of the sign list dialog is the one the final assertions expect as leo with
		// drawable s5.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		tap(fragment, "key.daily.love");
		tap(fragment, "key.luck");
		preferences.finish();

		main.restart().start().resume();
		// Coming back with a changed sign starts a new request, which runServices completes before
		// the screen is checked.
		Device.runServices();
		MainActivity activity = main.get();
		assertEquals(R.drawable.s5, MainActivityTest.imageOf(activity.findViewById(R.id.iv_sign)));
		assertEquals(Arrays.asList("Common", "Finance", "Career", "Flirt", "Food", "Couples", "Quickie"),
				AppStart.titles(activity));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(MainActivityTest.api("daily/sign/leo/date/" + today).getString("common"),
				AppStart.page(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.luck_panel_left).getVisibility());
		// isShown is false when the view or any ancestor is not visible.
		assertFalse(activity.findViewById(R.id.luck_panel_right).isShown());
	}
}
