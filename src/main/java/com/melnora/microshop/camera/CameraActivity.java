/*
 * Launches the system camera once, then saves the returned picture as a JPEG in the cache
 * directory and hands its file Uri back. A missing camera, a cancel or a save failure ends the
 * activity without RESULT_PHOTO, so the caller sees the default cancelled result.
 */
package com.melnora.microshop.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：调起系统相机，把拍下的照片存成文件，以结果码6709和照片的Uri返回
 */
public class CameraActivity extends Activity {
    public static final int RESULT_PHOTO = 6709;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; a recreated activity, for example after rotation, is already
        // waiting for the camera result.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output Uri the camera returns only a small thumbnail Bitmap in the "data"
        // extra, so that thumbnail is what gets saved.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo != null) {
            // The timestamp name keeps earlier photos from being overwritten; nothing here deletes
            // them.
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                setResult(RESULT_PHOTO, new Intent().setData(Uri.fromFile(file)));
            } catch (IOException e) {
                Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
