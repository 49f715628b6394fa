package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/** Stand-in for the downloader library's helpers. */
public class l
{
	/** The file name of the main or patch expansion file of the given version. */
	public static String a(Context c, boolean isMain, int version)
	{
		return (isMain ? "main." : "patch.") + version + "." + c.getPackageName() + ".obb";
	}

	/** The path of an expansion file: external storage's Android/obb/<package>/. */
	public static String a(Context c, String fileName)
	{
		return Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "obb"
				+ File.separator + c.getPackageName() + File.separator + fileName;
	}

	/** Whether the file exists with the given size; a wrong-sized one is deleted when asked. */
	public static boolean a(Context c, String path, long size, boolean deleteOnMismatch)
	{
		File f = new File(path);
		if (!f.exists())
			return false;
		if (f.length() == size)
			return true;
		if (deleteOnMismatch)
			f.delete();
		return false;
	}

	/** A byte count as text, in MB. */
	public static String a(long bytes)
	{
		return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
	}

	/** "done / total" as text. */
	public static String a(long done, long total)
	{
		return a(done) + " / " + a(total);
	}
}
