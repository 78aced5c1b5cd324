/*
 * Shows one episode passed in through the launching intent, with a heading, tabs and up to three
 * quality buttons that start the player for a result. Each button looks up its quality's target in
 * the episode and appends a URL-encoded fingerprint query. It then saves the quality in the
 * "playback" preferences and starts PlayerActivity with REQUEST_PLAYER. When the player returns
 * canceled, onActivityResult counts potential codec errors in the activity's private preferences
 * and picks a managed dialog, which onCreateDialog builds by id. The unsubmitted-report dialog can
 * run ReportInformationTask, whose result either sets the submitted flag or shows a submission
 * error dialog.
 */
package com.eldalia.android.greenmonster.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.eldalia.android.greenmonster.API;
import com.eldalia.android.greenmonster.ErrorDialog;
import com.eldalia.android.greenmonster.IndeterminateDialog;
import com.eldalia.android.greenmonster.R;
import com.eldalia.android.greenmonster.ShowApplication;
import com.eldalia.android.greenmonster.Util;
import com.eldalia.android.greenmonster.model.Episode;
import com.eldalia.android.greenmonster.model.Episode.Qualities;
import com.eldalia.android.greenmonster.util.IOperationResult;
import com.eldalia.android.greenmonster.view.EpisodeTabs;
import com.eldalia.android.greenmonster.view.Heading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

public class ViewEpisodeActivity extends Activity {
	private static final String LOG_TAG = ViewEpisodeActivity.class
			.getSimpleName();

	/**
	 * Extra key for the Parcelable Episode; getEpisode reads it from the intent extras without
	 * checking them for null, so the launching intent must carry extras.
	 */
	public final static String PARAM_EPISODE = "episode";

	/**
	 * Optional extra; when it is absent, getMiniLogoUrl returns null and onCreate leaves the
	 * heading image unset.
	 */
	public final static String PARAM_MINI_LOGO_URL = "mini_logo_url";

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; they must stay distinct so
	 * each id selects exactly one switch case.
	 */
	final static int DIALOG_PLAYER_ERROR = 0;

	final static int DIALOG_POTENTIAL_CODEC_ERROR = 8675309;

	final static int DIALOG_POTENTIAL_CODEC_ERROR_UNSUBMITTED = 1475;

	final static int DIALOG_SUBMISSION_ERROR = 95;

	/**
	 * Number of potential codec errors already recorded before the dialog changes from a plain
	 * notice to the report prompt; with 3, the fourth such error is the first to get the report
	 * dialogs.
	 */
	final static int LIMIT_POTENTIAL_CODEC_ERRORS = 3;

	/**
	 * Kept in getPreferences(MODE_PRIVATE), the activity's own preferences, not in the "playback"
	 * file.
	 */
	final static String PREFERENCE_POTENTIAL_CODEC_ERRORS = "potentialCodecErrors";

	static final int DIALOG_POTENTIAL_CODEC_ERROR_SUBMITTED = 94107;

	/**
	 * Set to true only after ReportInformationTask gets a good result; it decides between the
	 * submitted and unsubmitted dialogs.
	 */
	static final String PREFERENCE_SUBMITTED_REPORT = "submittedReport";

	static final int DIALOG_SUBMITTING = 2926599;

	/** Request code for calling player for result */
	final static int REQUEST_PLAYER = 1337;

	/**
	 * File and key that recordQualityPreference writes the last chosen quality to, stored as the
	 * enum's toString.
	 */
	public final static String PREFERENCES_PLAYBACK = "playback";

	public final static String PREFERENCE_PLAYBACK_QUALITY = "quality";

	/**
	 * _small and _large are null when the layout has no such view; _hd is used without a null
	 * check.
	 */
	private Button _hd;

	private Button _large;

	private Button _small;

	private Heading _heading;

	/**
	 * Cache filled by the first getEpisode call; the share listener reads this field directly,
	 * relying on onCreate having called getEpisode first.
	 */
	private Episode _episode;

	private EpisodeTabs _tabs;

	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.episode_details);

		ViewGroup group = (ViewGroup) findViewById(R.id.root);
		group.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				Log.d("Root", "onFocusChange view=" + v + " hasFocus="
						+ hasFocus);
			}
		});

		_heading = (Heading) findViewById(R.id.heading);
		// The title format gets the episode number and the published date formatted with
		// Util.SHORT_DATE_ONLY.
		_heading.setTitle(String.format(getResources().getString(R.string.episode_details_title_format), getEpisode()
				.getNumber(), Util.SHORT_DATE_ONLY.format(getEpisode()
				.getPublished())));
		if (getMiniLogoUrl() != null) {
			_heading.setImage(getMiniLogoUrl());
		}
		// Share action: builds the episode page URL from the episode id, wraps it in the share
		// text and opens a chooser for a plain-text ACTION_SEND.
		_heading.setActionButton(new OnClickListener() {
			public void onClick(View v) {
				String url = String.format(getString(R.string.rev3_episode_url),
						_episode.getId());
				String text = String.format(getString(R.string.share_text), url);

				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(i,
						getString(R.string.share_title)));
			}
		});

		_tabs = (EpisodeTabs) findViewById(R.id.episode_tabs);
		_tabs.setEpisode(getEpisode());

		// One typeface is loaded from assets and shared by all three quality buttons.
		Typeface gotham_medium = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.gotham_medium));

		_small = (Button) findViewById(R.id.small);
		if (_small != null) {
			_small.setTypeface(gotham_medium);
			_small.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(ViewEpisodeActivity.this,
							PlayerActivity.class);

					Qualities targetQuality = Qualities.SMALL;
					// get() is used unchecked; the button is enabled only when the SMALL key
					// exists, so a click implies the target is present.
					String mediaURL = getEpisode().getTargets().get(
							targetQuality).getUrl();

					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("fingerprint",
							ShowApplication.getInstance()
									.getFingerprint()));

					// Form-encodes the single parameter; for example, a fingerprint "ab c" becomes
					// "fingerprint=ab+c", which is appended after "?".
					String q = URLEncodedUtils.format(params, "utf8");
					mediaURL += "?" + q;

					Log.d(LOG_TAG, "mediaURL: " + mediaURL);

					i.putExtra("url", mediaURL);
					i.putExtra("title", getVideoTitle());
					i.putExtra("quality", targetQuality.toString());

					// The quality is saved before the player starts, whether or not playback then
					// succeeds.
					recordQualityPreference(targetQuality);

					Log.i(LOG_TAG, "starting player activity.");

					// The outcome comes back through onActivityResult with REQUEST_PLAYER.
					startActivityForResult(i, REQUEST_PLAYER);
				}
			});

			// Each button parses its own ColorStateList from R.color.button_fg; if parsing throws,
			// the error is logged and colors stays null but is still passed to setTextColor.
			ColorStateList colors = null;
			XmlResourceParser parser = getResources().getXml(R.color.button_fg);
			try {
				colors = ColorStateList.createFromXml(getResources(), parser);
			} catch (XmlPullParserException e) {
				Log
						.e(
								LOG_TAG,
								"XmlPullParserException loading button_fg ColorStateList",
								e);
			} catch (IOException e) {
				Log.e(LOG_TAG, "IOException loading button_fg ColorStateList",
						e);
			}
			// The parser is closed after either outcome of the parse.
			parser.close();

			_small.setTextColor(colors);

			// The button is disabled when the episode has no SMALL target.
			_small.setEnabled(getEpisode().getTargets().containsKey(
					Qualities.SMALL));
		}

		_large = (Button) findViewById(R.id.large);
		if (_large != null) {
			_large.setTypeface(gotham_medium);
			_large.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(ViewEpisodeActivity.this,
							PlayerActivity.class);

					Qualities targetQuality = Qualities.LARGE;
					String mediaURL = getEpisode().getTargets().get(
							targetQuality).getUrl();

					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("fingerprint",
							ShowApplication.getInstance()
									.getFingerprint()));

					String q = URLEncodedUtils.format(params, "utf8");
					mediaURL += "?" + q;

					Log.d(LOG_TAG, "mediaURL: " + mediaURL);

					i.putExtra("url", mediaURL);
					i.putExtra("title", getVideoTitle());
					i.putExtra("quality", targetQuality.toString());

					recordQualityPreference(targetQuality);

					Log.i(LOG_TAG, "starting player activity.");

					startActivityForResult(i, REQUEST_PLAYER);
				}
			});

			ColorStateList colors = null;
			XmlResourceParser parser = getResources().getXml(R.color.button_fg);
			try {
				colors = ColorStateList.createFromXml(getResources(), parser);
			} catch (XmlPullParserException e) {
				Log
						.e(
								LOG_TAG,
								"XmlPullParserException loading button_fg ColorStateList",
								e);
			} catch (IOException e) {
				Log.e(LOG_TAG, "IOException loading button_fg ColorStateList",
						e);
			}
			parser.close();

			_large.setTextColor(colors);

			_large.setEnabled(getEpisode().getTargets().containsKey(
					Qualities.LARGE));
		}

		// HD is enabled when either HD target exists; the click handler then picks the one to
		// play.
		boolean hasHD = getEpisode().getTargets().containsKey(Qualities.HD)
				|| getEpisode().getTargets().containsKey(Qualities.HD720P30);

		_hd = (Button) findViewById(R.id.hd);
		_hd.setTypeface(gotham_medium);
		_hd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(ViewEpisodeActivity.this,
						PlayerActivity.class);

				// HD720P30 wins when both exist; for example, targets {HD, HD720P30} send the
				// HD720P30 URL and "HD720P30"-style quality string to the player.
				Qualities targetQuality = getEpisode().getTargets().containsKey(Qualities.HD720P30) ? Qualities.HD720P30 : Qualities.HD;

				String mediaURL = getEpisode().getTargets().get(targetQuality)
						.getUrl();

				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params
						.add(new BasicNameValuePair("fingerprint",
								ShowApplication
										.getInstance().getFingerprint()));

				String q = URLEncodedUtils.format(params, "utf8");
				mediaURL += "?" + q;

				Log.d(LOG_TAG, "mediaURL: " + mediaURL);

				i.putExtra("url", mediaURL);
				i.putExtra("title", getVideoTitle());
				i.putExtra("quality", targetQuality.toString());

				recordQualityPreference(targetQuality);

				Log.i(LOG_TAG, "starting player activity.");

				startActivityForResult(i, REQUEST_PLAYER);
			}
		});
		
		ColorStateList colors = null;
		XmlResourceParser parser = getResources().getXml(R.color.button_fg);
		try {
			colors = ColorStateList.createFromXml(getResources(), parser);
		} catch (XmlPullParserException e) {
			Log
					.e(
							LOG_TAG,
							"XmlPullParserException loading button_fg ColorStateList",
							e);
		} catch (IOException e) {
			Log.e(LOG_TAG, "IOException loading button_fg ColorStateList",
					e);
		}
		parser.close();
		_hd.setTextColor(colors);
		_hd.setEnabled(hasHD);
	}

	/**
	 * commit() writes synchronously on the UI thread before startActivityForResult runs.
	 */
	private void recordQualityPreference(Qualities quality) {
		SharedPreferences preferences = this.getSharedPreferences(
				PREFERENCES_PLAYBACK, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PREFERENCE_PLAYBACK_QUALITY, quality
				.toString());
		editor.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opens here and is closed in onStop, keeping start and end paired
		// per visible period.
		FlurryAgent.onStartSession(this, getResources()
				.getString(R.string.flurry_key));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Focus is taken from the heading's action button and given to the large button, or to hd
		// when the layout has no large view.
		_heading.killActionButtonFocus();
		
		if (_large != null) {
			_large.requestFocus();
		} else {
			_hd.requestFocus();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the tabs' episode when the activity is destroyed.
		_tabs.setEpisode(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(LOG_TAG, "onActivityResult! resultCode=" + resultCode
				+ " intent=" + data);

		if (requestCode == REQUEST_PLAYER) {

			if (resultCode == RESULT_OK) {
				Log.d(LOG_TAG, "player activity completed successfully");
			} else if (resultCode == RESULT_CANCELED) {
				String errorMessage;
				// A missing flag or result intent reads as false, which leads to the generic player
				// error dialog.
				boolean isPotentialCodecError = data != null && data.getExtras().getBoolean(
						"errorIsPotentialCodecError");
				if (isPotentialCodecError) {
					errorMessage = "<potential codec error>";

					// Record this potential codec error
					SharedPreferences preferences = getPreferences(MODE_PRIVATE);
					// The count is read before it is incremented, so the limit check uses the
					// previous value: the third error reads 2, shows the plain dialog and stores
					// 3; the fourth reads 3 and shows a report dialog.
					int potentialCodecErrors = preferences.getInt(
							PREFERENCE_POTENTIAL_CODEC_ERRORS, 0);

					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(PREFERENCE_POTENTIAL_CODEC_ERRORS,
							potentialCodecErrors + 1);
					editor.commit();

					// Display appropriate dialog dependent upon number of
					// potential codec errors
					if (potentialCodecErrors < LIMIT_POTENTIAL_CODEC_ERRORS) {
						showDialog(DIALOG_POTENTIAL_CODEC_ERROR);
					} else {
						// Past the limit, the dialog depends on whether a report has already
						// succeeded.
						boolean submitted = preferences.getBoolean(
								PREFERENCE_SUBMITTED_REPORT, false);
						if (submitted) {
							showDialog(DIALOG_POTENTIAL_CODEC_ERROR_SUBMITTED);
						} else {
							showDialog(DIALOG_POTENTIAL_CODEC_ERROR_UNSUBMITTED);
						}
					}
				} else {
					// This message is only logged; the generic dialog shows a fixed string.
					errorMessage = data != null ? data.getExtras().getString(
							"errorMessage") : null;

					// Display a generic dialog
					showDialog(DIALOG_PLAYER_ERROR);
				}

				Log.e(LOG_TAG, "player canceled due to error: " + errorMessage);
			} else {
				Log.w(LOG_TAG, "unknown result for player: " + resultCode);
			}
		}
	}

	private String getVideoTitle() {
		return getEpisode().getName();
	}

	/**
	 * Lazily reads the episode once from the extras and caches it.
	 */
	private Episode getEpisode() {
		if (_episode == null) {
			_episode = getIntent().getExtras().getParcelable(PARAM_EPISODE);
		}

		return _episode;
	}

	private String getMiniLogoUrl() {
		Intent i = getIntent();
		// Only the intent is null-checked; a non-null intent is expected to have extras.
		return (i == null) ? null : i.getExtras().getString(PARAM_MINI_LOGO_URL);
	}

	/**
	 * As managed dialogs, each id is built here once and reused by showDialog, so the messages set
	 * here stay fixed; an id not in the switch returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		ErrorDialog ed;
		switch (id) {
		case DIALOG_PLAYER_ERROR:
			OnClickListener quitListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewEpisodeActivity.this.dismissDialog(DIALOG_PLAYER_ERROR);
				}
			};
			ed = ErrorDialog.create(this, quitListener, null);
			d = ed;
			ed.setMessage(getString(R.string.playback_error_default));
			ed.setQuitText(getString(R.string.alright));
			break;
		case DIALOG_POTENTIAL_CODEC_ERROR:
			quitListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewEpisodeActivity.this
							.dismissDialog(DIALOG_POTENTIAL_CODEC_ERROR);
				}
			};
			ed = ErrorDialog.create(this, quitListener, null);
			d = ed;
			ed.setMessage(getString(R.string.potential_codec_error));
			ed.setQuitText(getString(R.string.alright));
			break;
		case DIALOG_POTENTIAL_CODEC_ERROR_UNSUBMITTED:
			quitListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewEpisodeActivity.this
							.dismissDialog(DIALOG_POTENTIAL_CODEC_ERROR_UNSUBMITTED);
				}
			};
			// The confirm button dismisses the prompt, shows the progress dialog and starts the
			// report task; ReportInformationTask dismisses DIALOG_SUBMITTING later.
			OnClickListener tryAgainListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewEpisodeActivity.this
							.dismissDialog(DIALOG_POTENTIAL_CODEC_ERROR_UNSUBMITTED);
					ViewEpisodeActivity.this.showDialog(DIALOG_SUBMITTING);
					new ReportInformationTask().execute();
				}
			};
			ed = ErrorDialog.create(this, quitListener, tryAgainListener);
			d = ed;
			ed.setMessage(getString(R.string.potential_codec_error_unsubmitted));
			ed.setTryAgainText(getString(R.string.sure));
			ed.setQuitText(getString(R.string.lets_do_it_later));
			break;
		case DIALOG_POTENTIAL_CODEC_ERROR_SUBMITTED:
			quitListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewEpisodeActivity.this
							.dismissDialog(DIALOG_POTENTIAL_CODEC_ERROR_SUBMITTED);
				}
			};
			ed = ErrorDialog.create(this, quitListener, null);
			d = ed;
			ed.setMessage(getString(R.string.potential_codec_error_submitted));
			ed.setQuitText(getString(R.string.alright));
			break;
		case DIALOG_SUBMITTING:
			// Progress dialog shown while ReportInformationTask runs.
			IndeterminateDialog iDie = IndeterminateDialog.create(this);
			iDie.setMessage("Submitting...");
			d = iDie;
			break;
		case DIALOG_SUBMISSION_ERROR:
			quitListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewEpisodeActivity.this
							.dismissDialog(DIALOG_SUBMISSION_ERROR);
				}
			};
			ed = ErrorDialog.create(this, quitListener, null);
			d = ed;
			ed.setMessage(getString(R.string.potential_codec_error_submission_error));
			ed.setQuitText(getString(R.string.alright));
			break;
		}
		return d;
	}

	/**
	 * Runs API.get().reportInformation off the UI thread and handles the result in onPostExecute
	 * on the UI thread.
	 */
	private final class ReportInformationTask extends
			AsyncTask<Void, Void, IOperationResult> {

		@Override
		protected IOperationResult doInBackground(Void... params) {
			return API.get().reportInformation(ViewEpisodeActivity.this);
		}

		@Override
		protected void onPostExecute(IOperationResult result) {
			// The result is used without a null check, so reportInformation must return an
			// IOperationResult.
			if (result.isGood()) {
				SharedPreferences preferences = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(PREFERENCE_SUBMITTED_REPORT, true);
				editor.commit();
				// On success only the progress dialog is dismissed; the stored flag makes later
				// codec errors past the limit show the submitted dialog.
				dismissDialog(DIALOG_SUBMITTING);
			} else {
				// On failure the flag stays unset, so a later codec error past the limit offers
				// the report again after this error dialog.
				dismissDialog(DIALOG_SUBMITTING);
				showDialog(DIALOG_SUBMISSION_ERROR);
			}
		}
	}
}
