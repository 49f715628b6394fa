/*
 * Connection callbacks update the public flags and end in a(boolean), which tells listener v if it
 * is set. A failed connection gives up when the attempt was user-initiated, recording a reason,
 * clearing connect-on-start and calling j.g(); otherwise it just reports failure. Success clears
 * the reason and the user-initiated flag.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.n;

/**
 * Stand-in for the game-services sign-in helper. MyActivity sets it up and drives its connection;
 * the helper keeps the sign-in state and reports results to its listener.
 */
public class a implements l.b, l.c
{
	/** Set up; connecting; expecting a resolution; sign-in cancelled; connect on start; user-initiated; debug log. */
	public boolean a, b, c, d, l = true, m, q = true;
	public Activity e_3;
	public Context f;
	public n g;
	/** Games API options. */
	public Object h;
	public l j;
	/** Requested clients: 1 games, 2 plus, 8 drive. */
	public int k = 1;
	/** The last failed connection. */
	public com.google.android.gms.common.b n;
	/** Why sign-in failed. */
	public d o;
	public final Handler r = new Handler();
	public c v;
	/** Most automatic sign-in attempts. */
	public int w = 3;

	public a(Activity activity)
	{
		e_3 = activity;
		f = activity.getApplicationContext();
	}

	/** Debug log. */
	public void b(String message)
	{
		if (q)
			Log.d("GameHelper", message);
	}

	public static void c(String message)
	{
		Log.w("GameHelper", message);
	}

	public static void d(String message)
	{
		Log.e("GameHelper", message);
	}

	/** Fails when the helper was not set up before the operation. */
	public void a(String operation)
	{
		if (!a)
		{
			d("GameHelper error: operation attempted without setup: " + operation);
			throw new IllegalStateException("No setup before " + operation);
		}
	}

	/** The services client. */
	public l a()
	{
		if (j == null)
			throw new IllegalStateException("No client: call setup first.");
		return j;
	}

	/** Whether signed in. */
	public boolean b()
	{
		return j != null && j.i();
	}

	/** Connects the client. */
	public void c()
	{
		if (j.i())
		{
			b("Already connected.");
			return;
		}
		b("Starting connection.");
		b = true;
		o = null;
		j.e();
	}

	/** The stored count of cancelled sign-ins. */
	public int d()
	{
		return f.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
	}

	/** Resolves the last failed connection; the stand-in's have no resolution, so it gives up. */
	public void e()
	{
		a(new d(n.c, 0));
	}

	/** Gives up signing in for the given reason. */
	public void a(d reason)
	{
		o = reason;
		l = false;
		b = false;
		j.g();
		a(false);
	}

	/** Tells the listener how sign-in ended. */
	public void a(boolean success)
	{
		b("Notifying listener of sign-in " + (success ? "success" : (o != null ? "failure: " + o : "failure")));
		if (v != null)
		{
			if (success)
				v.onSignInSucceeded();
			else
				v.onSignInFailed();
		}
	}

	public void onConnected(Bundle hint)
	{
		b("onConnected: connected.");
		o = null;
		l = true;
		m = false;
		b = false;
		a(true);
	}

	public void onConnectionSuspended(int cause)
	{
		b("onConnectionSuspended, cause=" + cause);
		b = false;
		a(false);
	}

	public void onConnectionFailed(com.google.android.gms.common.b result)
	{
		n = result;
		if (m)
			e();
		else
		{
			b = false;
			a(false);
		}
	}
}
