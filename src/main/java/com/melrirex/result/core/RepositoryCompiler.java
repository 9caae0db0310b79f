package com.melrirex.result.core;

import java.util.concurrent.Executor;

/**
 * The states of a repository being compiled.
 */
public final class RepositoryCompiler {
    private RepositoryCompiler() {
    }

    /**
     * Collects the flow: observe(), onUpdatesPerLoop(), goTo(executor) where the flow runs,
     * getFrom(source) where its value comes from, orEnd(mapper) what a failure ends with,
     * thenTransform(mapper) what a value becomes; compile() makes it a Repository.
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

        public Flow<TVal, TPre, TSelf> observe() {
            return this;
        }

        public Flow<TVal, TPre, TSelf> onUpdatesPerLoop() {
            return this;
        }

        public Flow<TVal, TPre, TSelf> goTo(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Flow getFrom(Source source) {
            this.source = source;
            return this;
        }

        public Flow orEnd(ResultMapper failureMapper) {
            this.failureMapper = failureMapper;
            return this;
        }

        public Flow thenTransform(ResultMapper transform) {
            this.transform = transform;
            return this;
        }

        public Repository compile() {
            return new CompiledRepository<>(initialValue, this);
        }
    }
}
