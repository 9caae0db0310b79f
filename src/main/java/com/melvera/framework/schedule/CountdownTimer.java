package com.melvera.framework.schedule;

import com.melrirex.result.core.BaseObservable;
import com.melrirex.result.core.Repository;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Ticks once a second while active. Each tick lowers remaining and calls dispatchUpdate() while
 * the count is still positive.
 */
public class CountdownTimer extends BaseObservable implements Repository {
    private int remaining;
    private ScheduledExecutorService timer;

    public CountdownTimer(int seconds) {
        remaining = seconds;
    }

    @Override
    protected void observableActivated() {
        // A fresh scheduler is created on every start, and the first tick runs immediately.
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(TickRunnable.of(this), 0, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void observableDeactivated() {
        timer.shutdown();
    }

    /**
     * Post-decrement: dispatchUpdate() runs only if remaining was above 0 before this tick. Later
     * ticks push it below zero.
     */
    final void tick() {
        if (remaining-- > 0) {
            dispatchUpdate();
        }
    }

    @Override
    public Object get() {
        return getRemaining();
    }

    /**
     * Clamped so a count that has gone negative reads as 0.
     */
    public Integer getRemaining() {
        return Math.max(remaining, 0);
    }
}
