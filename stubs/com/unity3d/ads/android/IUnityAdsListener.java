package com.unity3d.ads.android;

import java.util.HashMap;

/** Stand-in for the Unity Ads listener. */
public interface IUnityAdsListener
{
	void onCampaignsFetched();

	void onShow();

	void onHide();

	void onVideoCompleted(@SuppressWarnings("rawtypes") HashMap rewardItem, boolean skipped);

	void onVideoStarted();
}
