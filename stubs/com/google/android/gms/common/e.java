package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/** Stand-in for the services availability check: available when the services package is installed. */
public final class e
{
	/** 0 when the services are available, 1 when they are missing. */
	public static int a(Context context)
	{
		try
		{
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return 0;
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			return 1;
		}
	}

	/** Whether the user can resolve the error: missing (1), out of date (2) or disabled (3). */
	public static boolean b(int code)
	{
		return code >= 1 && code <= 3;
	}

	public static Dialog a(int code, Activity activity, int requestCode, DialogInterface.OnCancelListener cancel)
	{
		Dialog dialog = new AlertDialog.Builder(activity).setMessage("This game needs the services package (error " + code + ").").create();
		dialog.setOnCancelListener(cancel);
		return dialog;
	}
}
