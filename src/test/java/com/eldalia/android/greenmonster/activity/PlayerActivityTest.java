/*
 * Drives PlayerActivity under Robolectric against a simulated MediaPlayer. Each test starts the
 * player through play, which builds the intent, creates the surface and lets the media prepare.
 * The tests then check position, controls, error results and audio-focus handling by advancing the
 * main looper's clock. The create listener records the newest MediaPlayer and its shadow, so after
 * play the fields point at the player of the activity just started.
 */
package com.eldalia.android.greenmonster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldalia.android.greenmonster.R;
import com.eldalia.android.greenmonster.view.TappableSurfaceView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	static final String URL = "http://localhost/video.mp4";

	/**
	 * Set by the create listener, not by the tests, and replaced whenever the activity makes a new
	 * MediaPlayer.
	 */
	private MediaPlayer _player;
	private ShadowMediaPlayer _shadow;
	/**
	 * Static because the static play helper stores into it; it holds the controller of the last
	 * activity played.
	 */
	private static ActivityController<PlayerActivity> _controller;

	@Before
	public void device() {
		// The device: media of 60 s, prepared after 500 ms, a 1280x720 video.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(60000, 500));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			// Set through reflection on the shadow's fields, so the activity sees a 16:9 video.
			ReflectionHelpers.setField(shadow, "videoWidth", 1280);
			ReflectionHelpers.setField(shadow, "videoHeight", 720);
			_player = player;
			_shadow = shadow;
		});
	}

	/** Plays the host's part: creates or destroys the player's surface, then lets it prepare. */
	private static void surface(PlayerActivity a, boolean created) {
		TappableSurfaceView surface = (TappableSurfaceView) a.findViewById(R.id.surface);
		FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			if (created) {
				c.surfaceCreated(holder);
			} else {
				c.surfaceDestroyed(holder);
			}
		}
		// 600 ms outlasts the 500 ms preparation delay, so the media is prepared when this
		// returns.
		idle(600);
	}

	/** Starts the player, creates its surface and lets it prepare. */
	private static PlayerActivity play(String quality, int startIndex, int endIndex) {
		// startIndex and endIndex are in seconds. An endIndex of 0 sets no early end, as the
		// completion test shows.
		Intent i = new Intent().putExtra("url", URL).putExtra("title", "Pilot")
				.putExtra("quality", quality).putExtra("startIndex", startIndex)
				.putExtra("endIndex", endIndex);
		_controller = Robolectric.buildActivity(PlayerActivity.class, i).setup();
		PlayerActivity a = _controller.get();
		surface(a, true);
		return a;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void press(PlayerActivity a, int key) {
		// Calls onKeyDown directly, then runs whatever the key handling posted.
		a.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		idle(0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void playsFromStartIndexAndFinishesOkOnCompletion() {
		PlayerActivity a = play("SMALL", 10, 0);
		assertTrue(_player.isPlaying());
		assertEquals("Pilot", text(a, R.id.title));
		// The surface keeps the video's aspect at a width of 320: 320 * 720 / 1280 = 180.
		assertEquals(320 * 720 / 1280, a.findViewById(R.id.surface).getLayoutParams().height);
		idle(2000);
		// Starting at 10 s and playing 2 s gives 0:12 of the 60 s media.
		assertEquals("0:12/1:00", text(a, R.id.progress));
		SeekBar seekbar = (SeekBar) a.findViewById(R.id.seekbar);
		// The seek bar counts milliseconds, hence the division.
		assertEquals(12, seekbar.getProgress() / 1000);
		a.onBufferingUpdate(_player, 50);
		// A 50 % buffering update marks half of 60000 ms.
		assertEquals(30000, seekbar.getSecondaryProgress());
		_controller.pause();
		idle(1500);
		_controller.resume();
		// After the pause and resume, the click leaves the player running. The 1.5 s spent paused
		// adds nothing, so the position moves from 12 s to 14 s.
		a.findViewById(R.id.state_button).performClick();
		idle(2500);
		assertEquals("0:14/1:00", text(a, R.id.progress));
		surface(a, false);
		// Destroying and recreating the surface keeps the position at 14 s and playback running.
		surface(a, true);
		assertEquals(14, _player.getCurrentPosition() / 1000);
		assertTrue(_player.isPlaying());
		// 50 s more runs past the 60 s end, so completion finishes the activity with RESULT_OK.
		idle(50000);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void endIndexStopsEarly() {
		PlayerActivity a = play("SMALL", 0, 5);
		// With endIndex 5 the player is still running at 4 s, and by 6 s it has finished and
		// stopped.
		idle(4000);
		assertFalse(a.isFinishing());
		idle(2000);
		assertTrue(a.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STOPPED, _shadow.getState());
	}

	@Test
	public void controlsPauseSeekAndShowPanel() {
		PlayerActivity a = play("SMALL", 0, 0);
		View state = a.findViewById(R.id.state_button);
		state.performClick();
		assertFalse(_player.isPlaying());
		// The background shows the action a press would take: play while paused, pause while
		// playing.
		assertEquals(R.drawable.button_play, shadowOf(state.getBackground()).getCreatedFromResId());
		state.performClick();
		assertTrue(_player.isPlaying());
		assertEquals(R.drawable.button_pause, shadowOf(state.getBackground()).getCreatedFromResId());

		press(a, KeyEvent.KEYCODE_MEDIA_REWIND);
		// Rewinding near the start clamps at 0.
		assertEquals(0, _player.getCurrentPosition());
		_player.seekTo(50000);
		idle(0);
		press(a, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
		// Fast-forwarding from 50 s stops at the 60 s duration rather than going past it.
		assertEquals(60000, _player.getCurrentPosition());
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		// DPAD_LEFT steps back 5 s, from 60000 to 55000.
		assertEquals(55000, _player.getCurrentPosition());
		press(a, KeyEvent.KEYCODE_MEDIA_PAUSE);
		assertFalse(_player.isPlaying());
		press(a, KeyEvent.KEYCODE_MEDIA_PLAY);
		assertTrue(_player.isPlaying());

		SeekBar seekbar = (SeekBar) a.findViewById(R.id.seekbar);
		a.onStartTrackingTouch(seekbar);
		// Progress is in milliseconds; onStopTrackingTouch then seeks the player to 30 s.
		seekbar.setProgress(30000);
		a.onStopTrackingTouch(seekbar);
		idle(0);
		assertEquals(30000, _player.getCurrentPosition());

		View panel = a.findViewById(R.id.bottom_panel);
		idle(4500);
		// After 4.5 s without input the bottom panel hides itself.
		assertEquals(View.GONE, panel.getVisibility());
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP on the surface counts as a tap and brings the panel back.
		a.findViewById(R.id.surface).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.VISIBLE, panel.getVisibility());
		press(a, KeyEvent.KEYCODE_MEDIA_STOP);
		assertTrue(a.isFinishing());
	}

	@Test
	public void errorsEndWithCanceledAndFlagCodecErrorsOnHdOnly() {
		PlayerActivity a = play("HD", 0, 0);
		// On HD, an unknown error with extra Integer.MIN_VALUE ends with RESULT_CANCELED, flags a
		// possible codec error and names the error in the message.
		_shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, Integer.MIN_VALUE);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertTrue(result.getBooleanExtra(PlayerActivity.ERROR_IS_POTENTIAL_CODEC_ERROR, false));
		assertTrue(result.getStringExtra(PlayerActivity.ERROR_MESSAGE).contains("MEDIA_ERROR_UNKNOWN"));

		a = play("SMALL", 0, 0);
		_shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		// A server-died error on SMALL also cancels, but without the codec flag.
		assertNull(shadowOf(a).getResultIntent().getExtras().get(PlayerActivity.ERROR_IS_POTENTIAL_CODEC_ERROR));
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] passedOn = new Throwable[1];
		// Installed before the next play, so it is the handler the player finds already set, and
		// crashes passed on reach passedOn.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn[0] = ex);
		a = play("SMALL", 0, 0);
		_shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, Integer.MIN_VALUE);
		// The same unknown error on SMALL does not end the activity.
		assertFalse(a.isFinishing());
		IllegalStateException boom = new IllegalStateException("boom");
		// Sends an uncaught exception to whatever default handler is now set. The player finishes
		// with RESULT_CANCELED and the exception's message.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		// Restored so that later tests keep the runner's handler.
		Thread.setDefaultUncaughtExceptionHandler(previous);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getStringExtra(PlayerActivity.ERROR_MESSAGE).contains("boom"));
		// The main thread's looper has ended with the crash, so the previous handler takes it.
		assertEquals(boom, passedOn[0]);
	}

	@Test
	public void audioFocusPausesResumesAndStops() {
		PlayerActivity a = play("SMALL", 0, 0);
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(
				(AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
		// A transient loss pauses playback, regaining focus resumes it, and a permanent loss
		// finishes the activity.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(_player.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(_player.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertTrue(a.isFinishing());
	}
}
