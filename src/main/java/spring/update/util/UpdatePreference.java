/*
 * Reads, from private shared preferences, the set of version strings the user chose to ignore,
 * giving an empty set when none are stored.
 */
package spring.update.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import spring.update.UpdateConfig;

/**
 * 被用户忽略的版本号
 */
public class UpdatePreference {
    private static final String PREF_NAME = "update_preference";
    private static final String KEY_IGNORE = "ignoreVersions";

    public static Set<String> getIgnoreVersions() {
        // Android forbids changing the set returned by getStringSet in place, so write a copy
        // instead.
        return UpdateConfig.getConfig().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getStringSet(KEY_IGNORE, new HashSet<String>());
    }
}
