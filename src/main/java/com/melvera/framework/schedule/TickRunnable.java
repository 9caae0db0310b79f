/*
 * Runnable whose run() calls the timer's package-private tick(). This lets a scheduled executor
 * drive a CountdownTimer without reaching into that method.
 */
package com.melvera.framework.schedule;

final class TickRunnable  implements Runnable {
    private final CountdownTimer timer;

    private TickRunnable(CountdownTimer timer) {
        this.timer = timer;
    }

    public static Runnable of(CountdownTimer timer) {
        return new TickRunnable(timer);
    }

    @Override
    public void run() {
        timer.tick();
    }
}
