package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Stand-in for the downloader client's callback. */
public interface m
{
	/** The download state changed. */
	void a(int newState);

	void a(DownloadProgressInfo progress);

	/** Connected to the service, which takes messages through the messenger. */
	void a(Messenger messenger);
}
