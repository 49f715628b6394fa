/*
 * Holds one shared instance, created once when the class is first loaded.
 */
package isword.gg.lostGuardianGlb;

import com.google.android.gms.ads.c;

/** The ad request that every banner and pop-up ad loads with. */
class XGAdLoader
{
	static final c adRequest = new c();
}
