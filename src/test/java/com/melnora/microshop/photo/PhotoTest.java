/*
 * Drives BaseActivity's photo flows under Robolectric, one screen at a time. Each screen is built
 * from the intent the host started for result, and its finish result is handed back with
 * receiveResult. The test then checks which activity the host starts next. returnTo does that
 * hand-back for the camera and the photo wall, whose results both lead to the crop screen. picture
 * supplies an in-memory bitmap that stands in for a captured or stored photo. The host is rebuilt
 * before each test, so the intents recorded by its shadow start empty.
 */
package com.melnora.microshop.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.melnora.common.utils.FileUtils;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.camera.CameraActivity;
import com.melnora.microshop.camera.cropiamge.CropImage;
import com.melnora.microshop.camera.photo.PhotoWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BaseActivity's camera, photo wall and crop screens, and their results coming back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PhotoTest {
    /**
     * A fresh, fully set-up BaseActivity for each test; every screen under test is launched from
     * it.
     */
    private BaseActivity host;

    @Before
    public void host() {
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void aPhotoTakenIsCroppedAndComesBack() {
        host.takePhoto();
        // The request is kept so the camera's result can later be delivered to the host against
        // this same intent.
        ShadowActivity.IntentForResult toCamera = shadowOf(host).getNextStartedActivityForResult();
        Activity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        // The camera screen is expected to launch the system capture intent as soon as it is set
        // up.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent returns its thumbnail as a Bitmap under the "data" extra, so the
        // simulated camera app answers with one.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        // Once the camera screen has its capture, it must finish, and the host then opens the crop
        // screen.
        Intent toCrop = returnTo(toCamera, camera);
        // The crop request asks for an output 200 pixels wide, smaller than the 300-pixel test
        // picture.
        assertEquals(200, toCrop.getIntExtra("outputX", 0));
        Activity crop = Robolectric.buildActivity(CropImage.class, toCrop).setup().get();
        crop.findViewById(R.id.app_crop_ok).performClick();
        // The broadcast count is taken first, so only the broadcasts caused by the crop result are
        // counted.
        int before = shadowOf(host.getApplication()).getBroadcastIntents().size();
        shadowOf(host).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        List<Intent> sent = shadowOf(host.getApplication()).getBroadcastIntents();
        assertEquals(before + 1, sent.size()); // the cropped picture was read back
        // The one new broadcast asks the media scanner to scan a file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(before).getAction());
    }

    /** A picture from the photo wall goes to the crop screen; the crop's retake opens the camera. */
    @Test
    public void aPickedPictureIsCroppedAndRetakeOpensTheCamera() throws Exception {
        ContentValues image = new ContentValues(); // a picture in the device's gallery
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "wall.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Adds a gallery row first, so the path FileUtils resolves for its URI can then be given
        // real JPEG bytes.
        Uri uri = host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        File file = new File(FileUtils.getImageAbsolutePath(host, uri));
        // The resolved directory may not exist in the test file system, and FileOutputStream needs
        // it to.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Granting READ_MEDIA_IMAGES lets the photo wall query the gallery and show the inserted
        // picture.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        host.openPhonos();
        ShadowActivity.IntentForResult toWall = shadowOf(host).getNextStartedActivityForResult();
        Activity wall = Robolectric.buildActivity(PhotoWallActivity.class, toWall.intent).setup().get();
        GridView grid = (GridView) wall.findViewById(R.id.app_photo_grid);
        // Picks the first grid cell, where the only gallery picture is shown; the clicked view may
        // be null because only the position is used.
        grid.performItemClick(null, 0, 0);
        wall.findViewById(R.id.app_photo_done).performClick();
        Intent toCrop = returnTo(toWall, wall);
        // The crop request carries the picked file's path as "image-path".
        assertEquals(file.getPath(), toCrop.getStringExtra("image-path"));

        // RESULT_RETAKE with no data must make the host open the camera with a plain start, not a
        // start for result.
        shadowOf(host).receiveResult(toCrop, CropImage.RESULT_RETAKE, null);
        assertEquals(CameraActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Hands the screen's result to the host; answers the crop request it makes next. */
    private Intent returnTo(ShadowActivity.IntentForResult request, Activity screen) {
        // A result is read only from a screen that has finished, so the test asserts that the
        // screen finished first.
        assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // getNextStartedActivity also returns activities started for result, so it finds the crop
        // request here.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Bitmap picture() {
        // A solid 300x200 bitmap, wider than the crop's 200-pixel output.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }
}
