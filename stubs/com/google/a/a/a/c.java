/*
 * a(boolean) calls one of these per report when the helper's field v is set.
 */
package com.google.a.a.a;

/** Stand-in for the sign-in helper's listener. */
public interface c
{
	void onSignInFailed();

	void onSignInSucceeded();
}
