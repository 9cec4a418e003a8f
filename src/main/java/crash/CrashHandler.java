/*
 * Uncaught-exception handler that captures the previous default handler when it is constructed; it
 * takes effect only after it is installed as the default.
 */
package crash;

import android.app.Activity;
import android.util.Log;

import util.Utils;

/**
 * Logs an uncaught exception as an error, then hands it on to the handler that was the default
 * before it, so the process ends as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        // Captured at construction time; when no default was set it is null, and nothing runs
        // after the log line.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Utils.logMessage(activity, true, "CrashHandler", Log.getStackTraceString(throwable));
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
