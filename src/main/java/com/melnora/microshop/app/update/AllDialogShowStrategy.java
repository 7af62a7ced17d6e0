/*
 * Decides when the update library shows its dialogs: whenever the update is forced, or whenever
 * the device is not on Wi-Fi. Installation is never automatic.
 */
package com.melnora.microshop.app.update;

import spring.update.model.Update;
import spring.update.strategy.UpdateStrategy;
import spring.update.util.NetworkUtil;

public class AllDialogShowStrategy implements UpdateStrategy {

    /**
     * Both fields are set only by isShowUpdateDialog and read again by isShowDownloadDialog, so
     * that method must run first. Before it runs, both fields are false, which makes
     * isShowDownloadDialog return true.
     */
    boolean isForced;

    boolean isWifi;

    @Override
    public boolean isShowUpdateDialog(Update update) {
        isForced = update.isForced();
        isWifi = NetworkUtil.isConnectedByWifi();
        // Example: not forced and on Wi-Fi gives false || !true = false, so no dialog appears.
        // Forced on Wi-Fi gives true.
        return isForced || !(isWifi);
    }

    @Override
    public boolean isAutoInstall() {
        return false;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return isForced || !(isWifi);
    }
}
