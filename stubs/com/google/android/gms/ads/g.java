package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for a banner ad view. The ad network is not rebuilt: a load succeeds at once and shows a plain banner. */
public class g extends View
{
	public g(Context context)
	{
		super(context);
	}

	/** Loads an ad. */
	public void a(c request)
	{
		setBackgroundColor(Color.rgb(255, 200, 0));
		setMinimumWidth((int) (320 * getResources().getDisplayMetrics().density));
		setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
	}

	/** Resumes. */
	public void a()
	{
	}

	/** Pauses. */
	public void b()
	{
	}

	/** Destroys. */
	public void c()
	{
		setBackground(null);
	}
}
