package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

/** Stand-in for the downloader client stub. */
public interface o
{
	void a(Context c);

	void b(Context c);

	Messenger a();
}
