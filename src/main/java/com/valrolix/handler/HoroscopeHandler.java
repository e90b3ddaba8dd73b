package com.valrolix.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.valrolix.HApplication;
import com.valrolix.data.Horoscope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Custom handler wrapper for IntentService class for managing horoscopes
 * 
 * @see HApplication
 */
public class HoroscopeHandler extends BaseIntentHandler {

	/** TAG */
	private static final String TAG = "{HoroscopeHandler}";
	
	/** Action Intent name */
	public final static String ACTION_GET_HOROSCOPES = HApplication.PACKAGE.concat(".ACTION_GET_HOROSCOPES");
	
	/** Result data key name */
	public final static String KEY_HOROSCOPES = HApplication.PACKAGE.concat(".HOROSCOPES");

	/**
     * Do task throughout HApplication interface
	 * @param intent input Intent
	 * @param context input Context
	 * @param callback ResultReceiver for postback
	 */
	@Override
	public void doExecute(Intent intent, Context context, ResultReceiver callback) {
		HApplication app = HApplication.getApplication(context);
		List<Horoscope> horoscopes = app.getApi().getHoroscopes();
		// Result code 0 - success, 1 - failure
		if (! Collections.EMPTY_LIST.equals(horoscopes) ) {
			Bundle data = new Bundle();
			// The cast requires getHoroscopes to return an ArrayList; any other List type throws
			// ClassCastException here.
			data.putSerializable(KEY_HOROSCOPES, (ArrayList<Horoscope>) horoscopes);
			sendUpdate(0, data);
		} else {
			sendUpdate(1, null);
		}
	}
	
}
