/*
 * Runs one update check. check stores the application context, fetches the check URL on a new
 * thread and posts the body or the failure to the main thread. There, onResponse parses the body,
 * asks DefaultChecker whether it is an update, reports the outcome to the check callback, and then
 * shows the update dialog or starts the download, as the strategy decides. The request, parser,
 * callback, strategy and dialog creator all come from the UpdateConfig singleton.
 */
package spring.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import spring.update.callback.UpdateCheckCB;
import spring.update.model.CheckEntity;
import spring.update.model.DefaultChecker;
import spring.update.model.HttpMethod;
import spring.update.model.Update;
import spring.update.util.SafeDialogOper;
import spring.update.util.UpdatePreference;

/**
 * 检测更新：在后台线程请求 CheckEntity，在主线程解析、判断并按策略弹出对话框
 */
public class UpdateBuilder {
    /**
     * The shared instance, so every builder reads and changes the same settings.
     */
    private final UpdateConfig config = UpdateConfig.getConfig();

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public void check(final Activity activity) {
        // Runs on the calling thread, so the context is stored before the worker starts.
        config.setContext(activity);
        // Bound to the main looper, so callbacks and dialogs run on the UI thread whatever thread
        // check is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(config.getCheckEntity());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(activity, body);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            UpdateCheckCB cb = config.getCheckCB();
                            if (cb != null) {
                                // Any request failure, including a non-2xx status, arrives as code
                                // -1 with the exception text.
                                cb.onCheckError(-1, e.toString());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void onResponse(Activity activity, String body) {
        UpdateCheckCB cb = config.getCheckCB();
        Update update;
        try {
            update = config.getJsonParser().parse(body);
        } catch (Exception e) {
            // A parse failure is reported the same way as a network failure.
            if (cb != null) {
                cb.onCheckError(-1, e.toString());
            }
            return;
        }
        // For a rejected update, the version code is looked up in UpdatePreference's ignore set to
        // choose between onCheckIgnore and noUpdate.
        if (!new DefaultChecker().check(update)) {
            if (cb == null) {
                // Without a callback nothing is reported, so the lookup is skipped.
                return;
            }
            if (UpdatePreference.getIgnoreVersions().contains(String.valueOf(update.getVersionCode()))) {
                cb.onCheckIgnore(update);
            } else {
                cb.noUpdate();
            }
            return;
        }
        if (cb != null) {
            // hasUpdate is sent before any dialog or download begins.
            cb.hasUpdate(update);
        }
        if (config.getStrategy().isShowUpdateDialog(update)) {
            Dialog dialog = config.getUpdateDialogCreator().create(update, activity);
            SafeDialogOper.safeShowDialog(dialog);
        } else {
            // When no dialog is wanted, the download starts at once.
            config.getUpdateDialogCreator().sendDownloadRequest(update, activity);
        }
    }

    /**
     * Builds a URL-encoded form string from the entity's params, then appends it to the URL for
     * GET or writes it as the body for POST. Returns the body of a 2xx reply as UTF-8 text.
     */
    private static String request(CheckEntity entity) throws Exception {
        StringBuilder query = new StringBuilder();
        if (entity.getParams() != null) {
            for (Map.Entry<String, String> e : entity.getParams().entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        boolean post = entity.getMethod() == HttpMethod.POST;
        String url = entity.getUrl();
        if (!post && query.length() > 0) {
            // For example, a URL ending in ?a=1 with param b=2 becomes ...?a=1&b=2.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15-second connect and read limits bound how long the worker thread waits.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(post ? "POST" : "GET");
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        int code = conn.getResponseCode();
        // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 304 gives 3 and
        // throws.
        if (code / 100 != 2) {
            throw new IllegalStateException("HTTP " + code);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        // All bytes are gathered before decoding, so a multi-byte character split across reads
        // still decodes correctly.
        return bytes.toString("UTF-8");
    }
}
