package com.google.a.a.a;

/** Stand-in: an activity result code as text. */
public final class e
{
	public static String a(int code)
	{
		switch (code)
		{
			case -1:
				return "RESULT_OK";
			case 0:
				return "RESULT_CANCELED";
			case 10001:
				return "RESULT_RECONNECT_REQUIRED";
			case 10002:
				return "RESULT_SIGN_IN_FAILED";
			default:
				return String.valueOf(code);
		}
	}
}
