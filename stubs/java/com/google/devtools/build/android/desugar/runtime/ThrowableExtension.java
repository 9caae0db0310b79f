// Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime): the helper that desugared try-with-resources code calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
