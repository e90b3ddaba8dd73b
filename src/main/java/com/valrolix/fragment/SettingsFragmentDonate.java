package com.valrolix.fragment;

import android.preference.PreferenceFragment;

/**
 * Settings fragment for Donate activity
 */
public class SettingsFragmentDonate extends PreferenceFragment {
}
