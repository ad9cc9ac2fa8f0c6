/*
 * A serializable record of one image: its name, path, size, width, height, MIME type and the time
 * it was added.
 */
package app.gallery.model;

import java.io.Serializable;

/**
 * One image of the device, as ImageQuery reads it from MediaStore; the picker returns these.
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long dateAdded;
}
