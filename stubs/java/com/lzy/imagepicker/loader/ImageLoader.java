// Stand-in for the lzy image picker's ImageLoader (com.lzy.widget:imagepicker): the library is not served, so only the member the app implements is here.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows the image at a local path in an ImageView; the app gives the picker its Glide one.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
