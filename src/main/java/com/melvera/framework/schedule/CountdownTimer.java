package com.melvera.framework.schedule;

import com.melrirex.result.core.BaseObservable;
import com.melrirex.result.core.Repository;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Ticks once a second while active. Each tick lowers remaining and calls f() while the count is
 * still positive.
 */
public class CountdownTimer extends BaseObservable implements Repository {
    private int remaining;
    private ScheduledExecutorService timer;

    public CountdownTimer(int seconds) {
        remaining = seconds;
    }

    @Override
    protected void b() {
        // A fresh scheduler is created on every start, and the first tick runs immediately.
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(TickRunnable.of(this), 0, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void c() {
        timer.shutdown();
    }

    /**
     * Post-decrement: f() runs only if remaining was above 0 before this tick. Later ticks push it
     * below zero.
     */
    final void tick() {
        if (remaining-- > 0) {
            f();
        }
    }

    @Override
    public Object cV() {
        return getRemaining();
    }

    /**
     * Clamped so a count that has gone negative reads as 0.
     */
    public Integer getRemaining() {
        return Math.max(remaining, 0);
    }
}
