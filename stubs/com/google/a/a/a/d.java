package com.google.a.a.a;

/** Stand-in for why sign-in failed. */
public class d
{
	final int serviceErrorCode, activityResultCode;

	public d(int serviceErrorCode, int activityResultCode)
	{
		this.serviceErrorCode = serviceErrorCode;
		this.activityResultCode = activityResultCode;
	}

	@Override
	public String toString()
	{
		return "service error " + serviceErrorCode + ", activity result " + e.a(activityResultCode);
	}
}
