// Stand-in for the Getui push SDK (com.igexin.sdk): no push server here and no client id is assigned; a message
// transmitted through PushManager goes to the registered intent service, as the push server's would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
        this.context = context.getApplicationContext();
        intentService = userIntentServiceClass;
    }

    /** The push server sends a transparent message: the registered intent service is started with it. */
    public void transmit(byte[] payload) {
        context.startService(new Intent(context, intentService).putExtra("payload", payload));
    }
}
