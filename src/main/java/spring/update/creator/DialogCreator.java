/*
 * Subclasses build the update prompt, and the shared code here downloads and installs the package.
 * sendDownloadRequest gathers up to two download callbacks (the optional download dialog's and the
 * configured one) and reports the start. It then streams the package into the cache directory on a
 * new thread and posts progress, completion or failure back to the main thread. After completion,
 * the strategy chooses between installing at once and showing the install dialog.
 */
package spring.update.creator;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import spring.update.UpdateConfig;
import spring.update.callback.UpdateCheckCB;
import spring.update.callback.UpdateDownloadCB;
import spring.update.model.Update;
import spring.update.strategy.UpdateStrategy;
import spring.update.util.SafeDialogOper;

/**
 * 创建升级提示对话框；确认后下载安装包，下载完按策略安装或弹出安装对话框
 */
public abstract class DialogCreator {

    public abstract Dialog create(Update update, Activity context);

    public void sendDownloadRequest(final Update update, final Activity activity) {
        final UpdateConfig config = UpdateConfig.getConfig();
        final UpdateStrategy strategy = config.getStrategy();
        // Created only when the strategy asks for a download dialog; its creator returns the
        // callback that drives the dialog.
        final UpdateDownloadCB dialogCB = strategy.isShowDownloadDialog()
                ? config.getDownloadDialogCreator().create(update, activity) : null;
        // Either slot may be null, so every loop skips null entries; the posted runnables capture
        // this array.
        final UpdateDownloadCB[] cbs = {dialogCB, config.getDownloadCB()};
        final Handler handler = new Handler(Looper.getMainLooper());
        // Named by version code, so a later download of the same version writes to the same file,
        // for example update_42.apk.
        final File file = new File(activity.getCacheDir(), "update_" + update.getVersionCode() + ".apk");
        // Start is reported on the calling thread before the worker exists, so it comes before
        // every progress post.
        for (UpdateDownloadCB cb : cbs) {
            if (cb != null) {
                cb.onUpdateStart();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(update.getUpdateUrl()).openConnection();
                    int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IllegalStateException("HTTP " + code);
                    }
                    // This is -1 when the server sends no length, and that value is passed on as
                    // total.
                    final long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        current += n;
                        // A final copy is taken for each post, because the runnable runs later
                        // while current keeps growing.
                        final long done = current;
                        // One post per read of at most 8192 bytes, so a 1 MiB file produces at
                        // least 128 progress posts.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (UpdateDownloadCB cb : cbs) {
                                    if (cb != null) {
                                        cb.onUpdateProgress(done, total);
                                    }
                                }
                            }
                        });
                    }
                    out.close();
                    in.close();
                    // Posted on the same handler after the last progress post, so complete arrives
                    // only after all progress.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (UpdateDownloadCB cb : cbs) {
                                if (cb != null) {
                                    cb.onUpdateComplete(file);
                                }
                            }
                            InstallCreator installer = config.getInstallDialogCreator();
                            if (strategy.isAutoInstall()) {
                                installer.sendToInstall(file.getAbsolutePath());
                            } else {
                                SafeDialogOper.safeShowDialog(installer.create(update, file.getAbsolutePath(), activity));
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, including the non-2xx status thrown above, reaches each
                    // callback as code -1 with the exception text.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (UpdateDownloadCB cb : cbs) {
                                if (cb != null) {
                                    cb.onUpdateError(-1, e.toString());
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Forwards a dismissal to the configured check callback when one is set.
     */
    public void sendUserCancel() {
        UpdateCheckCB cb = UpdateConfig.getConfig().getCheckCB();
        if (cb != null) {
            cb.onUserCancel();
        }
    }
}
