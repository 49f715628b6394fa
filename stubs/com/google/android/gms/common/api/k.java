package com.google.android.gms.common.api;

/** Stand-in for a result callback. */
public interface k<R>
{
	void onResult(R result);
}
