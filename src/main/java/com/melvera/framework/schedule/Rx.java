package com.melvera.framework.schedule;

import com.melvera.framework.ThreadPool;
import com.melrirex.result.core.r;
import com.melrirex.result.core.u;

import java.util.concurrent.Executor;

public class Rx {
    /**
     * Starts from value and hands the shared ThreadPool executor into the chain.
     */
    public static <T> u.c_2<T, T, ?> fromValue(T value) {
        return r.T(value).b().ka().b(getExecutor());
    }

    public static Executor getExecutor() {
        return ThreadPool.getExecutor();
    }
}
