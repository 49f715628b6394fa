/*
 * Holds one row's title, subtitle and icon for CrossShockListAdapter.
 */
package isword.gg.lostGuardianGlb;

import android.graphics.drawable.Drawable;

class CrossShockGameData {
    String title;
    String subtitle;
    Drawable icon;
}
