/*
 * Drives one DataCache through a missing-key read, a replaced value, an eviction and a removal,
 * checking its fileCache count and size after each step.
 */
package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The file cache that keeps the operator's login (CacheManager): its totals and eviction, with a 10-byte limit. */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @Test
    public void totalsFollowPutsAndRemovesAndEvictionPassesOverMissingFiles() throws Throwable {
        DataCache cache = DataCache.open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "small"), 10, 100);
        Thread.sleep(200);   // the scan of the (empty) folder
        // An array lets the lambda hand its failure back to the test thread, since a lambda cannot
        // assign a local variable.
        Throwable[] failure = new Throwable[1];
        // Run aside: a cache whose eviction never ends would hang the test.
        Thread run = new Thread(() -> {
            try {
                assertNull(cache.getAsString("missing"));   // a read of a key with no file
                cache.put("a", "12345678");
                // Writing the same key twice replaces the file: count stays 1 and size is 8, not
                // 16.
                cache.put("a", "abcdefgh");
                assertEquals(1, cache.fileCache.count.get());
                assertEquals(8, cache.fileCache.cacheSize.get());

                // 8 + 3 = 11 bytes exceeds the 10-byte limit, so eviction has to free space until
                // only the 3 bytes of "b" remain.
                cache.put("b", "xyz");   // over the limit: the missing file's entry and then "a" go
                assertNull(cache.getAsString("a"));
                assertEquals("xyz", cache.getAsString("b"));
                assertEquals(3, cache.fileCache.cacheSize.get());

                // Compared with the count read just before, so the check holds whichever entries
                // the eviction left counted.
                int count = cache.fileCache.count.get();
                cache.remove("b");
                assertEquals(count - 1, cache.fileCache.count.get());
                assertEquals(0, cache.fileCache.cacheSize.get());
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // Daemon, so a thread still stuck after the join does not keep the JVM running.
        run.setDaemon(true);
        run.start();
        run.join(5000);
        assertFalse("eviction never ends", run.isAlive());
        // Rethrown on the test thread so that JUnit reports the failure.
        if (failure[0] != null) throw failure[0];
    }
}
