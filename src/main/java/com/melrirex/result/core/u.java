package com.melrirex.result.core;

import java.util.concurrent.Executor;

/**
 * The states of a repository being compiled.
 */
public final class u {
    private u() {
    }

    /**
     * Collects the flow: b() observe, ka() once per loop, b(executor) where the flow runs,
     * c(source) where its value comes from, f(mapper) what a failure ends with, e(mapper) what a
     * value becomes; jZ() compiles it into an s.
     */
    public static final class c_2<TVal, TPre, TSelf> {
        final Object initialValue;
        Executor executor;
        Source source;
        ResultMapper failureMapper;
        ResultMapper transform;

        c_2(Object initialValue) {
            this.initialValue = initialValue;
        }

        public c_2<TVal, TPre, TSelf> b() {
            return this;
        }

        public c_2<TVal, TPre, TSelf> ka() {
            return this;
        }

        public c_2<TVal, TPre, TSelf> b(Executor executor) {
            this.executor = executor;
            return this;
        }

        public c_2 c(Source source) {
            this.source = source;
            return this;
        }

        public c_2 f(ResultMapper failureMapper) {
            this.failureMapper = failureMapper;
            return this;
        }

        public c_2 e(ResultMapper transform) {
            this.transform = transform;
            return this;
        }

        public s jZ() {
            return new Repository<>(initialValue, this);
        }
    }
}
