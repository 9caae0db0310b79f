package com.melrirex.result.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the x list of an s. b() runs when the first x is added and c() when the last one leaves;
 * f() tells every x, on the main thread.
 */
public abstract class BaseObservable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<Updatable> updatables = new ArrayList<>();

    public void b(Updatable updatable) {
        boolean first;
        synchronized (updatables) {
            if (updatables.contains(updatable)) throw new IllegalStateException("Updatable already added");
            updatables.add(updatable);
            first = updatables.size() == 1;
        }
        if (first) b();
    }

    public void c(Updatable updatable) {
        boolean last;
        synchronized (updatables) {
            last = updatables.remove(updatable) && updatables.isEmpty();
        }
        if (last) c();
    }

    protected void f() {
        MAIN.post(this::dispatch);
    }

    private void dispatch() {
        Updatable[] current;
        synchronized (updatables) {
            current = updatables.toArray(new Updatable[0]);
        }
        for (Updatable updatable : current) updatable.update();
    }

    protected void b() {
    }

    protected void c() {
    }
}
