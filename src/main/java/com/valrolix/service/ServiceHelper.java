package com.valrolix.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.SparseArray;

import com.valrolix.handler.HoroscopeHandler;
import com.valrolix.handler.LuckHandler;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import eng.valrolix.service.ServiceAPI;

/**
 * The service helper class incapsulate access to service with intents and
 * pending results receivers, that fires events when service is ready
 */
public class ServiceHelper implements ServiceAPI {
	/** The Constant TAG. */
	private static final String TAG = "{ServiceHelper}";
	
	/** The application object. */
	private Application application;
	
	/** The current listeners. */
	private ArrayList<ServiceCallbackListener> currentListeners = new ArrayList<ServiceCallbackListener>();

	/** The pending activities. */
	private SparseArray<Intent> pendingActivities = new SparseArray<Intent>();
	
	/** The id counter. */
	private AtomicInteger idCounter = new AtomicInteger();

	/**
	 * Instantiates a new service helper.
	 * 
	 * @param application
	 *            the application object
	 */
	public ServiceHelper(Application application) {
		this.application = application;
	}

	/**
	 * Adds the listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addListener(ServiceCallbackListener listener) {
		currentListeners.add(listener);
	}
	
	/**
	 * Removes the listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void removeListener(ServiceCallbackListener listener) {
		currentListeners.remove(listener);
	}

	/**
	 * Checks if listener is active.
	 * 
	 * @param listener
	 *            the listener
	 * @return {@code true}, if listener is active
	 */
	public boolean isActiveListener(ServiceCallbackListener listener) {
		// Uses equals() on the live list, so a listener added twice counts until removed twice.
		return  (currentListeners.indexOf(listener) >= 0);
	}
	
	/**
	 * Checks if is request is pending.
	 * 
	 * @param requestId
	 *            the request id
	 * @return true, if is pending
	 */
	public boolean isPending(int requestId) {
		// False both for ids never issued and for ids whose result has already been delivered.
		return (pendingActivities.get(requestId) != null);
	}
	
	/**
	 * Creates new id value.
	 * 
	 * @return the new id value
	 */
	private int createId() {
		// Ids start at 0 and rise by one per request, for example 0, 1, 2.
		return idCounter.getAndIncrement();
	}
	
	/**
	 * Runs request and returns its identifier,
	 * 
	 * @param requestId
	 *            the request id
	 * @param intent
	 *            the request intent
	 * @return the request identifier
	 */
	private int runRequest(int requestId, Intent intent) {
		// Registered before the service starts, so a result can never arrive before its entry
		// exists.
		pendingActivities.append(requestId, intent);
		application.startService(intent);
		return requestId;
	}

    /**
     * Creates request intent from given parameters.
     * 
     * @param context
     *            the application context
     * @param action
     *            the request action
     * @param requestId
     *            the request id
     * @return the newly created request intent
     */
	private Intent createIntent(Context context, String action, final int requestId) {
		final Intent intent = new Intent(context, ValrolixService.class);
		intent.setAction(action);
		// new Handler() binds to the calling thread's Looper, so requests must come from a Looper
		// thread, and results are delivered on that thread.
		intent.putExtra(ValrolixService.EXTRA_STATUS_RECEIVER, new ResultReceiver(
			new Handler()) {

			@Override
			protected void onReceiveResult(int resultCode, Bundle data) {
				final Intent orgIntent = pendingActivities.get(requestId);
				// Only the first result for an id reaches listeners; removing the entry makes
				// later results for that id no-ops.
				if (isPending(requestId)) {
					pendingActivities.remove(requestId);
					// Every listener receives every result and must filter by requestId. Listeners
					// must not be added or removed inside the callback, because this loop walks
					// the live list.
					for (ServiceCallbackListener listener : currentListeners) {
						if (listener != null) {
							listener.onServiceCallback(requestId, orgIntent, resultCode, data);
						}
					}	
				}
			}
		});
		return intent;
	}

	/**
	 * Requests luck.
	 * 
	 * @return the request id
	 */
	@Override
	public int getLuck() {
		final int requestId = createId();
		final Intent intent = createIntent(application,
			LuckHandler.ACTION_GET_LUCK, requestId);
		return runRequest(requestId, intent); 
	}
	
	/**
	 * Fetch new horoscopes.
	 * 
	 * @return the request id
	 */
	@Override
	public int getHoroscopes() {
		final int requestId = createId();
		final Intent intent = createIntent(application,
			HoroscopeHandler.ACTION_GET_HOROSCOPES, requestId);
		return runRequest(requestId, intent); 
	}
	
	/**
	 * Fetch new horoscopes, with already given request identifier.
	 * 
	 * @param requestId
	 *            the request id
	 * @return the request id
	 */
	public int getHoroscopes(int requestId) {
		// Reusing an id that is still pending replaces its stored intent. The first of the two
		// results then consumes the id, and the other is dropped.
		final Intent intent = createIntent(application,
			HoroscopeHandler.ACTION_GET_HOROSCOPES, requestId);
		return runRequest(requestId, intent); 
	}
}
