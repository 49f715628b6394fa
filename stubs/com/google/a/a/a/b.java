/*
 * Each run reports failure again and leaves the helper's flags as they are.
 */
package com.google.a.a.a;

/** Stand-in: reports a failed sign-in to the helper's listener. */
public class b implements Runnable
{
	private final a helper;

	public b(a helper)
	{
		this.helper = helper;
	}

	public void run()
	{
		helper.a(false);
	}
}
