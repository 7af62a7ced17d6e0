/*
 * Decodes the picture at "image-path" downscaled and turned upright, shows it in CropView with a
 * centred frame, and on OK cuts that frame from the decoded bitmap and writes it as a new cache
 * JPEG. CropView keeps the frame in bitmap pixels and converts finger movement from view pixels
 * with the scale found in its last onDraw, so the returned frame applies to the bitmap directly.
 */
package com.melnora.microshop.camera.cropiamge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.melnora.microshop.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪："image-path"的图片按aspectX:aspectY取框（可拖动），缩放为outputX x outputY后保存，
 * 以RESULT_OK和新的"image-path"返回；重拍返回100
 */
public class CropImage extends Activity {
    public static final int RESULT_RETAKE = 100;
    /**
     * The decoded, rotated bitmap; CropView draws this same object and its frame refers to its
     * pixels.
     */
    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_crop_image);
        Intent intent = getIntent();
        bitmap = decode(intent.getStringExtra("image-path"));
        // A missing extra, an unreadable file or a failed decode all end here with no result set.
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView = (CropView) findViewById(R.id.app_crop_view);
        // Missing aspect extras default to 0, which makes the frame the whole image.
        cropView.setImage(bitmap, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
        findViewById(R.id.app_crop_retake).setOnClickListener(v -> {
            setResult(RESULT_RETAKE);
            finish();
        });
        findViewById(R.id.app_crop_ok).setOnClickListener(v -> save());
    }

    private void save() {
        Rect r = cropView.getCrop();
        // The rounded frame lies within the bitmap because setImage and onTouchEvent keep every
        // edge inside it.
        Bitmap out = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        int outputX = getIntent().getIntExtra("outputX", 0), outputY = getIntent().getIntExtra("outputY", 0);
        // Scales only when both sizes are positive; a target ratio different from the frame's
        // stretches the picture.
        if (outputX > 0 && outputY > 0) {
            out = Bitmap.createScaledBitmap(out, outputX, outputY, true);
        }
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", file.getPath()));
        finish();
    }

    /** 读图：大图按2048缩小，按EXIF转正 */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        read(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits 2048: a 5000x3000 image gives 5000,
        // 2500, then 1250 at size 4, so it decodes at 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        Bitmap b = read(path, options);
        int degrees = 0;
        try {
            // A missing tag reads as 0, which maps to no rotation; mirrored orientations are also
            // left unrotated.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // 无EXIF
        }
        if (b != null && degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            // Rotation makes a new bitmap; for 90 or 270 degrees width and height swap.
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        }
        return b;
    }

    private static Bitmap read(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** 显示图片和裁剪框，框外变暗，拖动移动裁剪框 */
    public static class CropView extends View {
        private Bitmap bitmap;
        private final RectF crop = new RectF(); //图片坐标
        private final Matrix matrix = new Matrix();
        private final Paint paint = new Paint();
        /**
         * scale is view pixels per bitmap pixel, refreshed on each onDraw; lastX and lastY hold
         * the previous touch point in view pixels.
         */
        private float scale = 1, lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
        }

        /** 取图片中间最大的aspectX:aspectY区域，无比例时取整张 */
        void setImage(Bitmap bitmap, int aspectX, int aspectY) {
            this.bitmap = bitmap;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                // Trims the side that is too long: 4000x3000 at 1:1 gives 4000*1 > 3000*1, so w
                // becomes 3000 and the frame spans x from 500 to 3500.
                if (w * aspectY > h * aspectX) {
                    w = h * aspectX / aspectY;
                } else {
                    h = w * aspectY / aspectX;
                }
            }
            float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
            crop.set(left, top, left + w, top + h);
            invalidate();
        }

        Rect getCrop() {
            Rect r = new Rect();
            crop.round(r);
            return r;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            // CENTER keeps the image's ratio and centres it, so the matrix scale equals the
            // smaller of the two ratios computed next.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            canvas.drawBitmap(bitmap, matrix, null);
            RectF r = new RectF();
            matrix.mapRect(r, crop);
            canvas.save();
            // Drawing with the frame clipped out darkens only the area outside it.
            canvas.clipRect(r, Region.Op.DIFFERENCE);
            canvas.drawColor(0x99000000);
            canvas.restore();
            canvas.drawRect(r, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            // A zero scale, before the view has a size, would divide by zero. A 30-pixel finger
            // move at scale 0.5 shifts the frame 60 bitmap pixels, clamped so no edge leaves the
            // bitmap.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 0) {
                float dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, (event.getX() - lastX) / scale));
                float dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, (event.getY() - lastY) / scale));
                crop.offset(dx, dy);
                invalidate();
            }
            // Updated on every event, including ACTION_DOWN, so the first move is measured from
            // where the finger landed.
            lastX = event.getX();
            lastY = event.getY();
            // Returning true claims the gesture so later move events arrive here.
            return true;
        }
    }
}
