/*
 * Shows SettingsFragment as the whole window by putting it in place of android.R.id.content when
 * the activity is created.
 */
package com.valrolix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valrolix.fragment.SettingsFragment;

/**
 * Preferences window, shows SettingsFragment
 */
public class PreferencesActivity extends Activity {

	private static final String TAG = "{PreferencesActivity}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsFragment()).commit();
	}
}
