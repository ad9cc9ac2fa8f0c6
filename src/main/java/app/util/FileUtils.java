/*
 * Makes sure a file exists at a path, creating any missing parent folders first.
 */
package app.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates the file and its folders when missing; false when it cannot be created.
     */
    public static boolean createFileIfNeeded(String path) {
        File file = new File(path);
        // An existing path counts as success even when it is a directory.
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared in between. An IOException, for
            // example when the parent is a plain file, also gives false.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
