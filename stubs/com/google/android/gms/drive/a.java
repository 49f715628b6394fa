package com.google.android.gms.drive;

/** Stand-in for the Drive API: its scope and API. */
public final class a
{
	/** The app folder scope. */
	public static final String c = "https://www.googleapis.com/auth/drive.appdata";
	public static final Object f = new com.google.android.gms.common.api.a("Drive.API");
}
