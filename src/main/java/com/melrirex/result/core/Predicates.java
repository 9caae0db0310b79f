/*
 * Supplies one shared, stateless BiMapper that reports whether two objects differ according to
 * equals.
 */
package com.melrirex.result.core;

public final class Predicates {

    private static final NotEqualPredicate NOT_EQUAL = new NotEqualPredicate();

    @SuppressWarnings("unchecked")
    public static BiMapper<Object, Object, Boolean> notEqual() {
        return NOT_EQUAL;
    }

    private static final class NotEqualPredicate implements BiMapper<Object, Object, Boolean> {

        @Override
        public Boolean apply(Object first, Object second) {
            // Calls equals on the first argument, so a null first argument throws
            // NullPointerException.
            return ! first.equals(second);
        }
    }
}
