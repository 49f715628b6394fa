/*
 * Checks MyActivity's game-services callbacks on a launched game: sign-in following onStart,
 * onStop and cbGoogleSignIn, how a resolution result ends for each request and result code,
 * achievements and leaderboards, and that every call does nothing while signed out. The sign-in
 * helper keeps a count of cancelled sign-ins in the GAMEHELPER_SHARED_PREFS preferences, which
 * cancellations reads.
 */
package isword.gg.lostGuardianGlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.games.c_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
	private MyActivity activity;

	@Before
	public void launch() throws Exception
	{
		Host.installExpansionFiles();
		activity = Host.launch();
	}

	private int cancellations()
	{
		return activity.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
	}

	@Test
	public void signInFollowsStartStopAndTheEngine() throws Exception
	{
		// Launch signs in, onStop signs out, and onStart signs in again.
		assertEquals(true, Host.call(activity, "cbIsSignedIn"));
		activity.onStop();
		assertEquals(false, Host.call(activity, "cbIsSignedIn"));
		activity.onStart();
		assertEquals(true, Host.call(activity, "cbIsSignedIn"));
		// The engine can sign out with false and back in with true.
		Host.call(activity, "cbGoogleSignIn", false);
		assertEquals(false, Host.call(activity, "cbIsSignedIn"));
		// A stored count of 2 is reset to 0 by the engine's explicit sign-in.
		activity.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).edit().putInt("KEY_SIGN_IN_CANCELLATIONS", 2).commit();
		Host.call(activity, "cbGoogleSignIn", true);
		assertEquals(true, Host.call(activity, "cbIsSignedIn"));
		assertEquals(0, cancellations());
	}

	/** A resolution result arrives while a failed connection is being resolved. */
	private void resolutionResult(int requestCode, int responseCode)
	{
		activity.gameHelper.j.g();
		activity.gameHelper.b = true;
		activity.gameHelper.n = new com.google.android.gms.common.b(4);
		activity.onActivityResult(requestCode, responseCode, null);
	}

	@Test
	public void resolutionResultsConnectCancelOrGiveUp()
	{
		// Request 9001 with RESULT_OK connects.
		resolutionResult(9001, Activity.RESULT_OK);
		assertTrue(activity.cbIsSignedIn());
		// Result 10001 also leaves the game signed in.
		resolutionResult(9001, 10001);
		assertTrue(activity.cbIsSignedIn());
		int before = cancellations();
		// A cancelled resolution stays signed out and adds one to the stored count.
		resolutionResult(9001, Activity.RESULT_CANCELED);
		assertFalse(activity.cbIsSignedIn());
		assertEquals(before + 1, cancellations());
		// Result 10002 stays signed out.
		resolutionResult(9001, 10002);
		assertFalse(activity.cbIsSignedIn());
		assertNotNull(activity.gameHelper.o);
		// Request code 1234 is not one the helper handles, so sign-in stays as it was.
		resolutionResult(1234, Activity.RESULT_OK);
		assertFalse(activity.cbIsSignedIn());
		assertTrue(activity.gameHelper.b);
	}

	@Test
	public void achievementsUnlockAndShow() throws Exception
	{
		// Index 12 unlocks the achievement_all_for_my_art_collection achievement.
		Host.call(activity, "cbUnlockAchievement", 12);
		assertTrue(c_2.g.unlocked.contains(activity.getString(R.string.achievement_all_for_my_art_collection)));
		int unlocked = c_2.g.unlocked.size();
		// Index 13 adds nothing to the unlocked set.
		Host.call(activity, "cbUnlockAchievement", 13);
		assertEquals(unlocked, c_2.g.unlocked.size());
		Host.call(activity, "cbShowAchievement");
		// The achievements screen opens with request code 10001.
		assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void leaderboardsTakeLoadAndShowScores() throws Exception
	{
		// A score sent for board 3 comes back to the engine through ggSendLeaderBoardScore.
		Host.call(activity, "cbUpdateLeaderBoard", 3, 500);
		Host.call(activity, "cbGetLeaderBoardScore", 3);
		assertEquals(500, Host.engine(activity, "ggSendLeaderBoardScore").get(0)[0]);
		Host.call(activity, "cbShowLeaderBoard", 3);
		ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		// Board 3 opens the leaderboard screen with request code 10002 and the leaderboard_extreme
		// id.
		assertEquals(10002, shown.requestCode);
		assertEquals(activity.getString(R.string.leaderboard_extreme), shown.intent.getStringExtra("LEADERBOARD_ID"));
		// Board 4 opens the screen without a LEADERBOARD_ID extra.
		Host.call(activity, "cbShowLeaderBoard", 4);
		assertNull(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("LEADERBOARD_ID"));
	}

	@Test
	public void signedOutDoesNothing() throws Exception
	{
		// After signing out, none of the calls below unlocks, sends a score or opens a screen.
		Host.call(activity, "cbGoogleSignIn", false);
		int unlocked = c_2.g.unlocked.size();
		Host.call(activity, "cbUnlockAchievement", 0);
		Host.call(activity, "cbUpdateLeaderBoard", 0, 7);
		Host.call(activity, "cbGetLeaderBoardScore", 0);
		Host.call(activity, "cbShowAchievement");
		Host.call(activity, "cbShowLeaderBoard", 0);
		assertEquals(unlocked, c_2.g.unlocked.size());
		assertTrue(Host.engine(activity, "ggSendLeaderBoardScore").isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
