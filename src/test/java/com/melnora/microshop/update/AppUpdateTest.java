/*
 * Tests HomeActivity's update flow: the version check, the offer dialog, the download with its
 * progress dialog and the installer intent. watchChecks wraps the configured UpdateCheckCB in a
 * proxy that records each callback name in checks and forwards to the app's own callback, so tests
 * assert the exact callback sequence. versions starts a second StubServer on a free port with an
 * edited copy of the versions table and routes HTTP to it through http.proxyPort. defaultServer
 * starts the usual server again after each test. shown waits for a newly showing dialog and checks
 * that it uses the update layout.
 */
package com.melnora.microshop.update;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnora.microshop.R;
import com.melnora.common.cache.ACache;
import com.melnora.stubserver.StubServer;
import com.melnora.microshop.home.HomeTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.ZipFile;

import spring.update.UpdateConfig;
import spring.update.callback.UpdateCheckCB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's update check against the versions table of the server stand-in. */
public class AppUpdateTest extends HomeTestBase {
    private final List<String> checks = new ArrayList<>();

    @Before
    public void watchChecks() {
        ACache.get(context).put("ISFIRST_LOAD", "false");
        UpdateConfig config = UpdateConfig.getConfig();
        UpdateCheckCB app = config.getCheckCB();
        config.checkCB((UpdateCheckCB) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{UpdateCheckCB.class},
                (proxy, method, args) -> {
                    // Records the callback name, then forwards to the original; an exception
                    // thrown by the original reaches the caller wrapped, not as thrown.
                    checks.add(method.getName());
                    return method.invoke(app, args);
                }));
    }

    @After
    public void defaultServer() throws Exception {
        // Runs after every test so the next one starts against the default server, not one started
        // by versions or the closed port.
        startServer();
    }

    /** Points the app at a second server whose versions table is edited. */
    private static void versions(Consumer<JSONArray> edit) throws Exception {
        // The data file path is relative to the working directory, so the tests must run from the
        // module root.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/stubserver-data.json")), StandardCharsets.UTF_8));
        edit.accept(data.getJSONArray("versions"));
        File file = File.createTempFile("stubserver", ".json");
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", file.getPath());
        // StubServer.start(0) binds a free port and returns it; that port becomes http.proxyPort,
        // so the app's requests go to the server loaded from the edited file.
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0)));
        System.clearProperty("stubserver.data");
    }

    /** The update dialog on screen (its layout has text_version), waiting for it when asked. */
    private static Dialog shown(Dialog not) throws InterruptedException {
        // Waits until the latest dialog differs from not and is showing; passing the previous
        // dialog tells a chained dialog apart from the one just dismissed, and null accepts the
        // first one.
        until("update dialog", () -> ShadowDialog.getLatestDialog() != not && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.text_version) != null);
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        home();
        Dialog offer = shown(null);
        assertEquals("V1.2.0", text(offer, R.id.text_version));
        assertEquals("更新内容:\n1. 新增周边门店地图导航\n2. 修复已知问题", text(offer, R.id.text_update_context));
        // Without forceUpdate the prompt text stays hidden; the forced test expects it shown.
        assertFalse(offer.findViewById(R.id.text_prompt).isShown());
        offer.findViewById(R.id.btn_update).performClick();
        assertFalse(offer.isShowing());

        // Each shown call waits for the next distinct dialog: the download dialog first, then the
        // install dialog that replaces it.
        Dialog download = shown(offer);
        ProgressBar bar = download.findViewById(R.id.progressbar);
        assertTrue(bar.isShown());
        Dialog install = shown(download);
        assertFalse(download.isShowing());
        // The bar keeps its last value after its dialog is dismissed, so a finished download reads
        // 100.
        assertEquals(100, bar.getProgress());
        assertEquals("立即安装", text(install, R.id.btn_update));
        install.findViewById(R.id.btn_update).performClick();
        assertFalse(install.isShowing());

        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer's data path is the downloaded APK; opening it as a zip and finding
        // versionCode=11 shows the file served by the server was saved.
        try (ZipFile apk = new ZipFile(intent.getData().getPath())) {
            assertTrue(new String(apk.getInputStream(apk.getEntry("version.properties")).readAllBytes()).contains("versionCode=11"));
        }
        // Accepting the offer reports no callback beyond hasUpdate.
        assertEquals("[hasUpdate]", checks.toString());
    }

    @Test
    public void forcedUpdateCannotBeClosedAndExitLeavesTheApp() throws Exception {
        // forceUpdate 1 on the first table entry makes the offer mandatory: the prompt shows,
        // there is no close button, and the dialog cannot be cancelled.
        versions(v -> v.getJSONObject(0).put("forceUpdate", 1));
        home();
        Dialog offer = shown(null);
        assertTrue(offer.findViewById(R.id.text_prompt).isShown());
        assertEquals(View.GONE, offer.findViewById(R.id.btn_close).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());
        offer.findViewById(R.id.btn_exit).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
        // The exit choice reaches the check callback as onUserCancel, after hasUpdate.
        assertEquals("[hasUpdate, onUserCancel]", checks.toString());
    }

    @Test
    public void nothingIsOfferedWhenNewestOrWithoutReply() throws Exception {
        // Removing the first entry leaves no newer version, so the first check answers noUpdate.
        versions(v -> v.remove(0));
        home();
        until("check answered", () -> !checks.isEmpty());
        // Binding and at once closing a server socket gives a port where nothing listens, so the
        // second check cannot connect and reports onCheckError.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        home();
        until("check failed", () -> checks.size() == 2);
        assertEquals("[noUpdate, onCheckError]", checks.toString());
        // Neither path shows any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
