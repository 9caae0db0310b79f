// Stand-in for the Getui push SDK (com.igexin.sdk): no push server here and no client id is assigned; a message
// transmitted through PushManager goes to the registered intent service, as the push server's would.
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
