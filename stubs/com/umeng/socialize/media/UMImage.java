// Stand-in for the Umeng social SDK: an image to share, given by its URL. Nothing is posted
// anywhere, so the image is not loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
