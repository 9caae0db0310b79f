/*
 * Builds one shared ThreadPoolExecutor inside a holder class, so the pool is created only when
 * getExecutor() is first called.
 */
package com.melvera.framework;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    public static Executor getExecutor() {
        return ExecutorHolder.executor;
    }

    private static class ExecutorHolder {
        /**
         * The queue is unbounded, so new tasks wait in it once 2 core threads exist and the pool
         * does not grow toward 4.
         */
        private static final ThreadPoolExecutor executor
                = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

}
