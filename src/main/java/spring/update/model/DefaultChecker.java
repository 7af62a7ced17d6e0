/*
 * Decides whether an offered update should be installed by comparing its version code with the
 * installed app's version; a forced update overrides the user's ignored-version list, and any
 * exception yields false.
 */
package spring.update.model;

import spring.update.UpdateConfig;
import spring.update.util.InstallUtil;
import spring.update.util.UpdatePreference;

public class DefaultChecker implements UpdateChecker{
    @Override
    public boolean check(Update update) {
        boolean result = false;
        int curVersion = 0;
        try {
            curVersion = InstallUtil.getApkVersion(UpdateConfig.getConfig().getContext());
            // Equal codes count as up to date, so an offer of 5 against installed 5 returns false
            // even when forced.
            if (update.getVersionCode() <= curVersion) { // 无需升级
                result = false;
            } else {
                if (update.isForced()) { // 强制升级
                    result = true;
                } else if (UpdatePreference.getIgnoreVersions().contains(String.valueOf(update.getVersionCode()))) {// 被忽略的版本，无需升级
                    result = false;
                } else { // 通过各种检查，可以升级
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return  result;
    }
}
