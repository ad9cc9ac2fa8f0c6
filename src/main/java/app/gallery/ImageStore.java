/*
 * Holds the image picker's settings and its current folder list in one lazily created instance for
 * the whole process. getInstance builds it on the first call under the class lock, and every
 * caller then reads and writes the same public fields. The defaults are camera shown, cropping on,
 * multiple selection on and a 280 by 280 focus area; imageLoader stays null until it is set.
 */
package app.gallery;

import app.gallery.model.ImageFolder;

import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The image picker's settings and the folders ImageQuery found last; one instance for the app.
 */
public class ImageStore {

    private static ImageStore instance;

    public ImageLoader imageLoader;
    public boolean showCamera = true;
    public boolean crop = true;
    public boolean multiMode = true;
    public int focusWidth = 280;
    public int focusHeight = 280;
    public List<ImageFolder> folders = new ArrayList<>();

    public static synchronized ImageStore getInstance() {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public List<ImageFolder> getFolders() {
        return folders;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show here;
     * null is stored as is.
     */
    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders;
    }
}
