/*
 * Shows the device's images as square tiles in a grid and lets the user toggle up to `maximum` of
 * them (intent extra, default 1), returning the picked paths when the done button is tapped.
 * onCreate wires the adapter and listeners, then loads at once if read access is already held, or
 * asks for it, after which onRequestPermissionsResult either loads or finishes. load fills
 * `pictures` and pick edits `picked`; both then refresh the grid, whose adapter dims each tile
 * whose path is in `picked`.
 */
package com.melnora.microshop.camera.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melnora.microshop.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册：列出设备上的图片，最多选"maximum"张，以结果码400和"picData"下的路径列表返回
 */
public class PhotoWallActivity extends Activity {
    public static final int RESULT_PICKED = 400;
    /**
     * Image paths, newest first; a grid position is an index into this list.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    /**
     * Selected paths in tap order; pick keeps it free of duplicates and never above `maximum`
     * entries.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private int maximum;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_photo_wall);
        maximum = getIntent().getIntExtra("maximum", 1);
        done = (Button) findViewById(R.id.app_photo_done);
        GridView grid = (GridView) findViewById(R.id.app_photo_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(PhotoWallActivity.this) {
                        @Override
                        protected void onMeasure(int widthSpec, int heightSpec) {
                            // Passing the width spec as the height makes every tile as tall as the
                            // column is wide.
                            super.onMeasure(widthSpec, widthSpec); //正方形
                        }
                    };
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                String path = pictures.get(position);
                // Alpha is set on every bind, not just on creation, so a recycled tile does not
                // keep the dimmed state of an earlier position.
                view.setAlpha(picked.contains(path) ? 0.4f : 1f);
                Glide.with(PhotoWallActivity.this).load(new File(path)).centerCrop().into(view);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((p, v, position, id) -> pick(pictures.get(position)));
        done.setOnClickListener(v -> {
            // With nothing picked, the tap does nothing and the activity stays open.
            if (!picked.isEmpty()) {
                setResult(RESULT_PICKED, new Intent().putExtra("picData", picked));
                finish();
            }
        });
        showCount();
        // API 33 and up asks for READ_MEDIA_IMAGES, older versions for READ_EXTERNAL_STORAGE;
        // below 23 the permission is granted at install, so no runtime check is made.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** 设备上的图片，新的在前 */
    private void load() {
        // Only the DATA column is requested, so it is column 0 below; the cursor may be null,
        // which the loop guards, and try-with-resources closes it.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                pictures.add(cursor.getString(0));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Example with maximum 3 and picked [a, b, c]: tapping d only shows the limit toast, tapping b
     * leaves [a, c].
     */
    private void pick(String path) {
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < maximum) {
            picked.add(path);
        } else {
            Toast.makeText(this, "最多选择" + maximum + "张", Toast.LENGTH_SHORT).show();
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        done.setText("完成(" + picked.size() + "/" + maximum + ")");
    }
}
