/*
 * Loads local image files for the image picker through Glide. The path becomes a file Uri, the
 * default image serves as both placeholder and error image, and all disk caching is enabled. The
 * width and height passed in are not used.
 */
package app.image.glide;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.lzy.imagepicker.loader.ImageLoader;
import com.prilalio.mailianbao.R;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        DrawableTypeRequest requestBuilder = Glide.with(activity).load(Uri.fromFile(new File(path)));
        requestBuilder.error(R.mipmap.default_image);//设置错误图片
        requestBuilder.placeholder(R.mipmap.default_image);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(imageView);
    }
}
