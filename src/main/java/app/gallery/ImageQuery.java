/*
 * Loads images from the device's external MediaStore through a support-library CursorLoader and
 * groups them by parent directory. The constructor starts loader 0 for every image, or loader 1
 * for images whose file path contains albumPath. The LoaderManager then calls onCreateLoader to
 * build the query and onLoadFinished with the resulting cursor. onLoadFinished rebuilds the shared
 * folders list and puts a combined folder in front. It then passes the list to ImageStore and
 * afterwards to the listener.
 */
package app.gallery;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import app.gallery.model.ImageFolder;
import app.gallery.model.ImageItem;

import com.prilalio.mailianbao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageQuery implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Column order matters because the code reads projection[1] as the file path and sorts on
     * projection[6], the date added, so inserting or reordering entries changes both the query and
     * which columns are read.
     */
    public final String[] projection = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
    };

    /**
     * Used as the loader's context and for the string resource naming the combined folder.
     */
    public FragmentActivity activity;
    public ImagesLoadedListener listener;
    /**
     * Rebuilt in place on each finished load; this same list object is what ImageStore and the
     * listener receive.
     */
    public ArrayList<ImageFolder> folders = new ArrayList<>();

    public ImageQuery(FragmentActivity activity, String albumPath, ImagesLoadedListener listener) {
        this.activity = activity;
        this.listener = listener;

        LoaderManager loaderManager = activity.getSupportLoaderManager();

        // Loader id 0 means no filter and takes no arguments; id 1 carries the album path under
        // the key "path", which onCreateLoader reads back.
        if (null == albumPath) {
            loaderManager.initLoader(0, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", albumPath);
            loaderManager.initLoader(1, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Ids other than 0 and 1 leave the loader null.
        CursorLoader loader = null;
        if (id == 0) {
            loader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null, null, projection[6] + " DESC");
        }

        if (id == 1) {
            String path = bundle.getString("path");
            // The path is wrapped in % on both sides, so it matches anywhere in the stored file
            // path: "/DCIM/Camera" also selects "/DCIM/Camera2/a.jpg".
            loader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    projection[1] + " like ?",
                    new String[]{"%" + path + "%"}, projection[6] + " DESC");
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A loader can deliver results more than once, so earlier folders are dropped before
        // regrouping.
        folders.clear();

        if (null != data) {
            ArrayList<ImageItem> allImages = new ArrayList<>();

            while (data.moveToNext()) {
                String name = data.getString(data.getColumnIndexOrThrow(projection[0]));
                String path = data.getString(data.getColumnIndexOrThrow(projection[1]));
                long size = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                int width = data.getInt(data.getColumnIndexOrThrow(projection[3]));
                int height = data.getInt(data.getColumnIndexOrThrow(projection[4]));
                String mimeType = data.getString(data.getColumnIndexOrThrow(projection[5]));
                long dateAdded = data.getLong(data.getColumnIndexOrThrow(projection[6]));

                ImageItem image = new ImageItem();
                image.name = name;
                image.path = path;
                image.size = size;
                image.width = width;
                image.height = height;
                image.mimeType = mimeType;
                image.dateAdded = dateAdded;

                allImages.add(image);

                // The grouping key is the image's parent directory; contains and indexOf compare
                // with ImageFolder.equals, so that method decides which images share a folder.
                File parentFile = new File(path).getParentFile();
                ImageFolder folder = new ImageFolder();
                folder.name = parentFile.getName();
                folder.path = parentFile.getAbsolutePath();
                // Rows arrive newest first, so the first image seen for a folder becomes its
                // cover. Example: rows /a/x.jpg, /b/y.jpg, /a/z.jpg give a = [x, z] with cover x
                // and b = [y] with cover y.
                if (!folders.contains(folder)) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    images.add(image);
                    folder.cover = image;
                    folder.items = images;
                    folders.add(folder);
                } else {
                    ImageFolder existing = folders.get(folders.indexOf(folder));
                    existing.items.add(image);
                }
            }

            // Skipped for an empty cursor, where allImages.get(0) would throw. Otherwise the
            // combined folder is inserted at index 0 so it comes before every directory, e.g.
            // [all(x, y, z), a, b].
            if (data.getCount() > 0) {
                ImageFolder allFolder = new ImageFolder();
                allFolder.name = this.activity.getResources().getString(R.string.all_images);
                allFolder.path = "/";
                allFolder.cover = allImages.get(0);
                allFolder.items = allImages;
                folders.add(0, allFolder);
            }
        }

        ImageStore.getInstance().setFolders(folders);

        // Also called when the cursor is null, in which case the listener receives an empty list.
        listener.onImagesLoaded(folders);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only prints a separator; folders and its items stay as built from the last cursor.
        System.out.println("--------");
    }

    /**
     * Receives the grouped list after each load; when any image was found, its first entry is the
     * combined folder.
     */
    public interface ImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> folders);
    }
}
