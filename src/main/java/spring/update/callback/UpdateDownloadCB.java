/*
 * Start comes first, then progress for each chunk, then complete or error; all but start are
 * posted to the main thread.
 */
package spring.update.callback;

import java.io.File;

/**
 * 下载安装包的进度和结果
 */
public interface UpdateDownloadCB {
    void onUpdateStart();

    void onUpdateComplete(File file);

    void onUpdateProgress(long current, long total);

    void onUpdateError(int code, String errorMsg);
}
