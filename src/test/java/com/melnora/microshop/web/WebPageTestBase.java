/*
 * Subclasses call open() to start WebViewActivity through Robolectric with a TipDict holding the
 * URL, shop id and main flag. They then drive the page by hand: finished() fires the app's
 * WebViewClient and call() feeds a bridge prompt to its WebChromeClient. loaded(), bar() and
 * text() read back what the app did. open() sets activity and web, which every other helper reads,
 * so it must run first. Only one controller is live at a time, because open() closes the previous
 * one before building the next.
 */
package com.melnora.microshop.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnora.common.cache.ACache;
import com.melnora.domain.ServerTestBase;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseWebViewFragment;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.model.TipDict;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Opens shop pages in WebViewActivity and plays the page's side (client callbacks, bridge prompts). */
public abstract class WebPageTestBase extends ServerTestBase {
    /**
     * call() reports every prompt as coming from this page URL, whichever WebView it is given.
     */
    static final String HOME = "http://m.travel.example/micro-shop-resource/shop/home/user-shop.html?shopid=42";
    protected WebViewActivity activity;
    protected WebView web;
    private ActivityController<WebViewActivity> controller;

    /** Pages left open would still hear the bridge's EventBus messages of later tests. */
    @After
    public void close() {
        // Tests that never open a page leave controller null, and clearing it afterwards makes a
        // second close() a no-op.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /**
     * The TipDict travels as a Serializable extra under the key "BaseWebViewFragment". setup()
     * drives the activity through create, start and resume, so the fragment and its WebView exist
     * when this returns.
     */
    protected WebViewActivity open(String url, String shopId, boolean main) {
        TipDict dict = new TipDict();
        dict.setUrl(url);
        dict.setShopId(shopId);
        dict.setMian(main);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BaseWebViewFragment", dict);
        // Shuts down a page that an earlier open() in the same test left running.
        close();
        controller = Robolectric.buildActivity(WebViewActivity.class, new Intent(context, WebViewActivity.class).putExtras(bundle)).setup();
        activity = controller.get();
        // This cast assumes the fragment at R.id.fragment is a BaseWebViewFragment; any other
        // fragment throws ClassCastException here.
        web = ((BaseWebViewFragment) fragment()).getWebview();
        return activity;
    }

    protected Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    protected String loaded() {
        // Reads the URL of the latest loadUrl recorded by Robolectric's shadow, since nothing is
        // really fetched.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page has loaded (and, as a real page does, set a cookie of its own). */
    protected void finished(String url) {
        // The cookie is set before the callback, so anything the client reads from CookieManager
        // in onPageFinished already finds it.
        CookieManager.getInstance().setCookie(url, "page=1");
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    protected View bar(int id) {
        return activity.getTitleBarView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) bar(id)).getText().toString();
    }

    /**
     * Stores a signed-in user in ACache under "userInfo"; only the member id varies, and the
     * account is fixed.
     */
    protected void member(String memberId) {
        UserInfoModel user = new UserInfoModel();
        user.setMemberId(memberId);
        user.setAccount("13900001111");
        ACache.get(context).put("userInfo", user);
    }

    /** The page calls prompt('{"obj":"nativeAndroidOrIos",...}'); answers what the app confirmed, null if cancelled. */
    protected String call(WebView view, String method, String args) {
        // The listener does nothing, so the outcome is only read back from result below.
        JsPromptResult result = new JsPromptResult(r -> { });
        // args is spliced in raw and must already be comma-separated JSON values. For example,
        // method "share" with args "1,\"a\"" gives
        // {"obj":"nativeAndroidOrIos","method":"share","args":[1,"a"]}, and "" gives an empty
        // array.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, HOME, "{\"obj\":\"nativeAndroidOrIos\",\"method\":\"" + method + "\",\"args\":[" + args + "]}", "", result);
        // A cancelled prompt yields null, as prompt() does in a page.
        return result.getResult() ? result.getStringResult() : null;
    }
}
