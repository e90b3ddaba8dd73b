/*
 * Holds ten luck fields read from a JSON object as a String-to-String map, exposed through one
 * getter per key. isCorrectJson checks that all ten keys are present so a caller can reject
 * incomplete JSON before constructing; the constructor itself does not throw on a missing key.
 * Being a HashMap and Serializable, an instance can be placed in a Bundle, as LuckHandler does.
 */
package com.valrolix.data;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data class. Except instances for luck information
 */
public class Luck extends HashMap<String, String> implements Serializable {

	/** Serial*/
	static final long serialVersionUID = 15112012L;
	
	/** Array size */
	private static final int LUCK_COUNT = 10;
	
	/** Keys */
	private static final String KEY_PERSON = "person";
	private static final String KEY_FINANCE = "finance";
	private static final String KEY_TRAVEL = "travel";
	private static final String KEY_FAMILY = "family";
	private static final String KEY_LOVE = "love";
	private static final String KEY_HEALTH = "health";
	private static final String KEY_EDUCATION = "education";
	private static final String KEY_DANGER = "danger";
	private static final String KEY_WORK = "work";
	private static final String KEY_FRIENDS = "friends";
	
	/**
	 * Constructor with json object
	 * @param json JSONObject instance
	 */
	public Luck(JSONObject json) {
		// Initial capacity sized for the ten keys stored below.
		super(LUCK_COUNT);
		try {
			// Keys are copied in this order, and the first getString that fails throws
			// JSONException, which is caught below; entries before it stay and later ones are
			// never added, e.g. a missing "love" leaves person, finance, travel and family set and
			// the other six absent.
			this.put(KEY_PERSON, json.getString(KEY_PERSON));
			this.put(KEY_FINANCE, json.getString(KEY_FINANCE));
			this.put(KEY_TRAVEL, json.getString(KEY_TRAVEL));
			this.put(KEY_FAMILY, json.getString(KEY_FAMILY));
			this.put(KEY_LOVE, json.getString(KEY_LOVE));
			this.put(KEY_HEALTH, json.getString(KEY_HEALTH));
			this.put(KEY_EDUCATION, json.getString(KEY_EDUCATION));
			this.put(KEY_DANGER, json.getString(KEY_DANGER));
			this.put(KEY_WORK, json.getString(KEY_WORK));
			this.put(KEY_FRIENDS, json.getString(KEY_FRIENDS));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** TAG */	
	private static final String TAG = "{Luck}";
	
	/**
	 * Check json correction
	 * @param json
	 * @return Boolean true - if correct
	 */
	public static Boolean isCorrectJson(JSONObject json){
		// Needs a non-null json; returns true only when every one of the ten keys exists, and
		// checks key presence alone, not the values.
		if ( json.has(KEY_PERSON) && json.has(KEY_FINANCE) && json.has(KEY_TRAVEL) 
				&& json.has(KEY_FAMILY) && json.has(KEY_LOVE) && json.has(KEY_HEALTH) 
				&& json.has(KEY_EDUCATION) && json.has(KEY_DANGER) && json.has(KEY_WORK) 
				&& json.has(KEY_FRIENDS) ) {
			return true;
		}
		return false;
	}
	
	/** Methods */
	public String getLuckPerson() {
		// Each getter returns null for a key the constructor did not manage to store.
		return this.get(KEY_PERSON);
	}
	
	public String getLuckFinance() {
		return this.get(KEY_FINANCE);
	}
	
	public String getLuckTravel() {
		return this.get(KEY_TRAVEL);
	}
	
	public String getLuckFamily() {
		return this.get(KEY_FAMILY);
	}
	
	public String getLuckLove() {
		return this.get(KEY_LOVE);
	}
	
	public String getLuckHealth() {
		return this.get(KEY_HEALTH);
	}
	
	public String getLuckEducation() {
		return this.get(KEY_EDUCATION);
	}
	
	public String getLuckDanger() {
		return this.get(KEY_DANGER);
	}
	
	public String getLuckWork() {
		return this.get(KEY_WORK);
	}
	
	public String getLuckFriends() {
		return this.get(KEY_FRIENDS);
	}
	
	/**
	 * toString() overriding
	 * @return String string presenting
	 */
	@Override
	public String toString() {
		// Each pair is followed by ", ", including the last one, and an absent value prints as
		// null.
		String result = "";
		result += "{ " + KEY_PERSON + " : " + getLuckPerson() + " }, ";
		result += "{ " + KEY_FINANCE + " : " + getLuckFinance() + " }, ";
		result += "{ " + KEY_TRAVEL + " : " + getLuckTravel() + " }, ";
		result += "{ " + KEY_FAMILY + " : " + getLuckFamily() + " }, ";
		result += "{ " + KEY_LOVE + " : " + getLuckLove() + " }, ";
		result += "{ " + KEY_HEALTH + " : " + getLuckHealth() + " }, ";
		result += "{ " + KEY_EDUCATION + " : " + getLuckEducation() + " }, ";
		result += "{ " + KEY_DANGER + " : " + getLuckDanger() + " }, ";
		result += "{ " + KEY_WORK + " : " + getLuckWork() + " }, ";
		result += "{ " + KEY_FRIENDS + " : " + getLuckFriends() + " }, ";
		return result;
	}
}
