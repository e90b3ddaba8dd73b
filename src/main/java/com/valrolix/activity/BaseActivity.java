/*
 * Base for fragment activities that share the application's ServiceHelper and take its callbacks.
 * The helper is fetched in onCreate. The activity registers as a listener in onResume and
 * unregisters in onPause, calling the subclass hook onBeforeRemoveListener just before removal.
 * onServiceCallback is empty here, so subclasses override it to react to results.
 */
package com.valrolix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.valrolix.HApplication;
import com.valrolix.adapter.PageFragmentAdapter;
import com.valrolix.core.ApiClient;
import com.valrolix.service.ServiceCallbackListener;
import com.valrolix.service.ServiceHelper;
import com.viewpagerindicator.PageIndicator;

public abstract class BaseActivity extends SherlockFragmentActivity implements ServiceCallbackListener {
	
	protected ViewPager pager;
	protected PageFragmentAdapter adapter;
	protected PageIndicator indicator;
	
	private ServiceHelper serviceHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.serviceHelper = getApp().getServiceHelper();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		serviceHelper.addListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs while this activity is still a registered listener, before removeListener drops it.
		onBeforeRemoveListener();
		serviceHelper.removeListener(this);
	}
	
	public ServiceHelper getServiceHelper() {
		return serviceHelper;
	}
	
	public ApiClient getApi() {
		return getApp().getApi();
	}
	
	protected HApplication getApp() {
		return (HApplication) getApplication();
	}
	
	protected abstract void onBeforeRemoveListener();
	
	public boolean isActiveListener() {
		return serviceHelper.isActiveListener(this);
	}
	
	@Override
	public void onServiceCallback(int requestId, Intent request, int resultCode, Bundle resultData) {
	}
	
}
