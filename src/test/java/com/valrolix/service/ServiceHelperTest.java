/*
 * Checks that ServiceHelper starts ValrolixService with a ResultReceiver in the intent, passes
 * only the first result sent for a request to its listeners, and then no longer counts the request
 * as pending.
 */
package com.valrolix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import com.valrolix.handler.HoroscopeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceHelperTest {

	@Test
	public void onlyTheFirstResultOfARequestReachesTheListeners() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceHelper helper = new ServiceHelper(app);
		final List<Integer> results = new ArrayList<Integer>();
		// The listener records each result code and checks that the request it gets back is the
		// one for getting horoscopes.
		helper.addListener(new ServiceCallbackListener() {
			@Override
			public void onServiceCallback(int requestId, Intent request, int resultCode, Bundle data) {
				assertEquals(HoroscopeHandler.ACTION_GET_HOROSCOPES, request.getAction());
				results.add(resultCode);
			}
		});
		int id = helper.getHoroscopes();
		// Robolectric records started services instead of running them, so the test takes the
		// intent and plays the service's part through its receiver.
		Intent intent = shadowOf(app).getNextStartedService();
		ResultReceiver receiver = intent.getParcelableExtra(ValrolixService.EXTRA_STATUS_RECEIVER);
		// Two results for the same request; the asserts show that only the first one, code 1,
		// reaches the listener.
		receiver.send(1, null);
		receiver.send(0, null);
		// Delivery can be queued on the main looper, so idling it runs the callbacks before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		assertEquals(1, (int) results.get(0));
		assertFalse(helper.isPending(id));
	}
}
