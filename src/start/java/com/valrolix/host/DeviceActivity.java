package com.valrolix.host;

import android.app.Activity;
import android.app.Dialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The device's removeDialog: Robolectric's only forgets the managed dialog, a device dismisses it
 * too.
 */
@Implements(Activity.class)
public class DeviceActivity extends ShadowActivity {

	@Implementation
	@Override
	protected void removeDialog(int dialogId) {
		Dialog dialog = getDialogById(dialogId);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.removeDialog(dialogId);
	}
}
