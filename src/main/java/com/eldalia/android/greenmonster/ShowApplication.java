/*
 * Keeps the running Application in a static field and reports the device's build fingerprint.
 */
package com.eldalia.android.greenmonster;

import android.app.Application;
import android.os.Build;

public class ShowApplication extends Application {
	private static ShowApplication _instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set only here, so getInstance returns null until the application has been created.
		_instance = this;
	}

	public static ShowApplication getInstance() {
		return _instance;
	}

	/** Identifies this device's build. */
	public String getFingerprint() {
		return Build.FINGERPRINT;
	}
}
