/*
 * Inflates widget_heading into itself and exposes its title, mini logo and share button. setImage
 * downloads the logo on a background task and shows it on the UI thread. setActionButton reveals
 * the button and gives it a click listener.
 */
package com.eldalia.android.greenmonster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldalia.android.greenmonster.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A screen's heading: a small logo, a title and an optional action button.
 */
public class Heading extends LinearLayout {
	private static final String LOG_TAG = Heading.class.getSimpleName();

	private final TextView _title;
	private final ImageView _image;
	private final Button _actionButton;

	public Heading(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_heading, this);
		_title = (TextView) findViewById(R.id.title);
		_image = (ImageView) findViewById(R.id.mini_logo);
		// The action button is the view with id share.
		_actionButton = (Button) findViewById(R.id.share);
	}

	public void setTitle(String title) {
		_title.setText(title);
	}

	/** Loads the image at url off the UI thread and shows it once it has arrived. */
	public void setImage(final String url) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					// The stream is opened and decoded on the background thread, and the finally
					// block closes it whether decoding returns or throws.
					InputStream in = new URL(url).openStream();
					try {
						// decodeStream gives null when the bytes are not an image, and
						// onPostExecute treats that like a failed download.
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					Log.w(LOG_TAG, "could not load image " + url, e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Runs on the UI thread. A null bitmap leaves whatever image was shown before. If
				// setImage is called twice, whichever download finishes last sets the image.
				if (bitmap != null) {
					_image.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}

	public void setActionButton(OnClickListener listener) {
		_actionButton.setOnClickListener(listener);
		// Made visible only here, so a heading whose button never gets a listener keeps the
		// layout's visibility.
		_actionButton.setVisibility(View.VISIBLE);
	}

	public void killActionButtonFocus() {
		_actionButton.clearFocus();
	}
}
