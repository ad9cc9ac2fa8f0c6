/*
 * A serializable folder of images, with its name, path, cover image and list of images; equality
 * ignores letter case.
 */
package app.gallery.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder of images: its name, path, newest image as cover, and its images.
 */
public class ImageFolder implements Serializable {

    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> items;

    /**
     * Folders are the same when both path and name are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageFolder)) {
            return false;
        }
        ImageFolder other = (ImageFolder) o;
        return eq(path, other.path) && eq(name, other.name);
    }

    private static boolean eq(String a, String b) {
        // Null equals only null; otherwise the comparison ignores case, so "DCIM" and "dcim"
        // match.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    @Override
    public int hashCode() {
        // Hashes only the lower-cased path, so folders that are equal by the case-blind test share
        // a hash; a null path gives 0.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
