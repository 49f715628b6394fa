/*
 * Reuses AttendanceService's waiting and notification, changing only its preference file, time
 * key, message texts and notification id.
 */
package isword.gg.lostGuardianGlb;

/** Waits until the stored mini-game time has passed, then notifies as AttendanceService does. */
public class MiniGameService extends AttendanceService
{
	{
		prefName = "pref_m";
		timeKey = "MINI_GAME_TIME";
		messages = new String[] { "미니 게임을 즐길 시간입니다.", "Time to play the Mini Game." };
		notificationId = 8423655;
	}
}
