/*
 * Checks two update rules under Robolectric: which updates DefaultChecker offers, and when
 * AllDialogShowStrategy asks for the update and download dialogs. The tests expect the checker to
 * follow the "update_preference" file. They expect the strategy to follow the active network that
 * the shadow ConnectivityManager reports. setUp() hands UpdateConfig the application context
 * before either object is built.
 */
package spring.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnora.microshop.app.update.AllDialogShowStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import spring.update.model.DefaultChecker;
import spring.update.model.Update;

@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // UpdateConfig is reached statically, so each test sets it again to the application
        // Robolectric creates for that test.
        UpdateConfig.getConfig().setContext(context);
    }

    /**
     * The Update is parsed from an empty JSON object, and only the version code and forced flag
     * are then set.
     */
    private static Update update(int versionCode, boolean forced) {
        Update update = new Update("{}");
        update.setVersionCode(versionCode);
        update.setForced(forced);
        return update;
    }

    @Test
    public void checkerOffersOnlyNewerVersionsNotIgnoredUnlessForced() {
        DefaultChecker checker = new DefaultChecker();
        assertTrue(checker.check(update(11, false)));
        // Version 10 is refused whether forced or not while 11 is offered, so forcing does not
        // override the version comparison.
        assertFalse(checker.check(update(10, false)));
        assertFalse(checker.check(update(10, true)));
        // Ignored versions are stored as strings. commit() writes synchronously, so the next check
        // already sees "11" as ignored.
        context.getSharedPreferences("update_preference", Context.MODE_PRIVATE).edit()
                .putStringSet("ignoreVersions", Collections.singleton("11")).commit();
        assertFalse(checker.check(update(11, false)));
        // The same version 11 is offered again once forced, so the ignore list only holds back
        // optional updates.
        assertTrue(checker.check(update(11, true)));
    }

    @Test
    public void strategyShowsDialogsWhenForcedOrOffWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On a connected Wi-Fi network, an optional update shows no dialogs at all, while a forced
        // one still shows its update dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AllDialogShowStrategy strategy = new AllDialogShowStrategy();
        assertFalse(strategy.isShowUpdateDialog(update(11, false)));
        assertFalse(strategy.isShowDownloadDialog());
        assertTrue(strategy.isShowUpdateDialog(update(11, true)));
        // Switching the active network to mobile data makes both dialogs appear for the same
        // optional update.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(strategy.isShowUpdateDialog(update(11, false)));
        assertTrue(strategy.isShowDownloadDialog());
    }
}
