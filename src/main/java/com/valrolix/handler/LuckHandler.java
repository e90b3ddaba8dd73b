package com.valrolix.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.valrolix.HApplication;
import com.valrolix.data.Luck;

/**
 * Handler class for background task of getting luck information
 * 
 * @see BaseIntentHandler
 */
public class LuckHandler extends BaseIntentHandler {
	//Custom TAG
	private static final String TAG = "{LuckHandler}";
	
	/** Action Intent name */
	public final static String ACTION_GET_LUCK = HApplication.PACKAGE.concat(".ACTION_GET_LUCK");
	
	/** Result data key name */
	public final static String KEY_LUCK = HApplication.PACKAGE.concat(".RESULT_LUCK_DATA");
	
	/**
	 * Gets luck information and sends it back, 0 - success, 1 - failure
	 */
	@Override
	public void doExecute(Intent intent, Context context, ResultReceiver callback) {
		HApplication app = HApplication.getApplication(context);
		// A null result is the only failure signal. Codes match HoroscopeHandler: 0 for success, 1
		// for failure.
		Luck lucked = app.getApi().getLuck();
		if (lucked != null) {
			// Positive result
			Bundle data = new Bundle();
			// Luck is a Serializable HashMap, so it goes into the Bundle as is; receivers read it
			// back under KEY_LUCK.
			data.putSerializable(KEY_LUCK, lucked);
			sendUpdate(0, data);
		} else {
			// Bad scenario...
			sendUpdate(1, null);
		}
	}

}
