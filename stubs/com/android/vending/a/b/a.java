/*
 * Indexes one zip's entries by name at construction and then closes it; descriptors cover stored
 * entries only.
 */
package com.android.vending.a.b;

import android.content.res.AssetFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

/**
 * Stand-in for the expansion library's zip resource file: lists a zip's entries so that stored
 * ones can be read in place. Entry data offsets come from commons-compress.
 */
public class a
{
	/** Entries by name. */
	public final HashMap<String, b> a = new HashMap<String, b>();
	/** Opened java.util.zip files by zip file, for entries that are not stored. */
	public final HashMap<File, java.util.zip.ZipFile> b = new HashMap<File, java.util.zip.ZipFile>();

	public a(String zipPath) throws IOException
	{
		File file = new File(zipPath);
		ZipFile zip = new ZipFile(file);
		try
		{
			for (Enumeration<ZipArchiveEntry> en = zip.getEntries(); en.hasMoreElements();)
			{
				ZipArchiveEntry entry = en.nextElement();
				a.put(entry.getName(), new b(file, entry.getMethod(), entry.getDataOffset(), entry.getCompressedSize()));
			}
		}
		finally
		{
			zip.close();
		}
	}

	/** A descriptor over a stored entry's bytes; null for a missing or compressed entry. */
	public AssetFileDescriptor a(String name)
	{
		b entry = a.get(name);
		return (entry == null) ? null : entry.a();
	}
}
