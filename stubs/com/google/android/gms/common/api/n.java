package com.google.android.gms.common.api;

import android.content.Context;

/** Stand-in for the services client builder. */
public class n
{
	private final l client;

	public n(Context context, l.b callbacks, l.c failedListener)
	{
		client = new l(callbacks);
	}

	public n a(a api)
	{
		return this;
	}

	public n a(a api, Object options)
	{
		return this;
	}

	/** Adds a scope. */
	public n a(String scope)
	{
		return this;
	}

	public l b()
	{
		return client;
	}
}
