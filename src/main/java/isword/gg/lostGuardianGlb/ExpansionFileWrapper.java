/*
 * Decides at startup whether expansion-file download work is needed and, if so, replaces the
 * activity's content with a download screen driven by service callbacks. startDownloadIfNeeded
 * hands p.a a PendingIntent that relaunches this activity; a nonzero result creates
 * downloadService around callback, binds the views and returns false, while zero or
 * NameNotFoundException returns true. The callback then redraws the views on state and progress
 * changes, so the views must be bound before any callback runs.
 */
package isword.gg.lostGuardianGlb;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.a.p;
import com.google.android.vending.expansion.downloader.e;
import com.google.android.vending.expansion.downloader.i;
import com.google.android.vending.expansion.downloader.l;
import com.google.android.vending.expansion.downloader.m;
import com.google.android.vending.expansion.downloader.n;
import com.google.android.vending.expansion.downloader.o;

public class ExpansionFileWrapper {
    MyActivity activity;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView progressText;
    private TextView percentText;
    private TextView timeRemainingText;
    private TextView totalSizeText;
    private View progressLayout;
    private View wifiWarningView;
    private Button pauseButton;
    private Button wifiButton;
    /**
     * Set both by the pause button and by every state change except 5, which returns early.
     */
    private boolean paused;

    ExpansionFileWrapper(MyActivity activity){
        this.activity = activity;
    }

    final boolean startDownloadIfNeeded(){
        Intent intent = activity.getIntent();
        Intent launchIntent = new Intent(activity, activity.getClass());
        // CLEAR_TOP closes any activities above an existing instance of this activity in its task
        // instead of stacking a new one.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Action and categories are copied so the relaunch looks like the original launch.
        launchIntent.setAction(intent.getAction());
        if (intent.getCategories() != null) {
            for (String category : intent.getCategories()) {
                launchIntent.addCategory(category);
            }
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(activity,
                0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        try{
            // A zero result skips all download UI and returns true below.
            if (p.a(activity, pendingIntent, ExpansionFileDownloaderService.class) != 0){
                downloadService = new e(callback, ExpansionFileDownloaderService.class);
                // The views looked up next exist only once this layout is installed.
                activity.setContentView(R.layout.download_progress);
                progressBar = (ProgressBar)activity.findViewById(R.id.progressBar);
                statusText = (TextView)activity.findViewById(R.id.statusText);
                progressText = (TextView)activity.findViewById(R.id.progressAsFraction);
                percentText = (TextView)activity.findViewById(R.id.progressAsPercentage);
                timeRemainingText = (TextView)activity.findViewById(R.id.timeRemaining);
                totalSizeText = (TextView)activity.findViewById(R.id.totalSize);
                progressLayout = activity.findViewById(R.id.downloadProgressLayout);
                wifiWarningView = activity.findViewById(R.id.wifiWarningLayout);
                pauseButton = (Button)activity.findViewById(R.id.pauseButton);
                wifiButton = (Button)activity.findViewById(R.id.wifiButton);
                pauseButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick (View v){
                        // Clicks before the service connects find no client and do nothing.
                        if (downloadClient == null){
                            return;
                        }
                        if (paused){
                            downloadClient.c();
                        } else {
                            downloadClient.b();
                        }
                        // The flag flips only after the client call, and the label then names the
                        // action the next click performs.
                        paused = !paused;
                        pauseButton.setText(paused ? R.string.text_button_download_start : R.string.text_button_download_pause);
                    }
                });
                wifiButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick (View v){
                        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
                ((Button)activity.findViewById(R.id.resumeOverCellular)).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick (View v) {
                        // Calls a(1) on the client, then c(), the same call the pause button makes
                        // to leave the paused state, and hides the warning.
                        downloadClient.a(1);
                        downloadClient.c();
                        wifiWarningView.setVisibility(View.GONE);
                    }
                });
                // False tells the caller a download screen is now showing; true means none was set
                // up.
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e){
        }
        // Reached only after NameNotFoundException, which is treated like having nothing to
        // download.
        return true;
    }

    o downloadService;
    private n downloadClient;

    private m callback = new m(){
        /**
         * Updates the download screen for the new download state.
         */
        @Override
        public void a(int newState){
            boolean showProgress = true;
            boolean showWifiWarning = false;
            boolean indeterminate = true;
            // States 1 to 3 keep the bar indeterminate, 4 shows measured progress, 7, 12 and 14
            // pause it, 8 and 9 hide progress behind the Wi-Fi warning, 15, 16, 18 and 19 hide
            // progress, and any other state shows an indeterminate bar marked paused.
            switch (newState){
                case 1:
                case 2:
                case 3:
                    paused = false;
                    indeterminate = true;
                    break;
                case 4:
                    paused = false;
                    indeterminate = false;
                    break;
                case 5:
                    activity.finish();
                    activity.startActivity(activity.getIntent()); // Restart the activity.
                    return;
                case 7:
                case 12:
                case 14:
                    paused = true;
                    indeterminate = false;
                    break;
                case 8:
                case 9:
                    showWifiWarning = true;
                    paused = true;
                    showProgress = false;
                    indeterminate = false;
                    break;
                case 15:
                case 16:
                case 18:
                case 19:
                    paused = true;
                    showProgress = false;
                    indeterminate = false;
                    break;
                default:
                    paused = true;
                    indeterminate = true;
                    showProgress = true;
            }
            // For state 8, showProgress false and showWifiWarning true swap the progress layout
            // for the warning, and the button gets the start label.
            int newDownloadProgressLayout = showProgress ? View.VISIBLE : View.GONE;
            if (progressLayout.getVisibility() != newDownloadProgressLayout) {
                progressLayout.setVisibility(newDownloadProgressLayout);
            }
            int newWifiWarningLayout = showWifiWarning ? View.VISIBLE : View.GONE;
            if (wifiWarningView.getVisibility() != newWifiWarningLayout) {
                wifiWarningView.setVisibility(newWifiWarningLayout);
            }
            progressBar.setIndeterminate(indeterminate);
            // Paused shows the start label so the button offers to resume, matching its click
            // handler.
            int stringResource = paused ? R.string.text_button_download_start : R.string.text_button_download_pause;
            pauseButton.setText(stringResource);
        }

        /**
         * Shows the download progress.
         *
         * @param progress Updated download statistics.
         */
        @Override
        public void a(DownloadProgressInfo progress) {
            timeRemainingText.setText(activity.getString(R.string.time_remaining_notification, l.a(progress.d)));
            totalSizeText.setText(activity.getString(R.string.text_button_download_progress_total_size, l.a(progress.c)));
            // Both values are shifted right by 8, dividing by 256, which keeps them in int range
            // while keeping their ratio; for example 1,048,576 becomes 4096.
            progressBar.setMax((int) (progress.a >> 8));
            progressBar.setProgress((int) (progress.b >> 8));
            // Integer division truncates: b of 50 and a of 200 give "25%", and 199 of 200 gives
            // "99%".
            percentText.setText(Long.toString(progress.b * 100 / progress.a) + "%");
            progressText.setText(l.a(progress.b, progress.a));
        }

        /**
         * Connects the download client through the given messenger.
         *
         * @param messenger The messenger to use to send messages to the service.
         */
        @Override
        public void a(Messenger messenger){
            // downloadClient is only created here; until then the pause button does nothing.
            downloadClient = new i(messenger);
            // Passes downloadService.a() to the new client, so downloadService must already be set
            // by startDownloadIfNeeded.
            downloadClient.a(downloadService.a());
        }
    };
}
