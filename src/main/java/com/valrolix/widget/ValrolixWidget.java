/*
 * Keeps the home-screen widgets in step with the app. An update or a tap on the toggle action
 * starts WidgetService with the ids of the widgets to redraw. A deleted widget has its saved
 * configuration removed from the app's settings. The toggle path reuses onUpdate with a single id.
 */
package com.valrolix.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.valrolix.HApplication;
import com.valrolix.service.WidgetService;

/**
 * Home-screen widget; WidgetService builds its views.
 */
public class ValrolixWidget extends AppWidgetProvider {

	private static final String TAG = "{ValrolixWidget}";

	/** Tapping the sign shows the next horoscope type */
	public static final String ACTION_WIDGET_TOGGLE = HApplication.PACKAGE.concat(".ACTION_WIDGET_TOGGLE");
	public static final String EXTRA_WIDGET_ID = HApplication.PACKAGE.concat(".extra.widget_id");

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Intent intent = new Intent(context, WidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		context.startService(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the toggle action is handled here; every other broadcast goes to AppWidgetProvider,
		// which passes updates and deletions on to the methods of this class.
		if (ACTION_WIDGET_TOGGLE.equals(intent.getAction())) {
			// WidgetService.getHoroscope moves the widget to its next type.
			int widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			// If the extra is missing, the id is INVALID_APPWIDGET_ID, and that id is still passed
			// on to WidgetService.
			onUpdate(context, AppWidgetManager.getInstance(context), new int[] { widgetId });
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int widgetId : appWidgetIds) {
			HApplication.getApplication(context).getSettings().removeWidgetConfig(widgetId);
		}
	}
}
