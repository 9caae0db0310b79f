package com.melrirex.result.core;

import java.util.concurrent.Executor;

/**
 * The states of a repository being compiled.
 */
public final class RepositoryCompiler {
    private RepositoryCompiler() {
    }

    /**
     * Collects the flow: b() observe, ka() once per loop, b(executor) where the flow runs,
     * c(source) where its value comes from, f(mapper) what a failure ends with, e(mapper) what a
     * value becomes; jZ() compiles it into an s.
     */
    public static final class Flow<TVal, TPre, TSelf> {
        final Object initialValue;
        Executor executor;
        Source source;
        ResultMapper failureMapper;
        ResultMapper transform;

        Flow(Object initialValue) {
            this.initialValue = initialValue;
        }

        public Flow<TVal, TPre, TSelf> b() {
            return this;
        }

        public Flow<TVal, TPre, TSelf> ka() {
            return this;
        }

        public Flow<TVal, TPre, TSelf> b(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Flow c(Source source) {
            this.source = source;
            return this;
        }

        public Flow f(ResultMapper failureMapper) {
            this.failureMapper = failureMapper;
            return this;
        }

        public Flow e(ResultMapper transform) {
            this.transform = transform;
            return this;
        }

        public Repository jZ() {
            return new CompiledRepository<>(initialValue, this);
        }
    }
}
