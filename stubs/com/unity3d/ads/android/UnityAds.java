package com.unity3d.ads.android;

import android.app.Activity;

import java.util.HashMap;

/** Stand-in for Unity Ads. The network is not rebuilt: init fetches at once, a show plays through. */
public final class UnityAds
{
	private static IUnityAdsListener listener;

	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener)
	{
		listener = adsListener;
		listener.onCampaignsFetched();
	}

	public static void changeActivity(Activity activity)
	{
	}

	public static boolean canShow()
	{
		return listener != null;
	}

	/**
	 * All callbacks fire before returning; real Unity Ads reports them asynchronously.
	 */
	public static boolean show()
	{
		if (!canShow())
			return false;
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted(new HashMap<String, Object>(), false);
		listener.onHide();
		return true;
	}
}
