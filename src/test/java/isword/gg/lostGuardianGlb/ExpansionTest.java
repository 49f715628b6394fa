/*
 * Checks the expansion-file side of MyActivity. Without installed files the download screen
 * follows messages sent to the download service's messenger and reacts to its buttons; the
 * downloader alarm restarts the service. With files installed, resources are read through the
 * internalDir cache before the main file, and music and sounds are copied out of the patch file
 * into externalDir before playing.
 */
package isword.gg.lostGuardianGlb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.a.p;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExpansionTest
{
	private static String text(MyActivity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadScreenFollowsTheServiceAndItsButtons() throws Exception
	{
		// No expansion files are installed, so the activity shows the download screen instead of
		// the game.
		MyActivity activity = Host.launch();
		View progress = activity.findViewById(R.id.downloadProgressLayout), wifi = activity.findViewById(R.id.wifiWarningLayout);
		assertEquals(View.GONE, progress.getVisibility());

		// 50<<8 of 200<<8 bytes is 12800 of 51200, which gives 25%, 0.01MB / 0.05MB and a bar at
		// 50 (12800 >> 8); 3<<20 and 1<<20 are exactly 3 MB and 1 MB for the total and remaining
		// texts.
		activity.expansionWrapper.downloadService.a().send(Message.obtain(null, p.MSG_PROGRESS, new DownloadProgressInfo(200 << 8, 50 << 8, 3 << 20, 1 << 20)));
		// State 4 makes the progress layout visible.
		activity.expansionWrapper.downloadService.a().send(Message.obtain(null, p.MSG_STATE, 4, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
		assertEquals("25%", text(activity, R.id.progressAsPercentage));
		assertEquals("0.01MB / 0.05MB", text(activity, R.id.progressAsFraction));
		assertEquals("Total: 3.00MB", text(activity, R.id.totalSize));
		assertEquals("1.00MB left", text(activity, R.id.timeRemaining));

		Button pause = (Button) activity.findViewById(R.id.pauseButton);
		assertEquals("Pause", pause.getText().toString());
		// Pausing flips the button's label to Resume once the looper has run.
		pause.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Resume", pause.getText().toString());

		// State 8 brings up the Wi-Fi warning in place of normal progress.
		activity.expansionWrapper.downloadService.a().send(Message.obtain(null, p.MSG_STATE, 8, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, wifi.getVisibility());
		// The Wi-Fi button opens the system Wi-Fi settings, and resuming over cellular hides the
		// warning.
		activity.findViewById(R.id.wifiButton).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		activity.findViewById(R.id.resumeOverCellular).performClick();
		assertEquals(View.GONE, wifi.getVisibility());
		ShadowLooper.idleMainLooper();
		// Continuing meets the licence stand-in's refusal again.
		assertEquals(View.GONE, progress.getVisibility());

		// Pausing and stopping the activity leaves no service connection bound.
		Host.controller.pause().stop();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void alarmRestartsTheDownloadService()
	{
		// The receiver needs only a context to start ExpansionFileDownloaderService.
		new ExpansionFileAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ExpansionFileDownloaderService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void resourcesComeFromTheCacheElseTheMainExpansionFile() throws Exception
	{
		// Installs both expansion files, so the launch goes straight to the game.
		Host.installExpansionFiles();
		MyActivity activity = Host.launch();
		// The first read comes from the main file and is also written into internalDir.
		assertArrayEquals(Host.TEXT, (byte[]) Host.call(activity, "cbGetResource", "text.txt"));
		File cached = new File(activity.internalDir, "text.txt");
		assertArrayEquals(Host.TEXT, Files.readAllBytes(cached.toPath()));
		assertArrayEquals(Host.PACKED, (byte[]) Host.call(activity, "cbGetResource", "packed.txt"));
		// Once the cached copy is overwritten, its bytes are returned, so the cache is read before
		// the main file.
		Files.write(cached.toPath(), new byte[] { 7 });
		assertArrayEquals(new byte[] { 7 }, (byte[]) Host.call(activity, "cbGetResource", "text.txt"));
		// A name in neither place gives null.
		assertNull(Host.call(activity, "cbGetResource", "missing.txt"));
	}

	@Test
	public void musicAndSoundsAreCopiedOutOfThePatchFile() throws Exception
	{
		Host.installExpansionFiles();
		MyActivity activity = Host.launch();
		Host.call(activity, "cbPlayMusic", 1);
		// Music number 1 is copied out of the patch file as 01.snd in externalDir before playing.
		File copy = new File(activity.externalDir, "01.snd");
		assertArrayEquals(Host.MUSIC, Files.readAllBytes(copy.toPath()));
		assertTrue(activity.mediaPlayer.isLooping());
		Host.call(activity, "cbPlaySound", 1, 1);
		assertEquals(1, activity.soundIds.size());
		// With 202 entries in soundIds, the next cbPlaySound clears the map, leaving only the
		// sound just played.
		for (int i = 2; i <= 202; i++)
			activity.soundIds.put(i, i);
		Host.call(activity, "cbPlaySound", 1, 1);
		assertEquals(1, activity.soundIds.size());
		Host.call(activity, "cbStopAllSound");
		// Stopping all sound releases both players and leaves the fields null.
		assertNull(activity.mediaPlayer);
		assertNull(activity.soundPool);
	}
}
