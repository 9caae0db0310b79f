/*
 * Holds shared, stateless function instances: an error-to-failure mapper, an identity mapper that
 * is also a no-op consumer, and constant true and false predicates. Each is created once and
 * reused, so callers get the same instance each time instead of allocating new ones.
 */
package com.melrirex.result.core;

final class FunctionsImpl {

    @SuppressWarnings("unchecked")
    static final ResultMapper<Throwable, ? extends Result<?>> ERROR_TO_RESULT;

    static final IdentityConsumerFunction IDENTITY = new IdentityConsumerFunction();
    static final ConstantPredicate ALWAYS_TRUE = new ConstantPredicate(true);
    static final ConstantPredicate ALWAYS_FALSE = new ConstantPredicate(false);

    static {
        ERROR_TO_RESULT = new ErrorToResultFunction();
    }

    private static final class ErrorToResultFunction<T> implements
        ResultMapper<Throwable, Result<T>> {

        @Override
        public Result<T> map(Throwable error) {
            // Each map call wraps the given Throwable through Result.failure.
            return Result.failure(error);
        }
    }

    /**
     * One object serves as two roles: map returns its argument unchanged, and accept discards its
     * argument.
     */
    static final class IdentityConsumerFunction implements ResultMapper, Consumer {

        private IdentityConsumerFunction() {}

        @Override
        public Object map(Object value) {
            return value;
        }

        @Override
        public void accept(Object value) {
            // Intentionally does nothing.
        }
    }

    /**
     * Ignores the tested object and returns the boolean fixed at construction.
     */
    private static final class ConstantPredicate implements Predicate {

        private final boolean value;

        private ConstantPredicate(boolean value) {
            this.value = value;
        }

        @Override
        public boolean test(Object value) {
            return this.value;
        }
    }

}
