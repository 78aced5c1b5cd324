/*
 * Output goes to standard out line by line. Every step runs on Robolectric's paused main looper,
 * which idle advances by hand, so background work and posted results appear only when the code
 * waits for them.
 */
package com.eldalia.android.greenmonster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalia.android.greenmonster.activity.PlayerActivity;
import com.eldalia.android.greenmonster.activity.ViewEpisodeActivity;
import com.eldalia.android.greenmonster.model.Episode;
import com.eldalia.android.greenmonster.model.Episode.Qualities;
import com.eldalia.android.greenmonster.model.VideoTarget;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part: hands an episode from the command line's properties to the details
 * screen, as the show's episode list does on a phone, and prints what the screen shows. With
 * -Dpress=small|large|hd it presses that button and plays the device for the player it starts.
 * Asserts nothing; run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLauncher {
	private static String get(String name, String fallback) {
		return System.getProperty(name, fallback);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task due by then; idle(0) runs
		// only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void run() throws Exception {
		Map<Qualities, VideoTarget> targets = new EnumMap<Qualities, VideoTarget>(Qualities.class);
		for (Qualities q : Qualities.values()) {
			// The property names are the lowercase quality names, such as -Dsmall; qualities
			// without a URL are left out of the map.
			String url = get(q.name().toLowerCase(), null);
			if (url != null) {
				targets.put(q, new VideoTarget(url));
			}
		}
		// Unset properties fall back to an episode with id 1, number 1, the name Episode and an
		// empty summary.
		Episode episode = new Episode(Integer.parseInt(get("id", "1")),
				Integer.parseInt(get("number", "1")), get("name", "Episode"),
				new SimpleDateFormat("yyyy-MM-dd").parse(get("published", "2011-03-04")),
				get("summary", ""), targets);
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(ViewEpisodeActivity.PARAM_EPISODE, episode)
				.putExtra(ViewEpisodeActivity.PARAM_MINI_LOGO_URL, get("logo", null));
		ViewEpisodeActivity details = Robolectric.buildActivity(ViewEpisodeActivity.class, intent).setup().get();
		ImageView logo = (ImageView) details.findViewById(R.id.mini_logo);
		// Runs only when a logo URL is given. It waits up to 100 rounds of 20 ms for the
		// background image load: the sleep lets the download finish, and idle(0) runs the result
		// it posts to the main thread.
		for (int i = 0; i < 100 && get("logo", null) != null && logo.getDrawable() == null; i++) {
			Thread.sleep(20);
			idle(0);
		}
		System.out.println("title:   " + text(details, R.id.title));
		System.out.println("logo:    " + (logo.getDrawable() == null ? "none" : "shown"));
		System.out.println("summary: " + text(details, R.id.summary));
		for (int id : new int[] { R.id.small, R.id.large, R.id.hd }) {
			Button b = (Button) details.findViewById(id);
			System.out.println("button " + b.getText() + ": " + (b.isEnabled() ? "enabled" : "disabled"));
		}
		String press = get("press", null);
		// Without press the run ends after the details screen.
		if (press == null) {
			return;
		}
		// The press value is looked up as a view id name in the app's package, so small, large and
		// hd name the three quality buttons.
		details.findViewById(details.getResources().getIdentifier(press, "id", details.getPackageName()))
				.performClick();
		// The click is expected to start an activity for a result; the intent it carried is reused
		// below to build the player.
		IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
		String url = started.intent.getStringExtra(PlayerActivity.PARAM_MEDIA_URL);
		System.out.println("player:  " + url + " at " + started.intent.getStringExtra(PlayerActivity.PARAM_QUALITY));

		// The device: the media at that URL lasts the given seconds, its video is 1280x720.
		int seconds = Integer.parseInt(get("duration", "5"));
		// MediaInfo takes the duration in milliseconds, so duration=5 gives 5000, with a
		// preparation delay of 100 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
				new ShadowMediaPlayer.MediaInfo(seconds * 1000, 100));
		// From now on, every MediaPlayer the shadow creates reports a 1280x720 video, set through
		// reflection on the shadow's fields.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 1280);
			ReflectionHelpers.setField(shadow, "videoHeight", 720);
		});
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started.intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) player.findViewById(R.id.surface)).getFakeSurfaceHolder();
		// Robolectric never creates the surface, so each registered callback is told by hand, as
		// the system would.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		// Prints once per simulated second and stops once the player finishes. The five extra
		// rounds cover preparation and completion, so duration 5 allows up to 10 rounds.
		for (int i = 0; i < seconds + 5 && !player.isFinishing(); i++) {
			idle(1000);
			System.out.println("  " + text(player, R.id.title) + "  " + text(player, R.id.progress));
		}
		int result = shadowOf(player).getResultCode();
		// Any result other than RESULT_OK prints as RESULT_CANCELED.
		System.out.println("result:  " + (result == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
		// Delivers the player's result to the details activity as if the player had returned,
		// using the intent that started it.
		shadowOf(details).receiveResult(started.intent, result, shadowOf(player).getResultIntent());
		idle(0);
		// The most recent dialog shown during the run; null prints as no dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("details: " + (dialog == null ? "no dialog"
				: "dialog " + ((TextView) dialog.findViewById(R.id.message)).getText()));
	}
}
