package com.google.android.gms.games.leaderboard;

/** Stand-in for the leaderboards' result types. */
public interface j
{
	/** The player's loaded score. */
	final class b
	{
		public final c a;

		public b(LeaderboardScore score)
		{
			a = new c(score);
		}
	}

	/** Holds a loaded score, or none. */
	final class c
	{
		private final LeaderboardScore score;

		c(LeaderboardScore score)
		{
			this.score = score;
		}

		public LeaderboardScore e_2()
		{
			return score;
		}
	}
}
