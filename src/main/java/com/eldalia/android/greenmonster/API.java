/*
 * Reports this device to the show's API server. reportInformation packs the make, model, Android
 * version and the application's fingerprint into a form-encoded body and POSTs it to the
 * report_information path under the server address. It then turns the HTTP status into an
 * IOperationResult. Everyone shares the one instance that get() returns. The call blocks until the
 * server answers or the connection fails.
 */
package com.eldalia.android.greenmonster;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.eldalia.android.greenmonster.util.IOperationResult;
import com.eldalia.android.greenmonster.util.OperationResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client of the show's API server, whose address is the system property "api.url".
 */
public class API {
	private static final String LOG_TAG = API.class.getSimpleName();

	/**
	 * Used whenever the api.url property is unset.
	 */
	public static final String DEFAULT_URL = "http://localhost:8357";

	private static final API INSTANCE = new API();

	public static API get() {
		return INSTANCE;
	}

	/** Sends this device's make, model, Android version and fingerprint. */
	public IOperationResult reportInformation(Context context) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("make", Build.MANUFACTURER));
		params.add(new BasicNameValuePair("model", Build.MODEL));
		params.add(new BasicNameValuePair("android_version", Build.VERSION.RELEASE));
		// Requires the application object to be a ShowApplication, or the cast throws
		// ClassCastException.
		params.add(new BasicNameValuePair("fingerprint",
				((ShowApplication) context.getApplicationContext()).getFingerprint()));
		byte[] body = URLEncodedUtils.format(params, "utf8").getBytes();
		try {
			// The property is read on every call, so a changed address takes effect on the next
			// report.
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(
					"api.url", DEFAULT_URL) + "/report_information").openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
			int code = c.getResponseCode();
			c.disconnect();
			Log.i(LOG_TAG, "reportInformation answered " + code);
			// Only 200 counts as success, so any other 2xx or a redirect is reported as a failure.
			return new OperationResult(code == HttpURLConnection.HTTP_OK);
		} catch (IOException e) {
			Log.e(LOG_TAG, "reportInformation failed", e);
			// A refused connection or broken stream ends here, so callers see a failure result and
			// never an exception.
			return new OperationResult(false);
		}
	}
}
