package com.valrolix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/**
 * The part of the device that Robolectric leaves out: running the services that the app starts.
 */
public class Device {

	/**
	 * Runs every started service, and those that they start in turn, until none is left; the
	 * threads that a service starts are waited for, and the results delivered on the main thread.
	 */
	@SuppressWarnings("unchecked")
	public static void runServices() throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> service = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			if (service.get() instanceof IntentService) {
				shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
			}
			service.destroy();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread)) {
					thread.join(10000);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
