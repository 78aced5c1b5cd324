/*
 * Exercises ViewEpisodeActivity under Robolectric. The activity shows an Episode handed in an
 * intent extra, shares it, starts PlayerActivity for a result and answers the player's results
 * with dialogs. The tests deliver failed results by hand through the shadow activity. Repeated
 * codec errors lead to a report sent through API to a local ApiServer, whose address goes in the
 * api.url property. Background work is awaited by sleeping and idling the main looper.
 */
package com.eldalia.android.greenmonster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalia.android.greenmonster.R;
import com.eldalia.android.greenmonster.model.Episode;
import com.eldalia.android.greenmonster.model.Episode.Qualities;
import com.eldalia.android.greenmonster.model.VideoTarget;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpServer;

import showapi.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ViewEpisodeActivityTest {
	private HttpServer _server;

	@After
	public void tearDown() {
		// Cleared so that a server address set by one test does not reach the next, where API
		// falls back to its default.
		System.clearProperty("api.url");
		if (_server != null) {
			// Stops at once; the field is null in tests that start no server.
			_server.stop(0);
		}
	}

	static Episode episode(Qualities... qualities) {
		Map<Qualities, VideoTarget> targets = new EnumMap<Qualities, VideoTarget>(Qualities.class);
		for (Qualities q : qualities) {
			// Each target URL ends in the quality's name, which the player-intent check relies on.
			targets.put(q, new VideoTarget("http://localhost/" + q));
		}
		// 2011-03-04 12:00 UTC
		return new Episode(42, 12, "Pilot", new Date(1299240000000L), "The first one.", targets);
	}

	static ViewEpisodeActivity start(Episode episode) {
		return start(new Intent(Intent.ACTION_VIEW).putExtra(ViewEpisodeActivity.PARAM_EPISODE, episode)).get();
	}

	static ActivityController<ViewEpisodeActivity> start(Intent i) {
		return Robolectric.buildActivity(ViewEpisodeActivity.class, i).setup();
	}

	/** Lets a background task finish: runs the main looper until done, for 5 s at most. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 25 ms bound the wait at 5 s. The sleep lets the background thread work,
		// and idle runs what it posts.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsEpisodeAndEnablesOnlyItsQualities() throws InterruptedException {
		ViewEpisodeActivity a = start(new Intent().putExtra(ViewEpisodeActivity.PARAM_EPISODE,
				episode(Qualities.SMALL, Qualities.HD720P30)).putExtra(ViewEpisodeActivity.PARAM_MINI_LOGO_URL,
				new File("res/drawable/button_play.png").toURI().toString())).get();
		ImageView logo = (ImageView) a.findViewById(R.id.mini_logo);
		idleUntil(() -> logo.getDrawable() != null);
		assertEquals(96, logo.getDrawable().getIntrinsicWidth());
		// The title joins Episode, the episode number and the publication date in month/day/year
		// form without leading zeros.
		assertEquals("Episode 12, 3/4/2011", text(a, R.id.title));
		assertEquals("The first one.", text(a, R.id.summary));
		assertTrue(a.findViewById(R.id.small).isEnabled());
		assertFalse(a.findViewById(R.id.large).isEnabled());
		// HD720P30 alone enables the hd button, while large stays disabled without LARGE.
		assertTrue(a.findViewById(R.id.hd).isEnabled());
		// LARGE alone does not enable hd.
		assertFalse(start(episode(Qualities.LARGE)).findViewById(R.id.hd).isEnabled());
		// Back on the screen (the window attached), focus moves off the share button to large.
		ActivityController<ViewEpisodeActivity> c = start(new Intent().putExtra(
				ViewEpisodeActivity.PARAM_EPISODE, episode(Qualities.values())));
		c.get().findViewById(R.id.share).requestFocus();
		c.pause().resume();
		assertTrue(c.get().findViewById(R.id.large).isFocused());
	}

	@Test
	public void shareSendsEpisodeUrlThroughChooser() {
		ViewEpisodeActivity a = start(episode(Qualities.SMALL));
		a.findViewById(R.id.share).performClick();
		// Sharing goes through a chooser wrapping an ACTION_SEND whose text carries the episode's
		// page address, ending in its id 42.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://example.com/episodes/42"));
	}

	@Test
	public void hdPrefersHd720AndStartsPlayerWithFingerprint() throws Exception {
		ViewEpisodeActivity a = start(episode(Qualities.HD, Qualities.HD720P30));
		a.findViewById(R.id.hd).performClick();
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ViewEpisodeActivity.REQUEST_PLAYER, started.requestCode);
		assertEquals(PlayerActivity.class.getName(), started.intent.getComponent().getClassName());
		// With both HD and HD720P30 present, the hd button picks HD720P30, and the URL gains a
		// URL-encoded fingerprint query parameter.
		assertEquals("http://localhost/HD720P30?fingerprint=" + URLEncoder.encode(Build.FINGERPRINT, "UTF-8"),
				started.intent.getStringExtra("url"));
		assertEquals("Pilot", started.intent.getStringExtra("title"));
		assertEquals("HD720P30", started.intent.getStringExtra("quality"));
		// The chosen quality is also remembered in the playback preferences under the quality key.
		assertEquals("HD720P30", a.getSharedPreferences("playback", Context.MODE_PRIVATE)
				.getString("quality", null));
	}

	/** Plays the player's part: it ends with RESULT_CANCELED, with or without the codec flag. */
	private static Dialog failPlayback(ViewEpisodeActivity a, boolean codec) {
		Intent data = new Intent().putExtra(PlayerActivity.ERROR_MESSAGE, "received onError");
		if (codec) {
			data.putExtra(PlayerActivity.ERROR_IS_POTENTIAL_CODEC_ERROR, true);
		}
		return cancelPlayback(a, data);
	}

	/** Starts the player with the small button; it ends with RESULT_CANCELED and data. */
	private static Dialog cancelPlayback(ViewEpisodeActivity a, Intent data) {
		a.findViewById(R.id.small).performClick();
		// Answers with the very intent the player was launched with. Idling then lets the dialog
		// that the result raises be shown.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, data);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void assertShows(Dialog d, Activity a, int message) {
		assertTrue(d.isShowing());
		assertEquals(a.getString(message), text(d, R.id.message));
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Repeats codec errors until the unsubmitted dialog, answers Sure and waits for the report. */
	private static Dialog submitReport(ViewEpisodeActivity a) throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			// The first three codec errors show the plain codec message; the fourth offers to
			// submit a report.
			assertShows(failPlayback(a, true), a, R.string.potential_codec_error);
		}
		Dialog unsubmitted = failPlayback(a, true);
		assertShows(unsubmitted, a, R.string.potential_codec_error_unsubmitted);
		// The try-again button carries the Sure label and starts the submission.
		assertEquals(a.getString(R.string.sure), text(unsubmitted, R.id.button_try_again));
		unsubmitted.findViewById(R.id.button_try_again).performClick();
		Dialog submitting = ShadowDialog.getLatestDialog();
		assertEquals("Submitting...", text(submitting, R.id.message));
		// The submitting dialog closes once the report ends, success or not, and the latest dialog
		// after that shows the outcome.
		idleUntil(() -> !submitting.isShowing());
		assertFalse(submitting.isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void playerErrorShowsPlayerErrorDialog() {
		ViewEpisodeActivity a = start(episode(Qualities.SMALL));
		// A player that ends before it sets a result hands back no data.
		assertShows(cancelPlayback(a, null), a, R.string.playback_error_default);
		ShadowDialog.getLatestDialog().dismiss();
		// A result without the codec flag also shows the default playback error.
		assertShows(failPlayback(a, false), a, R.string.playback_error_default);
	}

	@Test
	public void repeatedCodecErrorsSubmitReportToServer() throws Exception {
		File reports = File.createTempFile("reports", ".log");
		// Port 0 lets the system pick a free port; the server records each report in the temporary
		// file.
		_server = ApiServer.start(0, reports.getPath());
		System.setProperty("api.url", "http://localhost:" + _server.getAddress().getPort());
		ViewEpisodeActivity a = start(episode(Qualities.SMALL));
		submitReport(a);
		// The server received the form body that API builds, including the device fingerprint.
		assertTrue(new String(Files.readAllBytes(reports.toPath())).contains("fingerprint=" + Build.FINGERPRINT));
		// Success is kept in the activity's own preferences. From then on, codec errors say that a
		// report was already submitted.
		assertTrue(a.getPreferences(Context.MODE_PRIVATE).getBoolean(ViewEpisodeActivity.PREFERENCE_SUBMITTED_REPORT, false));
		assertShows(failPlayback(a, true), a, R.string.potential_codec_error_submitted);
	}

	@Test
	public void unreachableServerShowsSubmissionError() throws Exception {
		// Binding port 0 and closing at once yields a port with, most likely, nothing listening,
		// so the report's connection fails.
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		free.close();
		System.setProperty("api.url", "http://localhost:" + free.getLocalPort());
		ViewEpisodeActivity a = start(episode(Qualities.SMALL));
		// The failure shows the submission-error dialog and leaves the submitted flag false.
		assertShows(submitReport(a), a, R.string.potential_codec_error_submission_error);
		assertFalse(a.getPreferences(Context.MODE_PRIVATE).getBoolean(ViewEpisodeActivity.PREFERENCE_SUBMITTED_REPORT, false));
	}

	@Test
	public void eachActivityOpensAnalyticsSessionWhileStarted() {
		ActivityController<ViewEpisodeActivity> details = start(new Intent().putExtra(
				ViewEpisodeActivity.PARAM_EPISODE, episode(Qualities.SMALL)));
		ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class,
				new Intent().putExtra("url", "http://localhost/v").putExtra("quality", "SMALL")).setup();
		// Both activities start before either stops, so the log shows two session starts followed
		// by two ends in the same order.
		details.pause().stop();
		player.pause().stop();
		StringBuilder log = new StringBuilder();
		// Reads what was logged under the analytics tag. Each activity opens its session at start
		// and closes it at stop, separately from the other.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			log.append(item.msg).append('\n');
		}
		assertEquals("session started for ViewEpisodeActivity\nsession started for PlayerActivity\n"
				+ "session ended for ViewEpisodeActivity\nsession ended for PlayerActivity\n", log.toString());
	}
}
