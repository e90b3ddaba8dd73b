package com.valrolix.service;

import android.content.Intent;
import android.os.Bundle;

/**
 * The listener callback interface.
 */
public interface ServiceCallbackListener {
	
	/**
	 * Callback method for receiving service result.
	 * 
	 * @param requestId
	 *            the request id received earlier
	 * @param req
	 *            the original request intent
	 * @param resultCode
	 *            the result code received
	 * @param data
	 *            the {@code Bundle} containing result of processing operation
	 */
	void onServiceCallback(int requestId, Intent req, int resultCode, Bundle data);
}
