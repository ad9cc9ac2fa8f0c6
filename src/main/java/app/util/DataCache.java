/*
 * Keeps a string cache on disk, with one file per key, and DataCache.open gives one instance per
 * directory and process. FileCache keeps a running total of the file count and byte size. When an
 * add would go over a limit, it evicts the file touched longest ago. A CacheSizeCalculator thread,
 * started on construction, adds the files already in the directory to those totals. A value may
 * begin with a header of 13 time digits, '-', a number of seconds and a space; getAsString deletes
 * such a value and returns null once that time has passed.
 */
package app.util;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DataCache {
    /**
     * Keyed by the directory's absolute path plus the process id suffix from myPid.
     */
    public static Map<String, DataCache> instances = new HashMap();
    public FileCache fileCache;

    public static DataCache get(Context ctx) {
        return getNamed(ctx, "ACache");
    }

    public static DataCache getNamed(Context ctx, String cacheName) {
        // Limits the default cache to 50,000,000 bytes and in practice puts no limit on the file
        // count.
        return open(new File(ctx.getCacheDir(), cacheName), 50000000L, Integer.MAX_VALUE);
    }

    public static DataCache open(File file, long max_size, int max_count) {
        // getAbsoluteFile() turns into the same string as getAbsolutePath(), so the get here and
        // the put below use the same key, such as "<dir>_1234".
        DataCache instance = instances.get(file.getAbsoluteFile() + myPid());
        if (instance == null) {
            instance = new DataCache(file, max_size, max_count);
            instances.put(file.getAbsolutePath() + myPid(), instance);
        }
        return instance;
    }

    public static String myPid() {
        return "_" + Process.myPid();
    }

    public DataCache(File cacheDir, long max_size, int max_count) {
        // Throws if the directory is missing and cannot be created, so every instance has a
        // directory to write to.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        this.fileCache = new FileCache(cacheDir, max_size, max_count);
    }

    public String getAsString(String key) {
        // The file is touched before it is checked, so even a missing key gets a timestamp entry
        // in fileTimes.
        File file = fileCache.get(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            String readString = "";
            while (true) {
                String currentLine = in.readLine();
                if (currentLine == null) {
                    break;
                }
                // Lines are joined with no separator, so a value stored with line breaks comes
                // back on one line.
                readString += currentLine;
            }
            // An expired value has its file deleted and gives null; otherwise the header, if there
            // is one, is stripped.
            if (!CacheValueHelper.isExpiredText(readString)) {
                String str = CacheValueHelper.parseValue(readString);
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return str;
            } else if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            remove(key);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Writes the value as given, with no expiry header, so it never expires on read. An existing
     * file for the key is removed from the totals first, then overwritten.
     */
    public void put(String key, String value) {
        BufferedWriter bufferedWriter = null;
        fileCache.remove(key);
        File file = fileCache.fileFor(key);
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
            bufferedWriter.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is counted even when the write failed and the file is
            // empty or partial.
            fileCache.onFileAdded(file);
        }
    }

    public boolean remove(String key) {
        return fileCache.remove(key);
    }

    private static class CacheValueHelper {

        public static boolean isExpiredText(String text) {
            return isStale(text);
        }

        public static String parseValue(String text) {
            return stripHeader(text);
        }

        /**
         * Returns everything after the first space when a header is present. For example,
         * "0000000001000-60 abc" gives "abc".
         */
        public static String stripHeader(String text){
            if(text!=null && hasHeader(text.getBytes())){
                return text.substring(text.indexOf(' ')+1,text.length());
            }else{
                return text;
            }
        }

        public static boolean isStale(String text){
            return isExpired(text.getBytes());
        }

        /**
         * Compares each byte with the char's value and returns the first index that matches, or
         * -1.
         */
        public static int indexOf(byte[] array, char target) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == target) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * When end goes past the array, the copy is padded with zero bytes up to end - start.
         */
        public static byte[] copyOfRange(byte[] original, int start, int end) {
            int originalLength = end - start;
            if (originalLength < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            }
            byte[] copy = new byte[originalLength];
            System.arraycopy(original, start, copy, 0, Math.min(original.length - start, originalLength));
            return copy;
        }

        /**
         * Part 0 is the 13 time digits and part 1 is the seconds between the '-' and the first
         * space.
         */
        public static String[] splitHeader(byte[] bytes) {
            if (hasHeader(bytes)) {
                int index = indexOf(bytes, ' ');
                return new String[]{new String(copyOfRange(bytes, 0, 13)), new String(copyOfRange(bytes, 14, index))};
            }
            return null;
        }

        /**
         * A header needs more than 15 bytes, a '-' at index 13 and a first space after index 14.
         */
        public static boolean hasHeader(byte[] bytes) {
            return bytes != null && bytes.length > 15 && bytes[13] == '-' && indexOf(bytes, ' ') > 14;
        }

        /**
         * Text with no header never expires.
         */
        public static boolean isExpired(byte[] data) {
            String[] timeInfo = splitHeader(data);
            if (timeInfo == null || timeInfo.length != 2) {
                return false;
            }
            String timeStr = timeInfo[0];
            while (timeStr.startsWith("0")) {
                timeStr = timeStr.substring(1, timeStr.length());
            }
            long startTime = Long.parseLong(timeStr);
            long maxAge = Long.parseLong(timeInfo[1]);
            // maxAge is in seconds and is scaled to milliseconds. For "0000000001000-60", leading
            // zeros are stripped, giving start 1000, so the value expires once the clock passes
            // 61000 ms.
            if (System.currentTimeMillis() > (1000 * maxAge) + startTime) {
                return true;
            }
            return false;
        }
    }

    /**
     * Tracks the cache's files. count and cacheSize are atomic because the scan thread adds to
     * them while puts and removes change them.
     */
    public class FileCache {
        /**
         * Last-touch time of each tracked file; evict uses these times to pick its victim.
         */
        public final Map<File, Long> fileTimes;
        public final AtomicInteger count;
        public final AtomicLong cacheSize;
        public final int countLimit;
        public final long sizeLimit;
        public File cacheDir;

        public FileCache(final File dir, final long sizeLimit, final int countLimit) {
            this.fileTimes = Collections.synchronizedMap(new HashMap());
            this.cacheDir = dir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            this.cacheSize = new AtomicLong();
            this.count = new AtomicInteger();
            startCleaner();
        }

        /**
         * Evicts until one more file fits under countLimit, then until the new size fits under
         * sizeLimit. For example, with sizeLimit 100, cacheSize 90 and a 30-byte file, it evicts
         * until the total is at most 70. Only then does it add the new file's size.
         */
        public final void onFileAdded(File file) {
            int curCount = this.count.get();
            while (curCount + 1 > this.countLimit) {
                this.cacheSize.addAndGet(-evict());
                curCount = this.count.addAndGet(-1);
            }
            this.count.addAndGet(1);
            long fileSize = fileSize(file);
            long curSize = this.cacheSize.get();
            while (curSize + fileSize > this.sizeLimit) {
                curSize = this.cacheSize.addAndGet(-evict());
            }
            this.cacheSize.addAndGet(fileSize);
            Long curTime = System.currentTimeMillis();
            // Stamping the file as just touched makes it the last choice for eviction.
            file.setLastModified(curTime);
            this.fileTimes.put(file, curTime);
        }

        public final long fileSize(File file) {
            return file.length();
        }

        /**
         * Marks the key's file as just used, which delays its eviction.
         */
        public final File get(String key) {
            File file = fileFor(key);
            Long curTime = System.currentTimeMillis();
            file.setLastModified(curTime);
            this.fileTimes.put(file, curTime);
            return file;
        }

        public final File fileFor(String key) {
            // The file name is the key's String.hashCode in decimal, so keys with the same hash
            // share one file. For example, "Aa" and "BB" both map to 2112.
            return new File(this.cacheDir, "" + key.hashCode());
        }

        /**
         * Drops the entry of the oldest tracked file and returns the size freed, 0 when it could
         * not be deleted (or had no file, as after a read of a missing key).
         */
        public final long evict() {
            if (this.fileTimes.isEmpty()) {
                return 0;
            }
            File leastRecent = null;
            Long leastRecentTime = null;
            // Iterating a Collections.synchronizedMap needs its lock held, or a put from another
            // thread could break the loop.
            synchronized (this.fileTimes) {
                Set<Map.Entry<File, Long>> entries = this.fileTimes.entrySet();
                for (Map.Entry<File, Long> entry : entries) {
                    if (leastRecent == null) {
                        leastRecent = entry.getKey();
                        leastRecentTime = entry.getValue();
                    } else {
                        Long fileTime = entry.getValue();
                        if (fileTime < leastRecentTime) {
                            leastRecent = entry.getKey();
                            leastRecentTime = fileTime;
                        }
                    }
                }
            }
            long fileSize = fileSize(leastRecent);
            this.fileTimes.remove(leastRecent);
            return leastRecent.delete() ? fileSize : 0;
        }

        /**
         * The timestamp entry is dropped even if the delete fails. The totals only go down after a
         * successful delete, and a key with no file gives false.
         */
        public final boolean remove(String key) {
            File file = fileFor(key);
            long fileSize = fileSize(file);
            this.fileTimes.remove(file);
            if (!file.delete()) {
                return false;
            }
            this.cacheSize.addAndGet(-fileSize);
            this.count.addAndGet(-1);
            return true;
        }

        /**
         * The size scan runs on a new thread, so the totals start at 0 and grow as it finishes.
         */
        public final void startCleaner() {
            new Thread(new CacheSizeCalculator(this)).start();
        }
    }
}
