package isword.gg.lostGuardianGlb;

import com.google.android.vending.expansion.downloader.a.p;

/** Downloads the expansion files that MyActivity.xapkFiles lists. */
public class ExpansionFileDownloaderService extends p
{
}
