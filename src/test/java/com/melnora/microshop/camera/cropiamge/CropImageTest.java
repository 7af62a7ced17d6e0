/*
 * Checks CropImage end to end. A 400 x 400 red PNG with a green horizontal band is written to the
 * cache directory, the activity is launched with the extras a crop request uses, and OK is
 * clicked. The result intent's image-path must decode to a 200 x 200 bitmap that is green at every
 * sampled row, which shows that only the middle band was kept.
 */
package com.melnora.microshop.camera.cropiamge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.melnora.microshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    /** BaseActivity.startPhotoZoom's request: 2:1 from the middle, returned as 200 x 200. */
    @Test
    public void cropsTheCentredAspectAndScalesToTheOutputSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // Rows 100 to 300 of 400 form a 400 x 200 rectangle centred vertically, exactly the 2:1
        // region a centred crop selects.
        canvas.drawRect(0, 100, 400, 300, green); // the centred 2:1 band
        File file = new File(context.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // aspectX 2 to aspectY 1 selects the band, and outputX and outputY of 200 make the result
        // square: the width is halved while the height stays at 200.
        Intent intent = new Intent(context, CropImage.class).putExtra("image-path", file.getPath())
                .putExtra("scale", true).putExtra("aspectX", 2).putExtra("aspectY", 1)
                .putExtra("outputX", 200).putExtra("outputY", 200);
        CropImage activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        activity.findViewById(R.id.app_crop_ok).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap out;
        try (FileInputStream in = new FileInputStream(shadow.getResultIntent().getStringExtra("image-path"))) {
            out = BitmapFactory.decodeStream(in);
        }
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // Rows 3 and 196 lie near the top and bottom edges, where red from outside the band would
        // first show if the crop were misplaced; the thresholds allow for smoothing.
        for (int y : new int[]{3, 100, 196}) {
            int pixel = out.getPixel(100, y);
            assertTrue("red outside the band at y=" + y, Color.green(pixel) > 200 && Color.red(pixel) < 60);
        }
    }
}
