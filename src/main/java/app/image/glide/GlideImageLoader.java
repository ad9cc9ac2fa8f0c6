package app.image.glide;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import c.c.a.d.b.b_2;
import c.c.a.f_2;
import c.c.a.k;

import com.prilalio.mailianbao.R;

import java.io.File;

public class GlideImageLoader implements c.i.a.c.a_2 {

    @Override
    public void a(Activity activity, String path, ImageView imageView, int width, int height) {
        f_2 requestBuilder = k.k(activity).d(Uri.fromFile(new File(path)));
        requestBuilder.error_2(R.mipmap.default_image);//设置错误图片
        requestBuilder.Mc_2(R.mipmap.default_image);
        requestBuilder.a_6(b_2.ALL);
        requestBuilder.a(imageView);
    }
}
