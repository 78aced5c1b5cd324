/*
 * Plays one video stream full screen and reports the outcome to the caller through the activity
 * result, which stays RESULT_OK unless an error is recorded as RESULT_CANCELED with a message
 * Intent. The URL, quality, title and optional start and end offsets in seconds come from the
 * launching intent's extras. Creating the surface calls prepare(), which starts asynchronous
 * preparation. onPrepared then seeks to the start offset, sizes the surface, starts playback and
 * begins a once-a-second clock tick that updates the seekbar and time text, hides the control
 * panel after idle time and stops at the end offset. Flags such as _prepared, _surfaceAvailable,
 * _isPaused and _idle decide what each callback and key handler may touch.
 */
package com.eldalia.android.greenmonster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.Thread.UncaughtExceptionHandler;

import com.flurry.android.FlurryAgent;
import com.eldalia.android.greenmonster.R;
import com.eldalia.android.greenmonster.Util;
import com.eldalia.android.greenmonster.model.Episode;
import com.eldalia.android.greenmonster.view.TappableSurfaceView;

public class PlayerActivity extends Activity implements SurfaceHolder.Callback, TappableSurfaceView.TapListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
		SeekBar.OnSeekBarChangeListener, AudioManager.OnAudioFocusChangeListener {

	/**
	 * Default end offset. onClockTick acts only when the end offset is above 0, so this value
	 * turns off stopping at an end offset.
	 */
	public static final int END_INDEX_UNSPECIFIED = -1;
	/**
	 * Seekbar step for keys. The seekbar maximum is the duration in milliseconds, so one step
	 * moves the bar by 5 ms.
	 */
	public static final int PROGRESS_INCREMENT = 5;
	/**
	 * The panel hides once more than this many ms pass with no user action. It is checked only on
	 * clock ticks, so in practice it hides between 3 and about 4 seconds after the last action.
	 */
	public static final int IDLE_TIME_MSEC = 3000;
	public static final int SCREEN_CHECK_FREQ_MSEC = 1000;

	private static final String LOG_TAG = PlayerActivity.class.getSimpleName();

	// these will come from Extras passed into the intent
	public static final String PARAM_MEDIA_URL = "url";
	/**
	 * Must be the exact name of an Episode.Qualities constant, because onCreate passes it to
	 * valueOf, which throws on an unknown name or null.
	 */
	public static final String PARAM_QUALITY = "quality";
	public static final String PARAM_TITLE = "title";
	/**
	 * Whole seconds. onPrepared multiplies it by 1000 before seeking, so 90 becomes 90000 ms.
	 */
	public static final String PARAM_START_INDEX = "startIndex";
	/**
	 * Whole seconds, compared against the playback position truncated to whole seconds.
	 */
	public static final String PARAM_END_INDEX = "endIndex";

	// these will be used to return error data in response
	public static final String ERROR_MESSAGE = "errorMessage";
	/**
	 * Boolean extra that onError sets only for the unknown-error case on high quality streams.
	 */
	public static final String ERROR_IS_POTENTIAL_CODEC_ERROR = "errorIsPotentialCodecError";

	private FrameLayout _root;
	private View _bottomPanel;
	private Button _stateButton;
	private SeekBar _seekbar;
	private TextView _title;
	private TextView _progress;
	private ProgressBar _loading;

	private TappableSurfaceView _surface;
	private MediaPlayer _player;
	private SurfaceHolder _holder;
	/**
	 * Set by doStart. Until then the clock tick shows the duration as 0.
	 */
	private boolean _started = false;
	/**
	 * Cleared once prepare has set a data source. onKeyDown ignores the transport keys while it is
	 * true.
	 */
	private boolean _idle = true;
	private int _width = 0;
	private int _height = 0;
	private int _startIndex = 0;
	/**
	 * elapsedRealtime of the last user action. Zero means no pending hide, so onClockTick only
	 * hides the panel once after each action.
	 */
	private long _lastActionTime = 0;
	private boolean _isSeeking = false;
	private boolean _isPaused = false;
	private boolean _prepared = false;
	private boolean _surfaceAvailable = false;
	private Runnable _clockTickRunnable;
	/**
	 * Recorded so onDestroy abandons audio focus only when it was granted.
	 */
	private boolean _hasAudioFocus = false;

	// set when an error occurs, returned as the activity result
	private Intent _errorIntent = null;
	/**
	 * The default handler that was in place before onCreate installed its own. It is restored on
	 * crash and in onDestroy.
	 */
	private UncaughtExceptionHandler _originalUncaughtExceptionHandler = null;
	private Episode.Qualities _quality;

	private static final int DEFAULT_START_INDEX = 0;
	private static final int DEFAULT_END_INDEX = END_INDEX_UNSPECIFIED;

	/**
	 * Last position in ms read by the clock tick, or -1 before any tick. onPrepared prefers it
	 * over the start extra, so a re-preparation resumes where playback was.
	 */
	private int _currentPosition = -1;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Requests audio focus before the player exists. Later focus changes arrive in
		// onAudioFocusChange.
		int audioRequestResult = am.requestAudioFocus(this,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		if (audioRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			_hasAudioFocus = true;
			Log.d(LOG_TAG, "AudioFocus successfully granted");
		} else {
			Log.w(LOG_TAG, "unable to get audiofocus (result="
					+ audioRequestResult + ")!");
		}

		Log.i(LOG_TAG, "onCreate");

		// Saved before replacing the process-wide handler so it can be put back.
		_originalUncaughtExceptionHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		// Records the crash as a RESULT_CANCELED result and finishes. It then reinstalls the
		// previous default handler, which onDestroy also restores, and hands it a crash of the
		// main thread, whose looper has ended and can't finish the activity.
		UncaughtExceptionHandler myFirstHandler = new UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				for (int i = 0; i < 5; i++)
					Log.e(LOG_TAG,
							"%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				Log.e(LOG_TAG, " %%%%%% BLOOEY %%%%%%% ", ex);
				for (int i = 0; i < 5; i++)
					Log.e(LOG_TAG,
							"%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");

				_errorIntent = new Intent();
				_errorIntent.putExtra(ERROR_MESSAGE, "uncaught exception: "
						+ ex.toString());
				setResult(Activity.RESULT_CANCELED, _errorIntent);
				finish();
				// Restored before handing the crash on, so a second crash does not come back into
				// this handler.
				Thread.setDefaultUncaughtExceptionHandler(_originalUncaughtExceptionHandler);
				if (thread == Looper.getMainLooper().getThread()
						&& _originalUncaughtExceptionHandler != null) {
					_originalUncaughtExceptionHandler.uncaughtException(thread, ex);
				}
			}
		};
		Thread.setDefaultUncaughtExceptionHandler(myFirstHandler);

		// Throws if the extras or the quality string are missing, before any view is set up.
		_quality = Episode.Qualities.valueOf(getIntent().getExtras().getString(
				PARAM_QUALITY));

		setContentView(R.layout.player);

		_root = (FrameLayout) findViewById(R.id.root);
		// A touch anywhere on the root counts as a tap that shows the panel. It returns false so
		// the touch still reaches the seekbar and button.
		_root.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTap(null);
				return false;
			}
		});

		_surface = (TappableSurfaceView) findViewById(R.id.surface);
		_surface.addTapListener(this);

		_holder = _surface.getHolder();
		_holder.addCallback(this);
		// Push-buffer type as used for MediaPlayer output on older platform versions. The setter
		// is deprecated later.
		_holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		_bottomPanel = findViewById(R.id.bottom_panel);

		_seekbar = (SeekBar) findViewById(R.id.seekbar);
		_seekbar.setKeyProgressIncrement(PROGRESS_INCREMENT);
		_seekbar.setOnSeekBarChangeListener(this);

		_stateButton = (Button) findViewById(R.id.state_button);
		_stateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onStateButtonPress();
			}
		});

		// The font path comes from a string resource and is applied to both the title and the time
		// text.
		Typeface gothamBold = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.gotham_bold));
		_title = (TextView) findViewById(R.id.title);
		_title.setTypeface(gothamBold);

		_progress = (TextView) findViewById(R.id.progress);
		_progress.setTypeface(gothamBold);

		_loading = (ProgressBar) findViewById(R.id.loading);

		// by default, just flag that we're returning OK for now..
		setResult(Activity.RESULT_OK);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.i(LOG_TAG, "onResume");

		// Clearing the flag before the clock tick restarts lets onClockTick repost itself again.
		_isPaused = false;
		_bottomPanel.setVisibility(View.VISIBLE);
		_stateButton.requestFocus();

		// Restarts the clock tick chain that onClockTick ended while paused.
		if (_surfaceAvailable && _clockTickRunnable != null) {
			// Removes any queued tick first, so resuming never runs two tick chains at once.
			_surface.removeCallbacks(_clockTickRunnable);
			_surface.postDelayed(_clockTickRunnable, SCREEN_CHECK_FREQ_MSEC);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.i(LOG_TAG, "onPause");

		// Set before pausing, so the next clock tick does not repost and the tick chain ends while
		// paused.
		_isPaused = true;

		if (_player != null && _player.isPlaying()) {

			try {
				_player.pause();
				// The button shows the play icon so a press resumes playback.
				_stateButton.setBackgroundResource(R.drawable.button_play);
			} catch (Throwable t) {
				logError("exception while trying to pause from Activity.onPause: "
						+ t.toString());
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.i(LOG_TAG, "onStart");
		// Analytics session opened here and closed in onStop, so it matches the visible period.
		FlurryAgent.onStartSession(this,
				getResources().getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.i(LOG_TAG, "onStop");
		FlurryAgent.onEndSession(this);

		if (_player != null) {
			Log.i(LOG_TAG, "       --> so calling stop on player");

			try {
				// After stop() the player must be prepared again before it can start. That happens
				// when the surface is recreated and surfaceCreated calls prepare().
				_player.stop();
			} catch (Throwable t) {
				// Records RESULT_CANCELED with the message but does not finish, because the
				// activity is already stopping.
				logError("error stopping player: " + t.toString(), false);
			}
		}

	}

	private void logError(String error) {
		logError(error, true);
	}

	/**
	 * Replaces any earlier error Intent and sets RESULT_CANCELED. With finishNow false the error
	 * is only recorded, and the activity stays open.
	 */
	private void logError(String error, boolean finishNow) {
		_errorIntent = new Intent();
		_errorIntent.putExtra(ERROR_MESSAGE, error);
		setResult(Activity.RESULT_CANCELED, _errorIntent);
		if (finishNow) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (_hasAudioFocus) {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am.abandonAudioFocus(this);
		}

		Log.i(LOG_TAG, "onDestroy");
		if (_player != null) {
			Log.i(LOG_TAG, "      --> so releasing player");
			// Releases the native player. It is nulled so the tick runnable and sizing skip it.
			_player.release();
			_player = null;
		}

		// Puts the process back on the handler that was active before this activity.
		Thread.setDefaultUncaughtExceptionHandler(_originalUncaughtExceptionHandler);

		_surface.removeTapListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(LOG_TAG, "onKeyDown: " + keyCode);

		// Every key counts as user activity and shows the panel, even keys that are then ignored.
		_lastActionTime = SystemClock.elapsedRealtime();
		_bottomPanel.setVisibility(View.VISIBLE);

		// Transport keys act only after a data source is set, preparation has finished and the
		// surface exists.
		if (!_idle && _prepared && _surfaceAvailable) {

			// Seek step in ms: fast-forward +20 s, next or right +5 s, rewind −20 s, previous or
			// left −5 s.
			int timeDelta = 0;
			if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
				timeDelta = 20 * 1000;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
					|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				timeDelta = 5 * 1000;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
				timeDelta = -20 * 1000;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
					|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				timeDelta = -5 * 1000;
			}

			if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
					|| keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				int currentPosition = _player.getCurrentPosition();

				// Clamped to the stream bounds. For example, at 3000 ms a rewind gives −17000,
				// which becomes 0, and a jump past the end becomes the duration.
				int seekPosition = currentPosition + timeDelta;
				if (seekPosition < 0)
					seekPosition = 0;
				else if (seekPosition > _player.getDuration())
					seekPosition = _player.getDuration();

				_player.seekTo(seekPosition);
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				finish();
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				// Toggles play and pause the same way the on-screen button does.
				onStateButtonPress();
				_bottomPanel.setVisibility(View.VISIBLE);
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				if (!_player.isPlaying()) {
					_stateButton.setBackgroundResource(R.drawable.button_pause);

					try {
						_player.start();
					} catch (Throwable t) {
						logError("exception while trying to pause: "
								+ t.toString());
					}
				}
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
				if (_player.isPlaying()) {
					_stateButton.setBackgroundResource(R.drawable.button_play);

					try {
						_player.pause();
					} catch (Throwable t) {
						logError("exception while trying to pause: "
								+ t.toString());
					}
				}
			}
		}

		// Always passed on, so Back and other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Readable label used only in the log line.
		String descr = "unknown";
		if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			descr = "AUDIOFOCUS_GAIN";
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			descr = "AUDIOFOCUS_LOSS";
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			descr = "AUDIOFOCUS_LOSS_TRANSIENT";
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			descr = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
		} else {
			descr = "unknown(" + focusChange + ")";
		}

		Log.i(LOG_TAG, "onAudioFocusChange: " + descr);

		// Permanent loss stops the player if it is prepared, and finishes the activity in every
		// case.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			// stop video and close the player
			if (_player != null && _prepared) {
				try {
					_player.stop();
				} catch (Throwable t) {
					Log.e(LOG_TAG,
							"unexpected exception when stopping video on audio focus loss: "
									+ t);
				}
			}

			finish();
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
				|| focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			// pause while focus is temporarily lost
			if (_player != null && _prepared && _player.isPlaying()) {
				try {
					_player.pause();
				} catch (Throwable t) {
					Log.e(LOG_TAG,
							"unexpected exception when pausing video on transient audio focus loss: "
									+ t);
				}
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			// resume video
			if (_player != null && _prepared && !_player.isPlaying()) {
				try {
					_player.start();
				} catch (Throwable t) {
					Log.e(LOG_TAG,
							"unexpected exception when playing video on audio focus gain: "
									+ t);
				}
			}
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(LOG_TAG, "SurfaceHolder.Callback.surfaceCreated!" + " --> width="
				+ _surface.getWidth() + ", height=" + _surface.getHeight());
		// Set before prepare() so that onPrepared schedules the clock tick. Each new surface
		// prepares the stream again, resetting an existing player.
		_surfaceAvailable = true;

		prepare();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(LOG_TAG, "SurfaceHolder.Callback.surfaceChanged --> format="
				+ format + ", width=" + width + ", height=" + height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(LOG_TAG, "SurfaceHolder.Callback.surfaceDestroyed");

		// Ends the tick chain. The cleared flag also stops onClockTick from reposting.
		_surface.removeCallbacks(_clockTickRunnable);
		_surfaceAvailable = false;
	}

	@Override
	public void onTap(MotionEvent event) {
		// Also called with a null event by the root touch listener, so the event must not be used
		// here.
		_lastActionTime = SystemClock.elapsedRealtime();
		_bottomPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(LOG_TAG, "onCompletion");
		// Disabled so the button cannot act on a player that is finishing.
		_stateButton.setEnabled(false);

		// An error that onError recorded with a false return ends up here, because MediaPlayer
		// calls the completion listener when the error listener returns false.
		if (_errorIntent != null) {
			setResult(Activity.RESULT_CANCELED, _errorIntent);
		}

		finish();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		_prepared = true;
		_width = _player.getVideoWidth();
		_height = _player.getVideoHeight();

		Log.d(LOG_TAG, "onPrepared --> videoWidth=" + _width + ", videoHeight="
				+ _height);

		// Example: start extra 90 gives 90000 ms, but if an earlier tick stored 42000, playback
		// resumes at 42000 instead.
		_startIndex = _currentPosition != -1 ? _currentPosition : getIntent()
				.getExtras().getInt(PARAM_START_INDEX, DEFAULT_START_INDEX) * 1000;

		if (_startIndex > 0) {
			Log.i(LOG_TAG, "calling _player.seekTo() b/c startIndex="
					+ _startIndex);
			_player.seekTo(_startIndex);
			// Cleared so the offset is applied only once per preparation.
			_startIndex = 0;
		}

		sizeScreenAppropriately();

		// Playback starts here only when both video dimensions are known. doStart has no other
		// caller, so otherwise the player waits for the button or the play key.
		if (_width != 0 && _height != 0) {
			doStart();
		}

		_loading.setVisibility(View.GONE);
		_stateButton.setEnabled(true);
		_stateButton.setVisibility(View.VISIBLE);

		if (_surfaceAvailable) {
			// A fresh runnable is made on each preparation. It is guarded against a released
			// player.
			_clockTickRunnable = new Runnable() {

				@Override
				public void run() {
					if (_player != null) {
						onClockTick();
					}
				}
			};
			_surface.postDelayed(_clockTickRunnable, SCREEN_CHECK_FREQ_MSEC);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Resizes the surface for the new screen width after rotation.
		sizeScreenAppropriately();
	}

	private void sizeScreenAppropriately() {
		if (_player != null) {

			try {
				int width = _player.getVideoWidth();
				int height = _player.getVideoHeight();
				Log.w(LOG_TAG, "attempting to size screen to: " + width + "x"
						+ height);

				@SuppressWarnings("deprecation")
				int screenWidth = getWindowManager().getDefaultDisplay()
						.getWidth();
				Log.w(LOG_TAG, "screen width is " + screenWidth);

				ViewGroup.LayoutParams lp = _surface.getLayoutParams();
				lp.width = screenWidth;
				// Keeps the video aspect ratio at full screen width. For example, 1280x720 on a
				// 1080-wide screen gives 720/1280*1080 = 607.5, truncated to 607.
				lp.height = (int) ((float) height / (float) width * (float) screenWidth);
				_surface.setLayoutParams(lp);
			} catch (Throwable e) {
				// keep the default sizing params
				Log.e(LOG_TAG,
						"exception handled while trying to size screen appropriately");
			}

		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.v(LOG_TAG, "onBufferingUpdate: " + percent + "%");

		if (_player != null && _prepared && _surfaceAvailable) {
			int duration = _player.getDuration();
			// Converts the buffered percentage to ms so it matches the seekbar maximum. For
			// example, 600000 ms at 25% gives 150000. The product stays within int range for
			// durations up to 21474836 ms.
			int bufferingProgress = duration * percent / 100;
			_seekbar.setSecondaryProgress(bufferingProgress);
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.i(LOG_TAG, "onVideoSizeChanged: width=" + width + ", height="
				+ height);
		// Records the size only while none is known yet. Later size changes are logged and
		// ignored.
		if (_width != width && _width == 0) {
			_width = width;
			_height = height;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true tells MediaPlayer the error is handled. Returning false records the error
		// and leads to onCompletion, which finishes with it.
		boolean result = false;
		String whatString;
		Intent errorIntent = new Intent();

		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:

			whatString = "MEDIA_ERROR_UNKNOWN";

			// an unknown error with high quality streams may be a codec error
			if (extra == Integer.MIN_VALUE
					&& _surfaceAvailable
					&& (_quality == Episode.Qualities.HD720P30 || _quality == Episode.Qualities.HD)) {

				errorIntent
						.putExtra(ERROR_IS_POTENTIAL_CODEC_ERROR, true);
				result = false;

			} else {
				result = true;
			}

			break;
		// This case and the one after leave result false, so they record the error and finish
		// through onCompletion.
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			whatString = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			whatString = "MEDIA_ERROR_SERVER_DIED";
			break;
		default:
			whatString = "unknown what (" + what + ")";
			result = true;
			break;
		}

		String description = "received onError: " + whatString + " -- extra: "
				+ extra;
		Log.e(LOG_TAG, " ******** " + description);

		if (!result) {
			_errorIntent = errorIntent;
			_errorIntent.putExtra(ERROR_MESSAGE, description);
		}

		return result;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		String whatString;
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			whatString = "MEDIA_INFO_BAD_INTERLEAVING";
			break;
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			whatString = "MEDIA_INFO_NOT_SEEKABLE";
			break;
		case MediaPlayer.MEDIA_INFO_UNKNOWN:
			whatString = "MEDIA_INFO_UNKNOWN";
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			whatString = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
			break;

		default:
			whatString = "unknown what (" + what + ")";
		}

		Log.w(LOG_TAG, " ******** onInfo: " + whatString + " -- extra:"
				+ extra);

		// Informational events are only logged, never treated as handled.
		return false;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.d(LOG_TAG, "SeekBar::onStartTrackingTouch");
		_lastActionTime = SystemClock.elapsedRealtime();
		// While true, onClockTick keeps the panel visible however long the drag lasts.
		_isSeeking = true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.v(LOG_TAG, "SeekBar::onProgressChanged(progress=" + progress + ", fromUser=" + fromUser + ")");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is already in ms, because doStart set the maximum to the duration.
		int seekTargetMs = _seekbar.getProgress();
		_lastActionTime = SystemClock.elapsedRealtime();
		_isSeeking = false;
		Log.d(LOG_TAG, "SeekBar::onStopTrackingTouch -- seeking to "
				+ seekTargetMs);

		try {
			_player.seekTo(seekTargetMs);
		} catch (Throwable t) {
			logError("exception while attempting to seek to " + seekTargetMs
					+ ": " + t.toString());
		}
	}

	private void onStateButtonPress() {
		_lastActionTime = SystemClock.elapsedRealtime();
		if (_player != null) {
			if (_player.isPlaying()) {
				// The icon is set before the call, so it shows the intended state. If the call
				// throws, logError finishes the activity.
				_stateButton.setBackgroundResource(R.drawable.button_play);

				try {
					_player.pause();
				} catch (Throwable t) {
					logError("exception while trying to pause: " + t.toString());
				}

			} else {
				_stateButton.setBackgroundResource(R.drawable.button_pause);

				try {
					_player.start();
				} catch (Throwable t) {
					logError("exception while trying to pause: " + t.toString());
				}

			}
		}
	}

	private void onClockTick() {

		if (_lastActionTime > 0
				&& SystemClock.elapsedRealtime() - _lastActionTime > IDLE_TIME_MSEC
				&& !_isSeeking) {
			// clearPanels zeroes _lastActionTime, so the panel is hidden once per idle period.
			clearPanels();
		}

		if (_surfaceAvailable) {

			// A missing player stores -1, which skips the display update below.
			_currentPosition = _player != null ? _player.getCurrentPosition()
					: -1;

			// if we're not started yet, don't do stuff
			if (_currentPosition >= 0) {

				if (_player != null) {
					_seekbar.setProgress(_currentPosition);
				}

				// Duration in whole seconds. For example, 125000 ms shows as 125, or 0 if doStart
				// has not run.
				int duration = _started ? (_player.getDuration() / 1000) : 0;
				int position = _currentPosition / 1000;
				String timeProgress = Util
						.secondsToShortDurationString(position, true, false)
						+ "/"
						+ Util.secondsToShortDurationString(
								duration, true, false);
				_progress.setText(timeProgress);

				// check for end index has been met so we can call stop() on the
				// player..
				int endIndex = getIntent().getExtras().getInt(PARAM_END_INDEX,
						DEFAULT_END_INDEX);
				// Example: endIndex 60 and position 60000 ms give 60 >= 60, so the player is
				// stopped and the activity finishes.
				if (endIndex > 0 && position >= endIndex) {
					Log.w(LOG_TAG, "position (" + position
							+ ") >= endIndex (" + endIndex
							+ ") so calling stop on player!!!");
					try {
						_player.stop();
					} catch (Throwable t) {
						logError(
								"encountered exception while trying to stop player at endIndex("
										+ endIndex + "): " + t.toString(), false);
					}
					finish();
				}

			}

			// Reposts itself every second. The chain ends while paused or without a surface, and
			// onResume restarts it.
			if (!_isPaused && _surfaceAvailable) {
				_surface.postDelayed(_clockTickRunnable, SCREEN_CHECK_FREQ_MSEC);
			}
		}

	}

	@SuppressWarnings("deprecation")
	private void prepare() {
		try {
			_stateButton.setEnabled(false);
			_stateButton.setVisibility(View.INVISIBLE);

			// On reuse, stop and reset bring the player back to its idle state so setDataSource
			// can be called again. _prepared is cleared so the callbacks wait for onPrepared.
			if (_player == null) {
				_player = new MediaPlayer();
				_player.setScreenOnWhilePlaying(true);
			} else {
				Log.w(LOG_TAG,
						"player wasn't null in prepare() so calling stop() then reset()");
				_player.stop();
				_player.reset();
				_prepared = false;
			}

			String videoUrl = getIntent().getExtras().getString(PARAM_MEDIA_URL);

			Log.d(LOG_TAG,
					"about to call prepareAsync() on player with data source: "
							+ videoUrl);
			_player.setDataSource(videoUrl);

			// From here on onKeyDown may act, though it still waits for _prepared.
			_idle = false;

			_player.setDisplay(_holder);
			_player.setAudioStreamType(AudioManager.STREAM_MUSIC);

			_player.setOnPreparedListener(this);
			_player.setOnBufferingUpdateListener(this);

			// Returns at once. Preparation finishes later in onPrepared or fails through onError.
			_player.prepareAsync();

			_player.setOnCompletionListener(this);

			_player.setOnErrorListener(this);
			_player.setOnInfoListener(this);
			_player.setOnVideoSizeChangedListener(this);

			String title = getIntent().getExtras().getString(PARAM_TITLE);
			_title.setText(title);

		} catch (Throwable t) {
			Log.e(LOG_TAG, "Exception in media prep", t);
			_errorIntent = new Intent();
			_errorIntent.putExtra(ERROR_MESSAGE, "exception in media prep: "
					+ t.toString());
			setResult(Activity.RESULT_CANCELED, _errorIntent);
			finish();
		}

	}

	private void doStart() {
		_seekbar.setProgress(0);
		_started = true;
		// The maximum is in ms, so the seekbar, buffering progress and seeks all use the same
		// unit.
		_seekbar.setMax(_player.getDuration());

		try {
			Log.i(LOG_TAG, "calling _player.start()!" + " --> _player.duration = "
					+ _player.getDuration());
			// Starts the idle timer, so the panel hides about 3 seconds after playback starts.
			_lastActionTime = SystemClock.elapsedRealtime();
			_player.start();
		} catch (Throwable t) {
			logError("error while trying to start player " + t.toString());
		}

	}

	private void clearPanels() {
		// Zero marks that no hide is pending, until the next user action sets a time again.
		_lastActionTime = 0;
		_bottomPanel.setVisibility(View.GONE);
	}

}
