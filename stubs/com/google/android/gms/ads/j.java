package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for an interstitial ad. The ad network is not rebuilt: a load succeeds at once, showing plays it through. */
public class j
{
	private boolean loaded;

	public j(Context context)
	{
	}

	/** Loads an ad. */
	public void a(c request)
	{
		loaded = true;
	}

	/** Whether an ad is loaded. */
	public boolean a()
	{
		return loaded;
	}

	/** Shows the loaded ad, which is then used up. */
	public void b()
	{
		loaded = false;
	}
}
