package com.google.android.gms.plus;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.l;

/** Stand-in for the Plus API: its API, scope and account calls. */
public final class d
{
	public static final a c = new a("Plus.API");
	/** The login scope. */
	public static final String d = "https://www.googleapis.com/auth/plus.login";
	public static final d h = new d();

	/** Clears the default account. */
	public void a(l client)
	{
	}
}
