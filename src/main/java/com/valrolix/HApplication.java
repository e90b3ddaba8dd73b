/*
 * Holds the app-wide objects that onCreate builds once: a service helper, the settings, an API
 * client seeded with the settings' current sign, and persistent storage. Activities reach them
 * through getApplication and the getters. updateSettingsState copies the sign from settings back
 * into the API client after settings change.
 */
package com.valrolix;

import android.app.Application;
import android.content.Context;

import com.valrolix.core.ApiClient;
import com.valrolix.core.DateUtils;
import com.valrolix.core.PersistStorage;
import com.valrolix.core.SettingsManager;
import com.valrolix.core.ZodiacSign;
import com.valrolix.service.ServiceHelper;

public class HApplication extends Application {
	public static final String PACKAGE = "com.valrolix";
	private static final String TAG = "{HApplication}";
	private ApiClient api;
	private ServiceHelper serviceHelper;
	private SettingsManager settings;
	private PersistStorage storage;

	@Override
	public void onCreate() {
		super.onCreate();
		this.serviceHelper = new ServiceHelper(this);
		settings = new SettingsManager(this);
		// Order matters: settings must exist and have refreshed order lists before the API client
		// reads the current sign from them.
		settings.updateOrderLists();
		api = new ApiClient(settings.getCurrentSign());
		storage = new PersistStorage(this);
	}

	public ApiClient getApi() {
		return api;
	}

	public SettingsManager getSettings() {
		return settings;
	}

	public PersistStorage getPersistStorage() {
		return storage;
	}

	public boolean isPersistStorageHaveActualData(ZodiacSign sign,
			DateUtils.HoroscopeTime period) {
			boolean result = false;
	
			// Storage is opened for this one query and closed in finally, so it is released even
			// when hasActualData throws. Any exception is logged and reported as no actual data.
			try {
				storage.open();
				result = storage.hasActualData(sign, period);
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			} finally {
				storage.close();
			}
			return result;
	}

	public boolean updateSettingsState() {
		// returns true if sign changed
		ZodiacSign oldSign = getApi().getSign();
		// The old sign is read before setSign so the return value can compare the previous and the
		// new sign.
		getApi().setSign(settings.getCurrentSign());
		settings.updateOrderLists();
		return !oldSign.equals(getApi().getSign());
	}

	public ServiceHelper getServiceHelper() {
		return serviceHelper;
	}
	
	public static HApplication getApplication(Context context) {
		// Accepts either the application object itself or any context whose application context is
		// an HApplication.
		return (context instanceof HApplication) ? (HApplication) context
				: (HApplication) context.getApplicationContext();
	}

}
