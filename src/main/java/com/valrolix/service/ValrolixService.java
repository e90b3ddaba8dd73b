/*
 * Runs on the IntentService worker thread and routes each incoming intent by its action to a new
 * HoroscopeHandler or LuckHandler. It passes along the application context and the ResultReceiver
 * that the caller stored under EXTRA_STATUS_RECEIVER. Intents with a null or empty action are
 * ignored.
 */
package com.valrolix.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Process;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.valrolix.HApplication;
import com.valrolix.handler.HoroscopeHandler;
import com.valrolix.handler.LuckHandler;

public class ValrolixService extends IntentService{
	
	public static final String EXTRA_REQUEST_ID = HApplication.PACKAGE.concat(".EXTRA_REQUEST_ID");
	public static final String EXTRA_STATUS_RECEIVER = HApplication.PACKAGE.concat(".STATUS_RECEIVER");
    public static final String SERVICE_NAME = "ValrolixIntentService";

	private static final String TAG = "{ValrolixService}";

	public ValrolixService() {
		super(SERVICE_NAME);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// Lowers this worker thread's priority so the handler work yields to foreground threads.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action))
		{
			Log.w(TAG, action);
			ResultReceiver rec = getReceiver(intent);
            // The two checks run independently, and an action that matches neither sends no reply
            // to the receiver.
            if (HoroscopeHandler.ACTION_GET_HOROSCOPES.equals(action))
            	(new HoroscopeHandler()).execute(intent, getApplicationContext(), rec);
            if (LuckHandler.ACTION_GET_LUCK.equals(action))
            	(new LuckHandler()).execute(intent, getApplicationContext(), rec);

		}
	}
	
	private ResultReceiver getReceiver(Intent intent)
	{
		return (ResultReceiver)intent.getParcelableExtra(EXTRA_STATUS_RECEIVER);
	}
	

	
}
