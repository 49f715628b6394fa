package com.google.android.vending.expansion.downloader;

/** Stand-in for the downloader's progress report. */
public class DownloadProgressInfo
{
	/** Total bytes, bytes done, total size as shown, time remaining as shown. */
	public long a, b, c, d;

	public DownloadProgressInfo(long total, long done, long totalSize, long timeRemaining)
	{
		a = total;
		b = done;
		c = totalSize;
		d = timeRemaining;
	}
}
