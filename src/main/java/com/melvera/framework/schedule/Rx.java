/*
 * Starts a repository flow from a given initial value through Repositories. It sends the later
 * steps of the flow to the shared ThreadPool executor, which getExecutor() returns.
 */
package com.melvera.framework.schedule;

import com.melvera.framework.ThreadPool;
import com.melrirex.result.core.Repositories;
import com.melrirex.result.core.RepositoryCompiler;

import java.util.concurrent.Executor;

public class Rx {
    public static <T> RepositoryCompiler.Flow<T, T, ?> fromValue(T value) {
        return Repositories.repositoryWithInitialValue(value).observe().onUpdatesPerLoop().goTo(getExecutor());
    }

    public static Executor getExecutor() {
        return ThreadPool.getExecutor();
    }
}
