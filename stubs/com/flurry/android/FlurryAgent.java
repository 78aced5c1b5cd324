/*
 * Ignores apiKey; Flurry's SDK starts sessions under that key.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's SDK, which can't be had here: it only logs the sessions.
 */
public final class FlurryAgent {
	private static final String LOG_TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(LOG_TAG, "session started for " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(LOG_TAG, "session ended for " + context.getClass().getSimpleName());
	}
}
