package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Stand-in for the downloader service's proxy. */
public interface n
{
	/** Sets the download flags (1: download over cellular). */
	void a(int flags);

	void b();

	void c();

	/** Registers the client's messenger with the service. */
	void a(Messenger client);
}
