/*
 * Subclasses build the install prompt dialog for an update and the path of its downloaded file.
 * The two helpers either start the system package installer through the globally configured
 * context or tell the configured check callback that the user cancelled.
 */
package spring.update.creator;

import android.app.Activity;
import android.app.Dialog;

import spring.update.UpdateConfig;
import spring.update.callback.UpdateCheckCB;
import spring.update.model.Update;
import spring.update.util.InstallUtil;

/**
 * 创建安装提示对话框
 */
public abstract class InstallCreator {

    public abstract Dialog create(Update update, String path, Activity activity);

    public void sendToInstall(String path) {
        InstallUtil.installApk(UpdateConfig.getConfig().getContext(), path);
    }

    public void sendUserCancel() {
        // The check callback is optional, so a null one just skips the notice.
        UpdateCheckCB cb = UpdateConfig.getConfig().getCheckCB();
        if (cb != null) {
            cb.onUserCancel();
        }
    }
}
