/*
 * Covers shop pages in WebViewActivity: URL rewriting on load, cookie copying for members, the
 * bind and unbind toolbar action with its confirm dialog, link interception and back handling.
 * Each test opens a page with open, drives the client by hand through finished and
 * shouldOverrideUrlLoading, and reads results back from loaded, the toolbar, ACache and started
 * intents. The member test also runs a fresh SplashActivity to show that a binding made on the
 * page decides the next start.
 */
package com.melnora.microshop.web;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melnora.common.cache.ACache;
import com.melnora.data.URLenu;
import com.melnora.domain.model.home.ShopForViewModel;
import com.melnora.microshop.R;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.app.SplashActivity;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.main.web.model.BindingData;
import com.melnora.microshop.model.TipDict;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop pages in WebViewActivity with base.BaseWebViewFragment. */
public class ShopWebPageTest extends WebPageTestBase {

    /**
     * Clicks the right toolbar text, checks the dialog's prompt and confirms; bind and unbind both
     * use it and differ only in prompt and outcome.
     */
    private void confirmBindDialog(String prompt) {
        bar(R.id.text_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(prompt, ((TextView) dialog.findViewById(R.id.widget_bind_message)).getText().toString());
        dialog.findViewById(R.id.widget_bind_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void memberBindsShopOnItsPageAndTheSplashOpensItNextTime() {
        member("m1");
        SpringApplication.getInstance().getCookieStore().add(URI.create("http://m.travel.example/"), new HttpCookie("sid", "abc"));
        open(HOME, "42", false);
        // app=2 is joined with & because the URL already has a query.
        assertEquals(HOME + "&app=2", loaded());
        // For a member, the cookies in the app's cookie store are copied into the WebView's
        // CookieManager; the guest test expects none.
        assertTrue(CookieManager.getInstance().getCookie(HOME).contains("sid=abc"));

        // finished simulates the page finishing its load; the title callback then fills the
        // activity's own title bar.
        finished(HOME + "&app=2");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "阳光旅游小店");
        assertEquals("阳光旅游小店", text(R.id.text_center));
        assertEquals("绑定", text(R.id.text_right));
        assertEquals(View.VISIBLE, bar(R.id.text_right).getVisibility());
        // A member's visit records no view history, while the guest test expects one.
        assertNull(ACache.get(context).getAsObject("VIEW_HISTORY"));
        assertFalse(activity.findViewById(R.id.web_toolbar).isShown()); // the activity's own title bar serves

        confirmBindDialog("确定绑定当前旅游顾问为您服务吗?");
        assertEquals("42", ((BindingData) ACache.get(context).getAsObject("ISBIND")).getShopId());
        assertEquals("解除绑定", text(R.id.text_right));
        assertEquals(View.GONE, bar(R.id.iv_left).getVisibility());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash may start more than one activity, so intents are skipped until the
        // WebViewActivity one.
        while (next != null && !WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        TipDict dict = (TipDict) next.getSerializableExtra("BaseWebViewFragment");
        assertEquals("42", dict.getShopId());
        // The shop bound on the page and the member id from this test make up the next start page.
        assertTrue(dict.getUrl().endsWith("/user-shop.html?shopid=42&memberId=m1"));
    }

    @Test
    public void guestUnbindsAndHisViewsAreKeptWithoutCookies() {
        BindingData bound = new BindingData();
        bound.setShopId("42");
        ACache.get(context).put("ISBIND", bound);
        SpringApplication.getInstance().getCookieStore().add(URI.create("http://m.travel.example/"), new HttpCookie("sid", "abc"));
        open(HOME, "42", false);
        // No member is signed in, so the store's cookie is not copied.
        assertNull(CookieManager.getInstance().getCookie(HOME));
        finished(HOME + "&app=2");
        assertEquals("解除绑定", text(R.id.text_right));
        // A guest's view history holds ShopForViewModel entries carrying the shop id.
        ArrayList<?> views = (ArrayList<?>) ACache.get(context).getAsObject("VIEW_HISTORY");
        assertEquals("42", ((ShopForViewModel) views.get(0)).getShopId());

        confirmBindDialog("确定解除绑定吗?");
        assertNull(ACache.get(context).getAsObject("ISBIND"));
        assertEquals("绑定", text(R.id.text_right));
        assertEquals(View.VISIBLE, bar(R.id.iv_left).getVisibility());
    }

    @Test
    public void urlRulesAddAppAndShopIdAndLinksAreHandled() {
        String m = URLenu.DEFAULT_M_URL.getName();
        open(m + "/Home/Customer/RegistProtocol", null, false);
        assertEquals(m + "/Home/Customer/RegistProtocol?app=1", loaded());
        open("http://m.travel.example/line?x=1", "42", false);
        assertEquals("http://m.travel.example/line?x=1&app=2", loaded());
        open("http://m.travel.example/h/orderFill", "42", false);
        // Traced rules: the registration path opened without a shop gets ?app=1, a URL with a
        // query gets &app=2, and orderFill also gains shopid from the shop passed to open.
        assertEquals("http://m.travel.example/h/orderFill?app=2&shopid=42", loaded());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link that already carries app=2 is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.travel.example/line?app=2"));
        CookieManager.getInstance().setCookie("http://m.travel.example/", "cart=3");
        // After a home page with shopId=77 finishes, intercepted links take 77 as their shopid;
        // cart=3 is set first to show existing cookies survive.
        finished("http://m.travel.example/micro-shop-resource/shop/home/user-shop.html?shopId=77&app=2");
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.travel.example/h/ShowForNewTourFill?app=2"));
        // ShowForNewTourFill already has app=2, so only shopid is appended.
        assertEquals("http://m.travel.example/h/ShowForNewTourFill?app=2&shopid=77", loaded());
        String cookies = CookieManager.getInstance().getCookie("http://m.travel.example/h/");
        assertTrue(cookies, cookies.contains("page=1") && cookies.contains("cart=3")); // every cookie of the page kept
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.travel.example/h/orderFill"));
        // An intercepted link without app gains shopid alone, with no app parameter added.
        assertEquals("http://m.travel.example/h/orderFill?shopid=77", loaded());
        finished("http://m.travel.example/micro-shop-resource/shop/home/user-shop.html?app=2"); // a home page without id
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.travel.example/h/orderFill?app=2"));
        // With no id on the last finished home page, the link loads unchanged.
        assertEquals("http://m.travel.example/h/orderFill?app=2", loaded());

        // This scheme is consumed without starting any activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://pay"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // tel: links become an ACTION_DIAL intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        finished("http://m.travel.example/micro-shop-resource/shop/search/index.html?app=2");
        // The search page hides the activity's title bar.
        assertEquals(View.GONE, activity.getTitleBarView().getVisibility());
    }

    @Test
    public void backGoesBackInThePageThenLeavesOrExitsOnTheBoundHome() {
        open("http://m.travel.example/line", "42", true);
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // While the WebView can go back, back steps the page back once and the activity stays
        // open.
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        // With no page history, back opens HomeActivity and finishes.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        member("m1");
        BindingData bound = new BindingData();
        bound.setShopId("42");
        ACache.get(context).put("ISBIND", bound);
        open(HOME, "42", true);
        finished(HOME + "&app=2");
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        // On the bound shop's home page, back ignores page history: goBack is not called and the
        // first press only warns.
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        assertEquals("再按一次退出春秋一店通", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The second press finishes the activity and clears the user info.
        assertNull(SpringApplication.getUserInfo());
    }
}
