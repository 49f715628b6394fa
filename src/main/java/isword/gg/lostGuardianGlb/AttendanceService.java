/*
 * Waits in a worker thread until a stored attendance time passes, then posts a reminder
 * notification through handler and stops itself. onStartCommand loads the time and starts the
 * worker only once; onDestroy ends the loop by clearing running and interrupting the worker's
 * sleep.
 */
package isword.gg.lostGuardianGlb;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.bi;

public class AttendanceService extends Service implements Runnable{
    private Thread workerThread = null;
    boolean running = false;
    /**
     * Milliseconds since the epoch, compared against System.currentTimeMillis().
     */
    private long attendanceTime;
    /**
     * Created with the service, so posted work runs on the thread that built it, not on the
     * worker.
     */
    Handler handler = new Handler();
    /**
     * Both arrays are indexed by MyActivity.language, so their order must match: Korean at 0,
     * English at 1.
     */
    final String[] titles = {"로스트 가디언 하이퍼", "Lost Guardian Hyper"};
    String[] messages = {"출석 보상을 받으실 시간입니다.", "Time to get the Attendance Reward."};
    /**
     * A fixed id, so a repeated notify replaces the earlier notification instead of adding
     * another.
     */
    int notificationId = 8423654;
    /** The preference file and key that hold the time to notify at. */
    String prefName = "pref_a", timeKey = "ATTENDANCE_TIME";

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        workerThread.interrupt();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences attendancePref = getSharedPreferences(prefName, Activity.MODE_PRIVATE);

        // Reloaded on every start command; a missing key gives 0, which is already past, so the
        // worker fires on its first pass.
        attendanceTime = attendancePref.getLong(timeKey, 0);
        if (workerThread == null){
            // Set before the worker starts, so an onDestroy that comes first still stops it.
            running = true;
            workerThread = new Thread(this);
            workerThread.start();
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void run(){
        while (running){
            if (attendanceTime < System.currentTimeMillis()){
                // Skips the notification while MyActivity is flagged as started, but the service
                // still stops below.
                if (!MyActivity.started){
                    SharedPreferences alarmPref = getSharedPreferences("pref_l", Activity.MODE_PRIVATE);
                    // The reminder is off unless SET_ALARM in pref_l is stored as true.
                    if (alarmPref.getBoolean("SET_ALARM", false)) {
                        handler.post(new Runnable(){
                            @SuppressWarnings("deprecation")
                            @Override
                            public void run(){
                                NotificationManager notificationManager =
                                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                Intent intent = new Intent(getApplicationContext(), MyActivity.class);
                                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                bi builder = new bi(AttendanceService.this);
                                // Builds the attendance notification that opens MyActivity.
                                builder.a()
                                        .c(messages[MyActivity.language])
                                        .a(System.currentTimeMillis())
                                        .a(titles[MyActivity.language])
                                        .b(messages[MyActivity.language])
                                        .b()
                                        .c()
                                        .d = pendingIntent;
                                notificationManager.notify(notificationId, builder.d());
                            }
                        });
                    }
                }
                // Clearing running ends the loop after this pass, whether or not a notification
                // was posted.
                running = false;
                stopSelf();
            } else {
                try{
                    // Ten-second poll; an interrupt from onDestroy cuts the sleep short and the
                    // loop rechecks running.
                    Thread.sleep(10000);
                } catch(InterruptedException e){
                }
            }
        }
    }
}
