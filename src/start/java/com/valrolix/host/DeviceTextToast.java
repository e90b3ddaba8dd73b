package com.valrolix.host;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's text toast: Robolectric's makes no view, a device makes the framework's text view
 * for apps that target SDK 29 or lower (ui.hint.GToast adds its icon to it), and setText puts the
 * text into that view's message.
 */
@Implements(Toast.class)
public class DeviceTextToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		toast.setView(ToastPresenter.getTextToastView(context, text));
		return toast;
	}

	@Implementation
	protected void setText(CharSequence text) {
		super.setText(text);
		((TextView) getView().findViewById(com.android.internal.R.id.message)).setText(text);
	}
}
