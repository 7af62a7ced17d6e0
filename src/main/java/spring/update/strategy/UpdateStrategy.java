/*
 * Policy hooks that choose which dialogs show and whether a finished download installs itself.
 */
package spring.update.strategy;

import spring.update.model.Update;

/**
 * 决定是否显示升级和下载对话框，以及下载完是否自动安装
 */
public interface UpdateStrategy {
    boolean isShowUpdateDialog(Update update);

    boolean isAutoInstall();

    boolean isShowDownloadDialog();
}
