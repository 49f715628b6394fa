package com.vungle.publisher;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Vungle. The network is not rebuilt: an ad is always playable and plays through. */
public class VunglePub
{
	private static final VunglePub instance = new VunglePub();
	private final List<EventListener> listeners = new ArrayList<EventListener>();

	public static VunglePub getInstance()
	{
		return instance;
	}

	public void addEventListeners(EventListener... added)
	{
		for (EventListener l : added)
			listeners.add(l);
	}

	public void clearEventListeners()
	{
		listeners.clear();
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	/**
	 * Always true here; real Vungle answers true only once an ad is cached.
	 */
	public boolean isAdPlayable()
	{
		return true;
	}

	public void playAd()
	{
		for (EventListener l : new ArrayList<EventListener>(listeners))
		{
			l.onAdStart();
			l.onAdEnd(true, false);
		}
	}
}
