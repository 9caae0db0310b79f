// Stand-in for the Getui push SDK (com.igexin.sdk): no push server here, so nothing is pushed and no client id is assigned.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
