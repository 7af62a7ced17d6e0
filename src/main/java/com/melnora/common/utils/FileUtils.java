/*
 * Turns image Uris into file-system paths and writes bitmaps out as gallery pictures. Path lookup
 * tries file Uris first, then document Uris from the external storage and media providers, then
 * plain content Uris. Where the path is not in the Uri itself, it asks the content resolver for
 * the data column. Every failure ends in null.
 */
package com.melnora.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件
 */
public class FileUtils {

    /** the file path behind an image Uri (file, media content, or a storage or media document); null when unknown */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:rest, so doc[0] is the type and doc[1] the path or
            // row id.
            String[] doc = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && "primary".equalsIgnoreCase(doc[0])) {
                // Example: the id primary:DCIM/a.jpg gives the external storage root plus
                // /DCIM/a.jpg.
                return Environment.getExternalStorageDirectory() + "/" + doc[1];
            }
            if ("com.android.providers.media.documents".equals(authority) && "image".equals(doc[0])) {
                // Example: the id image:42 queries the external images table for _id 42.
                return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{doc[1]});
            }
            // Other document providers and types are not resolved.
            return null;
        }
        return "content".equalsIgnoreCase(uri.getScheme()) ? query(context, uri, null, null) : null;
    }

    private static String query(Context context, Uri uri, String selection, String[] args) {
        // The cursor is closed by try-with-resources, which also accepts a null cursor.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null)) {
            // The first row's data column; a null cursor or no rows gives null.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** saves the bitmap as a PNG in the public Pictures folder and has the gallery scan it */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "melnora");
        dir.mkdirs();
        // Named IMG_ plus the current time in milliseconds, with a .png suffix.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // On a write error the media scanner is not told.
            return;
        }
        // Asks the media scanner to index the new file so gallery apps list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
