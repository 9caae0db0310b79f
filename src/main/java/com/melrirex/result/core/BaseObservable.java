package com.melrirex.result.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the Updatable list of a Repository. observableActivated() runs when the first Updatable is
 * added and observableDeactivated() when the last one leaves; dispatchUpdate() tells every
 * Updatable, on the main thread.
 */
public abstract class BaseObservable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<Updatable> updatables = new ArrayList<>();

    public void addUpdatable(Updatable updatable) {
        boolean first;
        synchronized (updatables) {
            if (updatables.contains(updatable)) throw new IllegalStateException("Updatable already added");
            updatables.add(updatable);
            first = updatables.size() == 1;
        }
        if (first) observableActivated();
    }

    public void removeUpdatable(Updatable updatable) {
        boolean last;
        synchronized (updatables) {
            last = updatables.remove(updatable) && updatables.isEmpty();
        }
        if (last) observableDeactivated();
    }

    protected void dispatchUpdate() {
        MAIN.post(this::dispatch);
    }

    private void dispatch() {
        Updatable[] current;
        synchronized (updatables) {
            current = updatables.toArray(new Updatable[0]);
        }
        for (Updatable updatable : current) updatable.update();
    }

    protected void observableActivated() {
    }

    protected void observableDeactivated() {
    }
}
