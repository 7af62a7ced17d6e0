// Stand-in for the Umeng social SDK's share action. open() shows a plain list dialog of the
// platforms and added buttons and hands the pick to the ShareBoardlistener; share() posts nothing
// and reports success to the UMShareListener on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> entries = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            entries.add(new SnsPlatform(media.label, media.name(), media));
        }
        return this;
    }

    // showword names a string resource; the word itself is shown when there is none. Icons are not
    // drawn by the plain list.
    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        int id = activity.getResources().getIdentifier(showword, "string", activity.getPackageName());
        entries.add(new SnsPlatform(id != 0 ? activity.getString(id) : showword, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> {
                    if (boardListener != null) {
                        boardListener.onclick(entries.get(which), entries.get(which).mPlatform);
                    }
                })
                .setNegativeButton(config.cancelText, null);
        if (config.titleVisible) {
            builder.setTitle("分享到");
        }
        builder.show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    // The content goes nowhere: the stand-in has no platform to post it to.
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void share() {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(platform));
        }
    }
}
