/*
 * Passes each received broadcast to p.a together with ExpansionFileDownloaderService; a
 * NameNotFoundException is only printed, so the broadcast is otherwise dropped.
 */
package isword.gg.lostGuardianGlb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.a.p;

public class ExpansionFileAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            p.a(context, intent, ExpansionFileDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
