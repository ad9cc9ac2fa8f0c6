package app.util;

import java.io.File;

/**
 * Rebuilds the owner's byte total, file count and access times from the files already on disk.
 * Runs on its own thread.
 */
public class CacheSizeCalculator implements Runnable {
    public final DataCache.FileCache owner;

    public CacheSizeCalculator(DataCache.FileCache owner) {
        this.owner = owner;
    }

    public void run() {
        File[] files = owner.cacheDir.listFiles();
        // If the directory cannot be listed, both counters stay at zero.
        if (files != null) {
            int size = 0;
            int count = 0;
            for (File file : files) {
                size += owner.fileSize(file);
                count += 1;
                owner.fileTimes.put(file, file.lastModified());
            }
            // Added, not set, so a put made while the scan ran keeps its share.
            owner.cacheSize.addAndGet(size);
            owner.count.addAndGet(count);
        }
    }
}
