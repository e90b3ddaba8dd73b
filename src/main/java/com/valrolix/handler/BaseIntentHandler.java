package com.valrolix.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Base of the handlers that ValrolixService runs for an intent; results go back to the
 * intent's ResultReceiver.
 */
public abstract class BaseIntentHandler {

	/** TAG */
	private static final String TAG = "{BaseIntentHandler}";

	/** Receiver of the results, may be null */
	private ResultReceiver callback;

	/**
	 * Keeps the receiver and runs the handler's task
	 * @param intent input Intent
	 * @param context input Context
	 * @param callback ResultReceiver for postback, may be null
	 */
	public final void execute(Intent intent, Context context, ResultReceiver callback) {
		this.callback = callback;
		doExecute(intent, context, callback);
	}

	/**
	 * The handler's task
	 */
	public abstract void doExecute(Intent intent, Context context, ResultReceiver callback);

	/**
	 * Sends the result code and data to the receiver, if there is one
	 */
	protected void sendUpdate(int resultCode, Bundle data) {
		if (callback != null) {
			callback.send(resultCode, data);
		}
	}
}
