package com.google.android.gms.common.api;

/** Stand-in for a services API that a client is built with. */
public class a
{
	public final String name;

	public a(String name)
	{
		this.name = name;
	}
}
