/*
 * Static logging helpers that tag each message with the class, method and line of the frame
 * returned by CallerFrames.callerElement(). They then write the message to a registered LogSink
 * or, when none is set, to android.util.Log. Each entry point first checks its static enable flag
 * and then builds the tag through formatLocation. As a result, the flags and tagPrefix apply
 * globally to every caller.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

/** Simple Logging Utility */
public class Logger {

    /** Custom LogSink can be registered if standard output isn't desired */
    public static LogSink sink;


    /** Set to false to suppress Debug statements */
    public static boolean debugEnabled = true;


    /** Set to false to suppress Warn statements */
    public static boolean warnEnabled = true;


    /** Set to false to suppress Error statements */
    public static boolean errorEnabled = true;

    /** Optional TAG prefix */
    public static String tagPrefix = "";


    /**
     * Keeps only the text after the last dot of the class name; with no dot, lastIndexOf gives -1
     * and the whole name is kept. Example: class app.gallery.ImageQuery, method onLoadFinished,
     * getLineNumber() 42 gives ImageQuery.onLoadFinished(L:42), or
     * APP:ImageQuery.onLoadFinished(L:42) when tagPrefix is APP.
     */
    public static String formatLocation(StackTraceElement stack) {
        String className = stack.getClassName();
        String simpleClassName = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)",
                simpleClassName,
                stack.getMethodName(),
                stack.getLineNumber());

        // TextUtils.isEmpty treats null and "" alike, so either one leaves the tag without a
        // prefix.
        if (!TextUtils.isEmpty(tagPrefix)) {
            tag = tagPrefix + ":" + tag;
        }

        return tag;
    }

    /** Log as Debug */
    public static void d(String message) {
        if (!debugEnabled) {
            return;
        }

        StackTraceElement element = CallerFrames.callerElement();

        String tag = formatLocation(element);

        // sink is read on every call, so setting or clearing it takes effect from the next message
        // on.
        if (sink != null) {
            sink.d(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void e(String message) {
        if (!errorEnabled) {
            return;
        }

        StackTraceElement element = CallerFrames.callerElement();

        String tag = formatLocation(element);

        if (sink != null) {
            sink.e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * Gated by warnEnabled rather than errorEnabled, and logs only the throwable, with no message
     * text.
     */
    public static void warn(Throwable throwable) {
        if (!warnEnabled) {
            return;
        }

        StackTraceElement element = CallerFrames.callerElement();

        String tag = formatLocation(element);

        if (sink != null) {
            sink.w(tag, throwable);
        } else {
            Log.w(tag, throwable);
        }
    }

    public static void e(String message, Throwable throwable) {
        if (!errorEnabled) {
            return;
        }
        StackTraceElement element = CallerFrames.callerElement();

        String tag = formatLocation(element);

        if (sink != null) {
            sink.e(tag, message, throwable);
        } else {
            Log.e(tag, message, throwable);
        }
    }

    public interface LogSink {

        void d(String tag, String message);

        void e(String tag, String message);

        void e(String tag, String message, Throwable throwable);

        void w(String tag, Throwable throwable);

    }

}
