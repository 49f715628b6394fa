package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.j;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the games service. The service is not rebuilt: unlocked achievements and each
 * leaderboard's best submitted score are kept in memory, and its screens are Intents.
 */
public final class c_2
{
	public static final a c = new a("Games.API");
	/** The games scope. */
	public static final String b = "https://www.googleapis.com/auth/games";
	public static final Achievements g = new Achievements();
	public static final Leaderboards j = new Leaderboards();

	/** Signs out. */
	public static void b(l client)
	{
	}

	public static final class Achievements
	{
		public final Set<String> unlocked = new HashSet<String>();

		/** The achievements screen. */
		public Intent a(l client)
		{
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		/** Unlocks an achievement. */
		public void a(l client, String id)
		{
			unlocked.add(id);
		}
	}

	public static final class Leaderboards
	{
		private final Map<String, Long> scores = new HashMap<String, Long>();

		/** The screen of all leaderboards. */
		public Intent a(l client)
		{
			return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS");
		}

		/** One leaderboard's screen. */
		public Intent a(l client, String id)
		{
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("LEADERBOARD_ID", id);
		}

		/** Submits a score; the board keeps the best. */
		public void a(l client, String id, long score)
		{
			Long best = scores.get(id);
			if (best == null || best < score)
				scores.put(id, score);
		}

		/** Loads the player's score on a board. */
		public m<j.b> b(l client, String id)
		{
			Long best = scores.get(id);
			return new m<j.b>(new j.b(best == null ? null : new LeaderboardScore(best)));
		}
	}
}
