package com.facebook.a;

import android.content.Context;

/** Stand-in for the analytics app-events logger; the analytics service is not rebuilt. */
public final class a
{
	/** Activates app events. */
	public static void a(Context context)
	{
	}

	/** Deactivates app events. */
	public static void b(Context context)
	{
	}
}
