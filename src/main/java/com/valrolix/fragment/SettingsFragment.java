package com.valrolix.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.valrolix.R;

/**
 * Preference flow. Settings fragment for Settings activity
 */
public class SettingsFragment extends PreferenceFragment {
	
	/* TAG */
	private static final String TAG = "{SettingsFragment}";
	
	/**
	 * Loads preferences from resources
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come after super.onCreate, which sets up the preference manager that this XML is
		// loaded into.
		addPreferencesFromResource(R.xml.preferences);
	}
}
