/*
 * Builds the download progress screen for an update and returns the callback that receives
 * progress.
 */
package spring.update.creator;

import android.app.Activity;

import spring.update.callback.UpdateDownloadCB;
import spring.update.model.Update;

/**
 * 创建下载进度界面，返回接收进度的回调
 */
public interface DownloadCreator {
    UpdateDownloadCB create(Update update, Activity context);
}
