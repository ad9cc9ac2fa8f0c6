// Stand-in for the lzy image picker's grid screen (com.lzy.widget:imagepicker, not served): it lists the device's images through the app's own ImageQuery and returns the tapped one.
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gallery.ImageQuery;
import app.gallery.ImageStore;
import app.gallery.model.ImageFolder;
import app.gallery.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every image of the device (the "all images" folder ImageQuery puts first). A tap returns
 * that image: result code 1004, extra "extra_result_items" = ArrayList of one ImageItem.
 */
public class ImageGridActivity extends FragmentActivity implements ImageQuery.ImagesLoadedListener,
        AdapterView.OnItemClickListener {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    public final List<ImageItem> images = new ArrayList<>();
    public TextView titleView;
    public GridView gridView;
    public ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        titleView.setText("正在读取图片");
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        new ImageQuery(this, null, this);
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> folders) {
        images.clear();
        if (!folders.isEmpty()) {
            images.addAll(folders.get(0).items);
        }
        titleView.setText(images.isEmpty() ? "没有图片" : "选择图片");
        adapter.notifyDataSetChanged();
    }

    /**
     * A tap finishes at once with that single image. In multi mode, the library's grid keeps a
     * checked selection and returns it from a confirm button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(images.get(position));
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, result);
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (ImageStore.getInstance().getImageLoader() != null) {
                ImageStore.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                        getItem(position).path, imageView, size, size);
            }
            return imageView;
        }
    }
}
