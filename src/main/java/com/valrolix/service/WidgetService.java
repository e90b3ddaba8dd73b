/*
 * Builds the views for each widget id sent in the start intent, pushes them to the widgets, then
 * stops itself. For each id, the saved settings choose the layout, sign and period. If storage
 * already holds current data, one horoscope is read and shown, and tapping it opens the main
 * activity. Otherwise a background thread downloads horoscopes, stores them and starts this
 * service again for that one widget, so the second pass finds the stored data. Tapping the sign
 * icon sends a toggle broadcast to the widget provider.
 */
package com.valrolix.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.valrolix.HApplication;
import com.valrolix.R;
import com.valrolix.activity.MainActivity;
import com.valrolix.core.ApiClient;
import com.valrolix.core.DateUtils;
import com.valrolix.core.SettingsManager;
import com.valrolix.core.Utils;
import com.valrolix.core.ZodiacSign;
import com.valrolix.data.Horoscope;
import com.valrolix.widget.ValrolixWidget;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class WidgetService extends Service {
	private static final String TAG = "{WidgetService}";
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Build the widget update for today
		AppWidgetManager gm = AppWidgetManager.getInstance(this);
        int[] allWidgetIds;
        // A null intent throws inside this try, so the service returns without updating any
        // widget.
        try
        {
        	allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	return;
        }

        for (int widgetId : allWidgetIds) {
        	RemoteViews rviews = getRemoteViews(widgetId);
        	gm.updateAppWidget(widgetId, rviews);
        }
        // This runs as soon as the views are pushed; a background fetch started below later starts
        // the service again on its own.
        stopSelf();
	}
	
	private RemoteViews getRemoteViews(int id)
	{
		SettingsManager.WidgetConfig config = getApp().getSettings().getWidgetConfig(id);
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout);
		// Background id 2 swaps in the second layout, and the first RemoteViews object is
		// discarded.
		if(config.getWidgetBackgroundId() == 2)
			remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout2);
		
        // With no saved config for this id, the bare layout is returned unchanged.
        if(config.exists())
        {
        	final ZodiacSign wsign = config.getWidgetSign();
        	final DateUtils.HoroscopeTime period = config.getWidgetPeriod();
        	remoteViews.setImageViewResource(R.id.iv_sign, Utils.getDrawableResBySign(wsign));
        	remoteViews.setOnClickPendingIntent(R.id.iv_sign, getToggleIntent(id));
        	// Stored data is shown directly; otherwise the widget keeps its loading view until a
        	// fetch triggers a new pass.
        	if(getApp().isPersistStorageHaveActualData(wsign, period))
        	{
        		final Horoscope h = getHoroscope(wsign, period, id);
        		// If no matching stored horoscope is found, the loading view stays visible and no
        		// tap targets are set on the text.
        		if ( h!= null)
        		{
                	remoteViews.setViewVisibility(R.id.widget_loading, View.GONE);
                	remoteViews.setTextViewText(R.id.widget_caption, h.getTypeString(this));
                	remoteViews.setTextViewText(R.id.widget_text, h.getText());
                	remoteViews.setOnClickPendingIntent(R.id.widget_read_more, 
                			getMainActivityIntent(wsign, period, id));
                	remoteViews.setOnClickPendingIntent(R.id.widget_text,
                			getMainActivityIntent(wsign, period, id));
        		}	
        	}
        	else
        	{
        		final Context context = getApplicationContext();
        		final int widgetId = id;
        		// When offline, only a toast is shown and no fetch is started, so the widget stays
        		// in its loading state.
        		if (Utils.isOnline(context))
        		{
        			// Fetch the horoscopes in background, store them and refresh this widget
        			new Thread(new Runnable()
        			{

						@Override
						public void run() 
						{
							// Runs off the main thread because the fetch and the database insert
							// block.
							ApiClient client = new ApiClient(wsign);
                            client.setTime(period);
                            List<Horoscope> horoscopes = client.getHoroscopes();
                            // An empty download is skipped, so there is nothing stored and no
                            // refresh.
                            if(!Collections.EMPTY_LIST.equals(horoscopes))
                        	{
                            	boolean stored = false;
                            	try
                            	{
                                	getApp().getPersistStorage().open();
                                	stored = getApp().getPersistStorage().insert(wsign, period, horoscopes);
        						} 
                            	catch (SQLException e) 
                            	{
        							e.printStackTrace();
        						}
                            	finally
                            	{
                            		// Runs after the insert whether it succeeded or failed,
                            		// closing storage; only a stored batch re-requests an update
                            		// for this single widget.
                            		getApp().getPersistStorage().close();
                            		if (stored)
                            		{
                            			// Restarting with just this id makes the next
                            			// getRemoteViews pass take the stored-data branch for this
                            			// widget.
                            			int[] allWidgetIds = new int[] { widgetId };
                            			Intent intent = new Intent(getApplicationContext(), WidgetService.class);
                            			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                            			context.startService(intent);
                            		}
                            	}
                        	}
						}
        				
        			}).start();
        		}
        		else
        		{
        			Toast.makeText(context, R.string.error_is_offline, Toast.LENGTH_SHORT).show();
        		}
        	}
        }
        return remoteViews;
	}
	
	/**
	 * Opens storage, reads the entry for the sign, period and per-widget type, and always closes
	 * storage in finally. Any exception yields null.
	 */
	public Horoscope getHoroscope(ZodiacSign sign, DateUtils.HoroscopeTime time, int id)
	{
		try
		{
			getApp().getPersistStorage().open();
            // The type stored for this widget id selects which entry is returned.
            String type = getApp().getSettings().getWidgetNextItemType(id);
            return getApp().getPersistStorage().getHoroscope(sign, time, type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			getApp().getPersistStorage().close();
		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only driven through startService.
		return null;
	}
	
    public HApplication getApp() {
        return HApplication.getApplication(this);
    }

    private PendingIntent getMainActivityIntent(ZodiacSign sign, DateUtils.HoroscopeTime time, int id)
    {
        ComponentName cn = new ComponentName(getApplicationContext(), MainActivity.class);
        Intent intent = new Intent(Intent.ACTION_PICK_ACTIVITY, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This replaces the ACTION_PICK_ACTIVITY action set when the intent was created.
        intent.setAction(MainActivity.ACTION_START_FROM_WIDGET);
        intent.putExtra(MainActivity.EXTRA_SIGN, sign.name());
        intent.putExtra(MainActivity.EXTRA_TIME, time.name());
        // Using the widget id as the request code keeps one PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT refreshes its sign and period extras.
        return PendingIntent.getActivity(this,
        		id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    private PendingIntent getToggleIntent(int id)
    {
		Intent intent = new Intent(this, ValrolixWidget.class);
		intent.setAction(ValrolixWidget.ACTION_WIDGET_TOGGLE);
		intent.putExtra(ValrolixWidget.EXTRA_WIDGET_ID, id);
        // The per-widget request code keeps each toggle broadcast separate and carrying its own
        // EXTRA_WIDGET_ID.
        return PendingIntent.getBroadcast(this,
        		id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
