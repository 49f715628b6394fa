package com.google.android.gms.common.api;

/** Stand-in for a pending result; the stand-in services have it at once. */
public class m<R>
{
	private final R result;

	public m(R result)
	{
		this.result = result;
	}

	public void a(k<R> callback)
	{
		callback.onResult(result);
	}
}
