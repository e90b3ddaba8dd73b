package com.valrolix.host;

import android.os.ResultReceiver;

import org.robolectric.annotation.Implements;

/**
 * The device's ResultReceiver: replaces Robolectric's shadow, which calls onReceiveResult at once
 * on the sending thread, so that the framework's own send posts the result to the receiver's
 * Handler, as a device does.
 */
@Implements(ResultReceiver.class)
public class DeviceResultReceiver {
}
