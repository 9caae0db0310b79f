/*
 * Holds a single-thread scheduler and a wake lock as static state. release shuts the scheduler
 * down permanently and releases and forgets the lock if one is held, so calling it twice is
 * harmless.
 */
package com.jalnovia.cm10085.kaihu;

import android.os.PowerManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class WakeLockHelper {
    private static ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor();
    private static PowerManager.WakeLock wakeLock;

    public static void release() {
        if (!pool.isShutdown()) {
            pool.shutdown();
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
