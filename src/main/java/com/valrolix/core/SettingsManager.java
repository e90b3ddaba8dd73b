/*
 * Reads and writes app settings in the default SharedPreferences: the chosen zodiac sign, whether
 * luck is shown, which horoscope types each period shows and in what order, per-widget settings,
 * and counters for rating prompts. Order lists are built from the base lists in Constants and
 * filtered by per-type boolean flags. updateOrderLists writes them back into static Constants
 * fields that other code reads. WidgetConfig and RaterConfig are light views over the same
 * preferences, and each of their writes commits immediately. getWidgetNextItemType cycles a widget
 * through its period's order list and stores the new position.
 */
package com.valrolix.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valrolix.core.DateUtils.HoroscopeTime;

import java.util.ArrayList;
import java.util.List;

public class SettingsManager {

	private static final String TAG = "{SettingsManager}";
	
	private static final String KEY_SIGN = "key.sign";
	private static final String KEY_LUCK = "key.luck";
	
	private final static String PREFIX_DAILY = "key.daily.";
	private final static String PREFIX_WEEKLY = "key.weekly.";
	private final static String PREFIX_MONTHLY = "key.monthly.";
	private final static String PREFIX_YEARLY = "key.yearly.";
	
	private final static String KEY_WIDGET_SIGN = "key.widget.sign.";
	private final static String KEY_WIDGET_PERIOD = "key.widget.period.";
	private final static String KEY_WIDGET_BACKGROUND = "key.widget.background.";
	private final static String KEY_WIDGET_CURRENTITEM = "key.widget.currentitem.";
	
	private final static String KEY_RATER_FIRST_DATE = "key.rater.firstdate";
	private final static String KEY_RATER_LAUNCH_COUNT = "key.rater.launchcount";
	private final static String KEY_RATER_DONTSHOW = "key.rater.dontshow";
	
	private SharedPreferences preferences;
	
	public SettingsManager(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);		
	}
	
	public ZodiacSign getCurrentSign() {
		int signId = getSavedSign();
		return Utils.getSignByNumber(signId);
	}
	
	public Boolean isDisplayLuck() {				
        return preferences.getBoolean(KEY_LUCK, true);
	}
	
	private int getSavedSign() {
        // The sign is stored as a string such as "5" and parsed; "1" is used when unset, and a
        // non-numeric value throws NumberFormatException.
        return Integer.parseInt(preferences.getString(KEY_SIGN, "1"));
	}
	
	/**
	 * The shared Constants lists change only here, so this must run again after any per-type flag
	 * changes.
	 */
	public void updateOrderLists() {
		Constants.HK_ORDERLIST_DAILY = getDailyOrders();
		Constants.HK_ORDERLIST_WEEKLY = getWeeklyOrders();
		Constants.HK_ORDERLIST_MONTHLY = getMonthlyOrders();
		Constants.HK_ORDERLIST_YEARLY = getYearlyOrders();
	}
	
	private ArrayList<String> getDailyOrders() {
		return getOrders(PREFIX_DAILY, Constants.HK_ORDERLIST_DAY);
	}
	
	private ArrayList<String> getWeeklyOrders() {
		return getOrders(PREFIX_WEEKLY, Constants.HK_ORDERLIST_WEEK);
	}
	
	private ArrayList<String> getMonthlyOrders() {
		return getOrders(PREFIX_MONTHLY, Constants.HK_ORDERLIST_MONTH);
	}
	private ArrayList<String> getYearlyOrders() {
		return getOrders(PREFIX_YEARLY, Constants.HK_ORDERLIST_YEAR);
	}
	
	/**
	 * The first base entry is always kept; each later one is kept unless the flag prefix+key is
	 * stored as false, and unset flags count as enabled. Example: prefix "key.daily." with base
	 * [a, b, c] and key.daily.b set to false gives [a, c]. The base list must hold at least one
	 * entry.
	 */
	private ArrayList<String> getOrders(String prefix, List<String> orders) {
		ArrayList<String> types = new ArrayList<String>();
		types.add(orders.get(0));
		for(int i=1; i < orders.size(); i++) {
			String key = orders.get(i);
			boolean enabled = preferences.getBoolean(prefix.concat(key), true);
			if(enabled) types.add(key);
		}		
		return types;
		
	}
	
	public WidgetConfig getWidgetConfig(int widgetId) {
		return WidgetConfig.newInstance(widgetId, preferences);
	}
	
	/**
	 * Each put commits on its own, so the three values are written in three separate commits.
	 */
	public void addWidgetConfig(int widgetId, ZodiacSign sign, HoroscopeTime period, int backgroundId) {
		WidgetConfig config = WidgetConfig.newInstance(widgetId, preferences);
		
		config.putWidgetSign(sign);
		config.putWidgetKeyPeriod(period);
		config.putWidgetKeyBackground(backgroundId);
	}
	
	public void removeWidgetConfig(int widgetId) {
		WidgetConfig.newInstance(widgetId, preferences).remove();
	}
	
	public boolean isWidgetConfigExists(int widgetId) {
		return WidgetConfig.newInstance(widgetId, preferences).exists();
	}
	
	/**
	 * Yearly and any other period return JH_KEY_COMMON without storing anything. Otherwise the
	 * current type advances to the next entry and wraps to the first. With orders [x, y, z], a
	 * current z (the last index) or a type not in the list gives x, and a current x gives y.
	 */
	public String getWidgetNextItemType(int widgetId) {
		WidgetConfig config = WidgetConfig.newInstance(widgetId, preferences);
		String nextype;
		String curtype = config.getWidgetCurrentType();
				
		ArrayList<String> orders;
		
		switch (config.getWidgetPeriod()) {
		case HD_TODAY:
			orders = getDailyOrders();
			break;
		case HD_THISWEEK:
			orders = getWeeklyOrders();
			break;
		case HD_MONTH:
			orders = getMonthlyOrders();
			break;	
		default:
			return Constants.JH_KEY_COMMON;
		}

		int index = orders.indexOf(curtype);
		
		if(index >=0 && index < orders.size()-1) {
			nextype = orders.get(index+1);
		} else {
			nextype = orders.get(0);
		}
		
		// When no current item has been stored yet, this call yields JH_KEY_COMMON and stores it,
		// so cycling starts from that value on later calls.
		if(!config.isCurrentTypeExists()) {
			nextype = Constants.JH_KEY_COMMON;
		}
		
		config.putWidgetKeyCurrentItem(nextype);
		return nextype;
	}
	
	public RaterConfig getRaterConfig() {
		return RaterConfig.getInstance(preferences);
	}
	
	
	/**
	 * Widget config class
	 */
	public static class WidgetConfig {		
		private String wKeySign;
		private String wKeyPeriod;
		private String wKeyBackground;
		private String wKeyCurrent;
		private SharedPreferences preferences;
		private int widgetid;

		public static WidgetConfig newInstance(int id, SharedPreferences preferences) {
			return new WidgetConfig(id, preferences);
		}
		
		WidgetConfig(int widgetId, SharedPreferences preferences) {
			// Keys end in the widget id, so widget 7 uses key.widget.sign.7 and configs of
			// different widgets never share entries.
			wKeySign = KEY_WIDGET_SIGN.concat(String.valueOf(widgetId));
			wKeyPeriod = KEY_WIDGET_PERIOD.concat(String.valueOf(widgetId));
			wKeyBackground = KEY_WIDGET_BACKGROUND.concat(String.valueOf(widgetId));
			wKeyCurrent = KEY_WIDGET_CURRENTITEM.concat(String.valueOf(widgetId));
			this.preferences = preferences;
			this.widgetid = widgetId;
		}
		
		void putWidgetSign(ZodiacSign sign) {
			preferences.edit().putString(wKeySign, sign.name()).commit();
		}
		
		void putWidgetKeyPeriod(HoroscopeTime period) {
			preferences.edit().putString(wKeyPeriod, period.name()).commit();
		}
		
		void putWidgetKeyBackground(int backgroundId) {
			preferences.edit().putInt(wKeyBackground, backgroundId).commit();
		}
		
		void putWidgetKeyCurrentItem(String type) {
			preferences.edit().putString(wKeyCurrent, type).commit();
		}
		
		public ZodiacSign getWidgetSign() {
			// Defaults to aries when unset; a stored name that matches no ZodiacSign constant
			// makes valueOf throw IllegalArgumentException.
			return ZodiacSign.valueOf(preferences.getString(wKeySign, ZodiacSign.aries.name()));
		}
		
		public HoroscopeTime getWidgetPeriod() {
			String strPeriod = preferences.getString(wKeyPeriod, HoroscopeTime.HD_TODAY.name());
			return HoroscopeTime.valueOf(strPeriod);
		}
		
		public int getWidgetBackgroundId() {		
			return preferences.getInt(wKeyBackground, 0);
		}
		
		public String getWidgetCurrentType() {		
			return preferences.getString(wKeyCurrent, Constants.JH_KEY_COMMON);
		}
		
		boolean isCurrentTypeExists() {
			return preferences.contains(wKeyCurrent);
		}
		
		public boolean exists() {
			// The current item key is not checked, so a config counts as existing once sign,
			// period and background are all stored.
			return (preferences.contains(wKeySign) && preferences.contains(wKeyPeriod) && preferences.contains(wKeyBackground));
		}
		
		void remove() {
			// Clears all four keys in one commit, including the current item that exists()
			// ignores.
			preferences.edit().remove(wKeySign)
				.remove(wKeyPeriod)
				.remove(wKeyBackground)
				.remove(wKeyCurrent)
				.commit();
		}
		
		@Override
		public String toString() {
			return "Widget config #" + widgetid + " -- " + wKeySign + " : " + getWidgetSign() + ", " +
					wKeyPeriod + " : " + getWidgetPeriod() + ", " +
					wKeyBackground + " : " + getWidgetBackgroundId();
		}
	}
	
	
	/**
	 * Rater config class
	 */
	public static class RaterConfig {
		private SharedPreferences preferences;
		
		static RaterConfig getInstance(SharedPreferences preferences) {
			return new RaterConfig(preferences);
		}
		
		public RaterConfig(SharedPreferences preferences) {
			this.preferences = preferences;
		}
		
		public boolean isDontShowAgain() {
			return preferences.getBoolean(KEY_RATER_DONTSHOW, false);
		}
		
		public void setDontShowAgain() {
			preferences.edit().putBoolean(KEY_RATER_DONTSHOW, true).commit();
		}
		
		/**
		 * Returns the stored count plus one, i.e. the count including a launch not yet recorded: a
		 * stored 0 gives 1.
		 */
		public int getLaunchCount() {
			return preferences.getInt(KEY_RATER_LAUNCH_COUNT, 0)+1;
		}
		
		public void incrementLaunchCount() {
			// Stores the stored count plus one by way of getLaunchCount: from 0 it writes 1, after
			// which getLaunchCount returns 2.
			int curcount = getLaunchCount();
			preferences.edit().putInt(KEY_RATER_LAUNCH_COUNT, curcount).commit();
		}
		
		public long getFirstLaunchDate() {
			// A result of 0 means no first launch date has been stored yet.
			return preferences.getLong(KEY_RATER_FIRST_DATE, 0);
		}
		
		public void setFirstLaunchDate(long time) {
			preferences.edit().putLong(KEY_RATER_FIRST_DATE, time).commit();
		}
	}
	
}
