package com.google.android.gms.common;

/** Stand-in for a failed connection's result. */
public class b
{
	/** The error code. */
	public final int c;

	public b(int errorCode)
	{
		c = errorCode;
	}
}
