/*
 * Runs the reminder services end to end: launch with the alarm on, set a countdown through cb*
 * callbacks, stop the activity so it requests the service, move the simulated clock past the due
 * time, then run the service and read its notification. attendanceWith instead seeds the
 * preferences and MyActivity.started directly, to show AttendanceService posting nothing.
 */
package isword.gg.lostGuardianGlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest
{
	/** Runs the service until it stops itself (2 s at most) and gives the notification it posted. */
	private static Notification run(Class<? extends AttendanceService> service, int id) throws Exception
	{
		// Polls in real time, up to 200 tries 10 ms apart, since the service may finish off the
		// main thread; after a timeout the lookup below gives whatever was posted, possibly null.
		ServiceController<? extends AttendanceService> c = Robolectric.buildService(service).create().startCommand(0, 1);
		for (int i = 0; i < 200 && !shadowOf(c.get()).isStoppedBySelf(); i++)
			Thread.sleep(10);
		ShadowLooper.idleMainLooper();
		c.destroy();
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private static SharedPreferences prefs(String name)
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static MyActivity launchWithAlarmInEnglish() throws Exception
	{
		Host.installExpansionFiles();
		MyActivity activity = Host.launch();
		// The English texts asserted below rely on language 1.
		Host.call(activity, "cbSetLanguage", 1);
		Host.call(activity, "cbSetAlarm", true);
		return activity;
	}

	@Test
	public void attendanceCountdownEndsInANotification() throws Exception
	{
		MyActivity activity = launchWithAlarmInEnglish();
		assertEquals(60000L, Host.call(activity, "cbSetAttendanceTime", 60000L));
		assertEquals(60000L, prefs("pref_a").getLong("TIME_REMAIN", 0));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
		// After 15 s on the simulated clock, -1 gives back 60000 - 15000 = 45000 remaining.
		assertEquals(45000L, Host.call(activity, "cbSetAttendanceTime", -1L));
		activity.onPause();
		activity.onStop();
		// Stopping the activity is what requests AttendanceService; run below creates its own
		// instance rather than serving this request.
		assertEquals(AttendanceService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(46));

		Notification n = run(AttendanceService.class, 8423654);
		assertEquals("Time to get the Attendance Reward.", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MyActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		activity.onStart();
		activity.onResume();
		// Resuming after the reminder leaves 45000 - 46000 = -1000.
		assertEquals(-1000L, activity.attendanceRemainTime);
	}

	@Test
	public void miniGameCountdownEndsInItsOwnNotification() throws Exception
	{
		MyActivity activity = launchWithAlarmInEnglish();
		Host.call(activity, "cbSetMiniGameTime", 5000L);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		assertEquals(2000L, Host.call(activity, "cbGetMiniGameElapsedTime"));
		activity.onPause();
		activity.onStop();
		// Stored at stop as the clock plus the full 5000, not the 3000 left; the 6 s advance then
		// passes that time by 1 s.
		assertEquals(ShadowSystem.currentTimeMillis() + 5000, prefs("pref_m").getLong("MINI_GAME_TIME", 0));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));

		Notification n = run(MiniGameService.class, 8423655);
		assertEquals("Time to play the Mini Game.", n.extras.getString(Notification.EXTRA_TEXT));
		activity.onStart();
		activity.onResume();
		// Resuming after the reminder restores the full 5000 that was set.
		assertEquals(5000L, activity.miniGameRemainTime);
	}

	/**
	 * Seeds what AttendanceService reads: the alarm setting, a due time dueIn ms from now, and
	 * MyActivity.started for the game being in front. The 1 s advance makes a dueIn of 0 already
	 * due and leaves 59 s of 60000.
	 */
	private static Notification attendanceWith(boolean alarm, boolean inFront, long dueIn) throws Exception
	{
		prefs("pref_l").edit().putBoolean("SET_ALARM", alarm).commit();
		prefs("pref_a").edit().putLong("ATTENDANCE_TIME", ShadowSystem.currentTimeMillis() + dueIn).commit();
		MyActivity.started = inFront;
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		return run(AttendanceService.class, 8423654);
	}

	@Test
	public void alarmOffGivesNoNotification() throws Exception
	{
		assertNull(attendanceWith(false, false, 0));
	}

	@Test
	public void gameInFrontGivesNoNotification() throws Exception
	{
		assertNull(attendanceWith(true, true, 0));
	}

	@Test
	public void runningCountdownGivesNoneYet() throws Exception
	{
		assertNull(attendanceWith(true, false, 60000));
	}
}
