package com.valrolix.data;

import android.content.Context;

import com.valrolix.R;
import com.valrolix.core.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data class. Except instances for horoscopes
 */
public class Horoscope {
	
	//TAG
	private static final String TAG = "{Horoscope}";
	
	//Equals for horoscope types
	private static HashMap<String, Integer> hTypeEquals = new HashMap<String, Integer>(15);

	static {
		// Keys are horoscope type strings. A type not listed here shows as "Undefined horoscope".
		// Twelve entries fit the capacity of 15 (table 16, resize threshold 12) without rehashing.
		hTypeEquals.put(Constants.JH_KEY_COMMON, R.string.horoscope_type_common);
        hTypeEquals.put(Constants.JH_KEY_LOVE, R.string.horoscope_type_love);
        hTypeEquals.put(Constants.JH_KEY_BUSINESS,R.string.horoscope_type_business);
        hTypeEquals.put(Constants.JH_KEY_TRAVEL, R.string.horoscope_type_travel);
        hTypeEquals.put(Constants.JH_KEY_FLIRT, R.string.horoscope_type_flirt);
        hTypeEquals.put(Constants.JH_KEY_CAREER, R.string.horoscope_type_career);
        hTypeEquals.put(Constants.JH_KEY_ROMANTIC, R.string.horoscope_type_romantic);
        hTypeEquals.put(Constants.JH_KEY_FINANCE, R.string.horoscope_type_finance);
        hTypeEquals.put(Constants.JH_KEY_FOOD, R.string.horoscope_type_food);
        hTypeEquals.put(Constants.JH_KEY_COUPLES, R.string.horoscope_type_couples);
        hTypeEquals.put(Constants.JH_KEY_QUICKIE, R.string.horoscope_type_quickie);
        hTypeEquals.put(Constants.JH_KEY_FITNESS, R.string.horoscope_type_fitness);
    }
	
	//Private part
	private String type;
	private String text;
	
	//Constructor
	public Horoscope(String keyType, String data) {
		type = keyType;
		text = data;
	}
	
	//Methods
	/**
	 * Get horoscope type as json string object
	 * @return String type
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * Get horoscope text as json string object
	 * @return String text
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * Get horoscope type in clean format
	 * @param context
	 * @return String type formatted
	 */
	public String getTypeString(Context context) {
		// Unknown and null types both return the fixed text, which is not taken from string
		// resources.
		return hTypeEquals.containsKey(this.type) ?
               context.getString(hTypeEquals.get(this.type)) : "Undefined horoscope";
	}
	
	/**
	 * Get horoscope package with error message
	 * @param context
	 * @return List<Horoscope> with 1 error object
	 */
	public static List<Horoscope> getErrorPackageInstance(Context context) {
		String strError = context.getString(R.string.error_cant_receive);
		List<Horoscope> errscope = new ArrayList<Horoscope>(1);
		// The type "error" has no entry in hTypeEquals, so this object's getTypeString gives
		// "Undefined horoscope"; the localized message is in the text.
		errscope.add(new Horoscope("error", strError));
		return errscope;
	}
	
}
