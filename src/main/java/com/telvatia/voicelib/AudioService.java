/*
 * An Android Service that only logs each start request and returns START_NOT_STICKY, so it is not
 * recreated after being killed; binding returns null.
 */
package com.telvatia.voicelib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AudioService extends Service {
    public AudioService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        Log.d("AudioService","onStartCommand !!!!!!! ");

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
