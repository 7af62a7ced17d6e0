/*
 * Holds one process-wide set of update settings: the check request, the parser, three dialog
 * creators, the strategy and two callbacks. Each setter stores its value and returns the same
 * instance, so the setup can be chained. UpdateBuilder and DialogCreator read the values back
 * through the getters when a check or a download runs.
 */
package spring.update;

import android.content.Context;

import spring.update.callback.UpdateCheckCB;
import spring.update.callback.UpdateDownloadCB;
import spring.update.creator.DialogCreator;
import spring.update.creator.DownloadCreator;
import spring.update.creator.InstallCreator;
import spring.update.model.CheckEntity;
import spring.update.model.UpdateParser;
import spring.update.strategy.UpdateStrategy;

/**
 * 升级的全局配置，由应用启动时设置，UpdateBuilder 检测时读取
 */
public class UpdateConfig {
    /**
     * Created when the class loads, so getConfig always returns this one instance.
     */
    private static final UpdateConfig config = new UpdateConfig();

    /**
     * Holds the application context rather than the activity, so this static instance does not
     * hold on to the activity.
     */
    private Context context;
    private CheckEntity checkEntity;
    private UpdateParser jsonParser;
    private DialogCreator updateDialogCreator;
    /**
     * Its create returns a download callback that gets the same start, progress, complete and
     * error calls as downloadCB.
     */
    private DownloadCreator downloadDialogCreator;
    /**
     * Used once a download completes, either to install straight away or to build the install
     * dialog.
     */
    private InstallCreator installDialogCreator;
    private UpdateStrategy strategy;
    /**
     * May stay null; every reader shown checks it before calling.
     */
    private UpdateCheckCB checkCB;
    private UpdateDownloadCB downloadCB;

    public static UpdateConfig getConfig() {
        return config;
    }

    public UpdateConfig checkEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    public UpdateConfig updateDialogCreator(DialogCreator creator) {
        this.updateDialogCreator = creator;
        return this;
    }

    public UpdateConfig downloadDialogCreator(DownloadCreator creator) {
        this.downloadDialogCreator = creator;
        return this;
    }

    public UpdateConfig installDialogCreator(InstallCreator creator) {
        this.installDialogCreator = creator;
        return this;
    }

    public UpdateConfig strategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateConfig checkCB(UpdateCheckCB checkCB) {
        this.checkCB = checkCB;
        return this;
    }

    public UpdateConfig downloadCB(UpdateDownloadCB downloadCB) {
        this.downloadCB = downloadCB;
        return this;
    }

    /**
     * Package-private and set by UpdateBuilder.check on every check, replacing any earlier
     * context.
     */
    void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public CheckEntity getCheckEntity() {
        return checkEntity;
    }

    public UpdateParser getJsonParser() {
        return jsonParser;
    }

    public DialogCreator getUpdateDialogCreator() {
        return updateDialogCreator;
    }

    public DownloadCreator getDownloadDialogCreator() {
        return downloadDialogCreator;
    }

    public InstallCreator getInstallDialogCreator() {
        return installDialogCreator;
    }

    public UpdateStrategy getStrategy() {
        return strategy;
    }

    public UpdateCheckCB getCheckCB() {
        return checkCB;
    }

    public UpdateDownloadCB getDownloadCB() {
        return downloadCB;
    }
}
