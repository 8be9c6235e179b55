/*
 * Static logging facade. info, warn and error each skip null messages, queue a pipe-separated line
 * for LogTask when file logging is enabled and the level allows it, and separately echo to logcat
 * when console output is on. Queued lines go to one single-thread executor, so they reach the
 * shared buffer in call order. File logging and console output start off; configure turns console
 * output on and sets file logging and the level.
 */
package com.alsario.alsario.logger;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Logger {
    static StringBuffer buffer;
    private static boolean enabled;
    /**
     * Thresholds follow the android.util.Log priorities: info is written when level is below 5,
     * warn below 6, and error at 6 or below. With level 5, warn and error are written and info is
     * skipped.
     */
    private static int level;
    private static final Executor executor;
    private static boolean consoleEnabled;

    static {
        buffer = new StringBuffer();
        executor = Executors.newSingleThreadExecutor();
        enabled = false;
        level = 4;
        consoleEnabled = false;
    }

    /**
     * Returns null for a null date or when formatting throws. A new SimpleDateFormat per call
     * means no instance is shared between caller threads and the executor thread.
     */
    public static String format(Date date, String pattern) {
        String formatted = null;
        if(date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

            try {
                formatted = dateFormat.format(date);
            } catch (Exception e) {
                System.out.println("Logger\n");
                e.printStackTrace();
            }
        }

        return formatted;
    }

    public static void error(String tag, String message) {
        error(tag, message, (Throwable)null);
    }

    private static void enqueue(String levelTag, String tag, String message, Throwable throwable) {
        StringBuffer entry = new StringBuffer();
        // Each line reads level|time|class|method|line|tag|message|stack trace. The caller fields
        // appear only when no throwable was given.
        entry.append(levelTag).append("|").append(format(new Date(), "yyyy-MM-dd HH:mm:ss")).append("|");
        StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
        // Index 3 is the code that called the public logging method
        if(stackTrace != null && throwable == null && stackTrace.length >= 4) {
            entry.append(stackTrace[3].getClassName()).append("|").append(stackTrace[3].getMethodName()).append("|").append(stackTrace[3].getLineNumber()).append("|");
        }

        entry.append(tag).append("|").append(message).append("|").append(Log.getStackTraceString(throwable)).append("\n");
        executor.execute(new LogTask(entry));
    }

    public static void error(String tag, String message, Throwable throwable) {
        if(message != null) {
            if(enabled && level <= 6) {
                enqueue("E", tag, message, throwable);
            }

            if(consoleEnabled) {
                Log.e(tag, message + Log.getStackTraceString(throwable));
            }
        }

    }

    public static void configure(boolean enabled, int level) {
        // Console output is switched on by every call, so the marker only changes whether file
        // logging is forced on.
        consoleEnabled = true;
        Logger.enabled = enabled;
        Logger.level = level;
        // A marker file on external storage forces logging on
        File marker = new File(Environment.getExternalStorageDirectory(), "zdr.l");
        if(marker.exists()) {
            consoleEnabled = true;
            Logger.enabled = true;
        }

    }

    public static void warn(String tag, String message) {
        warn(tag, message, (Throwable)null);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if(message != null) {
            if(enabled && level < 6) {
                enqueue("W", tag, message, throwable);
            }

            if(consoleEnabled) {
                Log.w(tag, message + Log.getStackTraceString(throwable));
            }
        }

    }

    public static void info(String tag, String message) {
        info(tag, message, (Throwable)null);
    }

    public static void info(String tag, String message, Throwable throwable) {
        if(message != null) {
            if(enabled && level < 5) {
                enqueue("I", tag, message, throwable);
            }

            if(consoleEnabled) {
                Log.i(tag, message + Log.getStackTraceString(throwable));
            }
        }

    }
}
