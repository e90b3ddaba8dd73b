/*
 * Static helpers used around the app: a network check, an error string built from a template, and
 * mappings from ZodiacSign to its number, drawable and localized name. getSignByNumber and
 * getNumberBySign are inverses over 1 to 12, and each mapping sends anything unmatched to aries,
 * so an out-of-range number still yields a usable sign. isLuckedTime and getNavIndexByPeriod
 * classify DateUtils.HoroscopeTime values, and the latter returns -1 for periods with no
 * navigation slot. Every method is stateless and can be called in any order.
 */
package com.valrolix.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valrolix.R;

/**
 * Additional core properties and methods
 */
public class Utils {
	
	/**
	 * Check network connection
	 * @param context
	 * @return true - if network is available
	 */
	public static boolean isOnline(Context context) {
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// must come before isConnectedOrConnecting; a network that is still connecting also counts
		// as online here.
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
		return false;
	}
	
	/**
	 * Get JSON formatted error
	 * @param errorId
	 * @return String of json error
	 */
	public static String getJsonError(int errorId) {
		// errorId+"" turns the int into its decimal text, e.g. 404 becomes "404", and replace
		// swaps every occurrence of the literal "{error_id}" in a new string, leaving the template
		// constant itself unchanged.
		return Constants.ERROR_JSON_TEMPLATE.replace("{error_id}", errorId+"");
	}
	
	/**
	 * Get zodiac sign by int number
	 * @param number
	 * @return ZodiacSign instance
	 */
	public static ZodiacSign getSignByNumber(int number) {
		ZodiacSign sign;
		// Numbering starts at 1 for aries; 1 and every value outside 2..12, such as 0, 13 or a
		// negative, fall through to aries, so callers cannot detect a bad number from the result.
		switch (number) {
			case 2:
				sign = ZodiacSign.taurus; 
				break;
			case 3:
				sign = ZodiacSign.gemini;
				break;
			case 4:
				sign = ZodiacSign.cancer;
				break;
			case 5:
				sign = ZodiacSign.leo;
				break;
			case 6:
				sign = ZodiacSign.virgo;
				break;
			case 7:
				sign = ZodiacSign.libra;
				break;
			case 8:
				sign = ZodiacSign.scorpio;
				break;
			case 9:
				sign = ZodiacSign.sagittarius;
				break;
			case 10:
				sign = ZodiacSign.capricorn;
				break;
			case 11:
				sign = ZodiacSign.aquarius;
				break;
			case 12:
				sign = ZodiacSign.pisces;
				break;
			case 1:
			default:
				sign = ZodiacSign.aries;
				break;
		}
		return sign;
	}
	
	/**
	 * Get zodiac sign number by ZodiacSign
	 * @param sign
	 * @return int number
	 */
	public static int getNumberBySign(ZodiacSign sign) {
		int number;
		// Switching on a null sign throws NullPointerException before any case runs; aries gives
		// 1, and e.g. pisces gives 12, which getSignByNumber(12) turns back into pisces.
		switch (sign) {
			case taurus:
				number = 2;
				break;
			case gemini:
				number = 3;
				break;
			case cancer:
				number = 4;
				break;
			case leo:
				number = 5;
				break;
			case virgo:
				number = 6;
				break;
			case libra:
				number = 7;
				break;
			case scorpio:
				number = 8;
				break;
			case sagittarius:
				number = 9;
				break;
			case capricorn:
				number = 10;
				break;
			case aquarius:
				number = 11;
				break;
			case pisces:
				number = 12;
				break;
			case aries:
			default:
				number = 1;
				break;
		}
		return number;
	}
	
	/**
	 * Get drawable int resource by ZodiacSign
	 * @param sign
	 * @return int drawable resource
	 */
	public static int getDrawableResBySign(ZodiacSign sign) {
		int drawableRes;
		// Drawable names follow the same numbering as getNumberBySign, so s1 goes with aries and
		// s12 with pisces.
		switch (sign) {
			case taurus:
				drawableRes = R.drawable.s2;
				break;
			case gemini:
				drawableRes = R.drawable.s3;
				break;
			case cancer:
				drawableRes = R.drawable.s4;
				break;
			case leo:
				drawableRes = R.drawable.s5;
				break;
			case virgo:
				drawableRes = R.drawable.s6;
				break;
			case libra:
				drawableRes = R.drawable.s7;
				break;
			case scorpio:
				drawableRes = R.drawable.s8;
				break;
			case sagittarius:
				drawableRes = R.drawable.s9;
				break;
			case capricorn:
				drawableRes = R.drawable.s10;
				break;
			case aquarius:
				drawableRes = R.drawable.s11;
				break;
			case pisces:
				drawableRes = R.drawable.s12;
				break;
			case aries:
			default:
				drawableRes = R.drawable.s1;
				break;
		}
		return drawableRes;
	}
	
	/**
	 * Get string name by ZodiacSign
	 * @param context
	 * @param sign
	 * @return String name of sign
	 */
	public static String getSignName(Context context, ZodiacSign sign) {
		String signName;
		// Each name is read from a string resource through the context, so the context must be
		// non-null and the text follows the current resource configuration.
		switch (sign) {
			case taurus:
				signName = context.getString(R.string.horoscope_sign_taurus);
				break;
			case gemini:
				signName = context.getString(R.string.horoscope_sign_gemini);
				break;
			case cancer:
				signName = context.getString(R.string.horoscope_sign_cancer);
				break;
			case leo:
				signName = context.getString(R.string.horoscope_sign_leo);
				break;
			case virgo:
				signName = context.getString(R.string.horoscope_sign_virgo);
				break;
			case libra:
				signName = context.getString(R.string.horoscope_sign_libra);
				break;
			case scorpio:
				signName = context.getString(R.string.horoscope_sign_scorpio);
				break;
			case sagittarius:
				signName = context.getString(R.string.horoscope_sign_sagittarius);
				break;
			case capricorn:
				signName = context.getString(R.string.horoscope_sign_capricorn);
				break;
			case aquarius:
				signName = context.getString(R.string.horoscope_sign_aquarius);
				break;
			case pisces:
				signName = context.getString(R.string.horoscope_sign_pisces);
				break;
			case aries:
			default:
				signName = context.getString(R.string.horoscope_sign_aries);
				break;
		}
		return signName;
	}
	
	/**
	 * Check for the possibility of obtaining the information about luck
	 * @param time
	 * @return boolean
	 */
	public static boolean isLuckedTime(DateUtils.HoroscopeTime time) {
		boolean isLucked = false;
		// Only the four single-day periods return true; any other period, and a null time, return
		// false because equals is called on the constant rather than on the argument.
		if ( DateUtils.HoroscopeTime.HD_TODAY.equals(time) || DateUtils.HoroscopeTime.HD_TOMORROW.equals(time) 
				|| DateUtils.HoroscopeTime.HD_YESTERDAY.equals(time) || DateUtils.HoroscopeTime.HD_AFTERTOMORROW.equals(time) ) {
			isLucked = true;
		}
		return isLucked;
	}
	
	/**
	 * Get navigation selected index by HoroscopeTime
	 * @param time
	 * @return int navigation selected index
	 */
	public static int getNavIndexByPeriod(DateUtils.HoroscopeTime time) {
		int navIndex;
		// Indices 0 to 4 follow the order today, tomorrow, after tomorrow, this week, month;
		// HD_YESTERDAY and any other period return -1, and a null time throws
		// NullPointerException.
		switch (time) {
			case HD_TODAY:
				navIndex = 0;
				break;
			case HD_TOMORROW:
				navIndex = 1;
				break;
			case HD_AFTERTOMORROW:
				navIndex = 2;
				break;
			case HD_THISWEEK:
				navIndex = 3;
				break;
			case HD_MONTH:
				navIndex = 4;
				break;
			default:
				navIndex = -1;
				break;
		}
		return navIndex;
	}
	
}
