package com.google.android.gms.games.leaderboard;

/** Stand-in for a player's leaderboard score. */
public class LeaderboardScore
{
	private final long raw;

	public LeaderboardScore(long raw)
	{
		this.raw = raw;
	}

	/** The raw score. */
	public long a()
	{
		return raw;
	}
}
