package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for the services client. The sign-in service is not rebuilt: connecting succeeds at
 * once and is reported to the callbacks.
 */
public class l
{
	/** Connection callbacks. */
	public interface b
	{
		void onConnected(Bundle hint);

		void onConnectionSuspended(int cause);
	}

	/** Connection failure listener. */
	public interface c
	{
		void onConnectionFailed(com.google.android.gms.common.b result);
	}

	private final b callbacks;
	private boolean connected;

	l(b callbacks)
	{
		this.callbacks = callbacks;
	}

	/** Connects. */
	public void e()
	{
		connected = true;
		callbacks.onConnected(null);
	}

	/** Disconnects. */
	public void g()
	{
		connected = false;
	}

	/** Whether connected. */
	public boolean i()
	{
		return connected;
	}
}
