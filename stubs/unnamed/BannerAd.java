package unnamed;

import android.app.Activity;

/** Stand-in for an ad network's self-placing banner; the network is not rebuilt, so it shows nothing. */
public final class BannerAd
{
	public static void showBanner(Activity activity)
	{
	}
}
