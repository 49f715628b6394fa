/*
 * Holds an entry's zip, method and data range; only stored entries give descriptors.
 */
package com.android.vending.a.b;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;

/** Stand-in for one entry of the expansion library's zip resource file. */
public class b
{
	/** The zip file that holds the entry. */
	public final File a;
	/** The compression method: 0 when stored. */
	public final int e;
	private final long offset, length;

	b(File zipFile, int method, long offset, long length)
	{
		a = zipFile;
		e = method;
		this.offset = offset;
		this.length = length;
	}

	/** A descriptor over the entry's bytes in the zip; null unless stored or when unreadable. */
	public AssetFileDescriptor a()
	{
		if (e != 0)
			return null;
		try
		{
			return new AssetFileDescriptor(ParcelFileDescriptor.open(a, ParcelFileDescriptor.MODE_READ_ONLY), offset, length);
		}
		catch (java.io.FileNotFoundException ex)
		{
			return null;
		}
	}
}
