package net.welrelia.tongxinbang.app;

import android.os.Looper;

/**
 * 接管未捕获的异常：交给 ExceptionHandler 处理，子线程的异常不再让应用退出
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handleException(Thread thread, Throwable throwable);
    }

    private static boolean installed = false;

    private Cockroach() {
    }

    public static synchronized void install(final ExceptionHandler exceptionHandler) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (exceptionHandler != null) {
                    exceptionHandler.handleException(thread, throwable);
                }
                // 主线程无法继续运行，交回系统处理
                if (thread == Looper.getMainLooper().getThread() && defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
