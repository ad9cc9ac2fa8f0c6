/*
 * Routes error, debug and info messages, each tagged with a severity letter, through log. log
 * filters them against the shared level before writing to Android's log and, while writeToFile is
 * set, also appends them to a per-day text file under logDir. All settings are public static
 * fields, so a change affects every caller in the process.
 */
package app.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    public static char level = 'v';

    public static boolean enabled = true;
    public static boolean writeToFile = false;
    public static String tag = "TAG";
    public static String logDir;

    public static void error(Object msg) {
        error(tag, msg);
    }

    public static void error(String tag, Object msg) {
        logError(tag, msg, null);
    }

    public static void logError(String tag, Object msg, Throwable throwable) {
        log(tag, msg.toString(), throwable, 'e');
    }

    public static void debug(Object msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        logDebug(tag, msg, null);
    }

    public static void logDebug(String tag, Object msg, Throwable throwable) {
        log(tag, msg.toString(), throwable, 'd');
    }

    public static void logInfo(String tag, Object msg, Throwable throwable) {
        log(tag, msg.toString(), throwable, 'i');
    }

    public static void info(String tag, Object msg) {
        logInfo(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable throwable, char type) {
        if (enabled) {
            // Level 'v' passes every type; otherwise error, warn and debug pass only when level
            // matches their letter, and info passes at level 'd'.
            if (type == 'e' && ('e' == level || 'v' == level)) {
                Log.e(tag, msg, throwable);
            } else if (type == 'w' && ('w' == level || 'v' == level)) {
                Log.w(tag, msg, throwable);
            } else if (type == 'd' && ('d' == level || 'v' == level)) {
                Log.d(tag, msg, throwable);
            } else if (type == 'i' && ('d' == level || 'v' == level)) {
                Log.i(tag, msg, throwable);
            }
            // File output ignores level: while enabled and writeToFile, every call is written, and
            // a null throwable adds an empty trace.
            if (writeToFile) {
                Logger.writeToFile(type, tag, msg+"\n"+Log.getStackTraceString(throwable));
            }
        }
    }

    synchronized public static void writeToFile(char type, String tag, String msg) {
        if (null == msg) {
            return;
        }
        Date currentData = new Date();
        SimpleDateFormat fileTimeFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        String fileName = fileTimeFormat.format(currentData);
        // logDir is joined as is, so it needs a trailing separator: "/data/logs/" gives
        // "/data/logs/MM-dd.txt" filled with the current month and day.
        String path = logDir + fileName + ".txt";
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        SimpleDateFormat logTimeformat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String logtimeString = logTimeformat.format(currentData);
        String log = logtimeString + ":" + type + ":" + tag + ":" + msg + "\n";

        // The single-pass loop lets break skip writing when the file cannot be created.
        do {
            boolean ok = FileUtils.createFileIfNeeded(path);
            if (!ok) {
                break;
            }
            try {
                // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
                filerWriter = new FileWriter(path, true);
                bufWriter = new BufferedWriter(filerWriter);
                bufWriter.write(log);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedWriter flushes it and closes the wrapped FileWriter; the
                // synchronized method keeps appends from different threads apart.
                IoUtils.closeQuietly(bufWriter);
            }
        } while (false);
    }
}
