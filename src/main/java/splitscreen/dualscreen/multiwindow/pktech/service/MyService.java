/*
 * Keeps a repeating two-second timer on a Handler. Each tick adds 2 to both
 * Queens_Const.start_admob and Queens_Const.start_fb, so each grows by about one per running
 * second. START_STICKY asks the system to recreate the service after it is killed, and onDestroy
 * cancels the pending tick.
 */
package splitscreen.dualscreen.multiwindow.pktech.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const;

public class MyService extends Service {
    Handler mHandler ;
    private Runnable myRunnable;


    @Override
    public void onCreate() {
        super.onCreate();
        // The no-argument Handler binds to the calling thread's looper; onCreate runs on the main
        // thread.
        mHandler = new Handler();
        Log.d("Oncreate", "" + Queens_Const.start_admob);
        myRunnable = new Runnable() {
            @Override
            public void run() {
                Queens_Const.start_admob = Queens_Const.start_admob + 2;
                Queens_Const.start_fb = Queens_Const.start_fb + 2;

                Log.d("mysearviceTime", Queens_Const.start_admob + " " + Queens_Const.start_fb);

                // Re-posting from inside run keeps the loop going until onDestroy removes the
                // callback.
                mHandler.postDelayed(myRunnable, 2000);
            }
        };
        mHandler.postDelayed(myRunnable, 2000);


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        Log.d("Onstart", "" + Queens_Const.start_admob);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(myRunnable);
    }
}
