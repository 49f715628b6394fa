package com.vungle.publisher;

/** Stand-in for the Vungle event listener. */
public interface EventListener
{
	void onAdStart();

	void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

	void onAdPlayableChanged(boolean playable);
}
