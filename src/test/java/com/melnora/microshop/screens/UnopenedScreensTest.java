/*
 * Opens screens and widgets through a BaseActivity host and checks what they show, load and start.
 * Each test starts with a fresh host that has the base web-view layout, so lookups for the title
 * bar, toolbar and back buttons resolve. show adds a fragment through the host and drains the main
 * looper, so the fragment's view exists afterwards. page builds the argument bundle that every web
 * fragment reads its URL from, and o builds JSON whose keys keep their insertion order, which the
 * popup row positions depend on. photos and until serve images from a loopback server and wait for
 * them to load. The remaining tests cover adapters, a city list, a pop menu, DialogFactory's
 * dialogs and the title-bar margin.
 */
package com.melnora.microshop.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.melnora.common.cache.ACache;
import com.melnora.common.dialog.DialogFactory;
import com.melnora.data.entity.home.StarShopDTO;
import com.melnora.domain.ServerTestBase;
import com.melnora.domain.model.home.SubstationModel;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.base.JsShopAPPWeb;
import com.melnora.microshop.camera.photo.PopWindow;
import com.melnora.microshop.main.home.adapter.HistoryShopAdapter;
import com.melnora.microshop.main.home.adapter.StarAdaviserAdapter;
import com.melnora.microshop.main.home.fragment.HomeFragment_2;
import com.melnora.microshop.main.home.fragment.MyOrderWebViewFragment;
import com.melnora.microshop.main.home.view.RecentTradeView;
import com.melnora.microshop.main.web.WebViewFragment;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.view.sortview.HistoryCityView;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens and widgets no menu opens yet, each shown by a BaseActivity. */
public class UnopenedScreensTest extends ServerTestBase {
    /**
     * Every page() bundle carries this URL; WebViewFragment is expected to load it with "&app=2"
     * appended, and the order page loads it unchanged.
     */
    private static final String SHOP = "http://m.travel.example/micro-shop-resource/shop/home/user-shop.html?shopid=42";
    private BaseActivity host;

    @Before
    public void host() {
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // This layout supplies the title, toolbar, back and destruction buttons and the fragment
        // container that the tests look up by id.
        host.setContentView(R.layout.activity_base_webview);
    }

    @Test
    public void webViewFragmentWithItsToolbarAndPopup() {
        WebView web = show(WebViewFragment.newInstance(page(WebViewFragment.BUNDLE_CONTENT))).getView().findViewById(R.id.webview);
        assertEquals(SHOP + "&app=2", shadowOf(web).getLastLoadedUrl());
        // o keeps key order, so the popup rows follow it: "home" first, then the phone item. The
        // phone item's data is itself a JSON string.
        JSONObject more = o("home", o("type", 6, "name", "首页", "icon", "home"), "tel", o("type", 1, "name", "电话", "icon", "phone", "data", "{\"phone\":\"021-63500001\"}"));
        // The menu is serialised into the more item's data, the header into a string, and that
        // string is then wrapped again as the bridge call's only argument: three layers of
        // encoding.
        String header = JSON.toJSONString(o("title", "小店首页", "rightItems", o("more", o("type", 7, "data", more.toJSONString()))));
        // confirm is left empty so the chrome client can answer the prompt without a real page
        // behind it.
        JsPromptResult result = new JsPromptResult(null) {
            @Override
            public void confirm(String value) {
            }
        };
        // The page-to-app bridge arrives as a JS prompt whose message is JSON naming the object,
        // method and arguments.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", JSON.toJSONString(o("obj", "nativeAndroidOrIos", "method", "headerBarData", "args", new Object[]{header})), "", result);
        // The title and toolbar are checked only after the main looper is drained.
        idle();
        assertEquals("小店首页", ((TextView) host.findViewById(R.id.title_name)).getText().toString());
        assertTrue(host.findViewById(R.id.web_toolbar).isShown());
        ((ViewGroup) host.findViewById(R.id.toolbar_right_layout)).getChildAt(0).performClick();
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        ViewGroup rows = popup.getContentView().findViewById(R.id.layout_view);
        assertEquals("首页", ((TextView) rows.getChildAt(1)).getText().toString());
        // Menu rows alternate item and divider, so index 1 is the first item and index 3 is the
        // second.
        rows.getChildAt(3).performClick(); // the phone row, after its divider
        assertEquals("tel:021-63500001", shadowOf(host).getNextStartedActivity().getDataString());
        assertFalse(popup.isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The proxy answers false to the request's boolean queries, such as isForMainFrame, so it
        // reads as a failed sub-resource; the page must stay visible.
        client.onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> false), null); // an image of the page failed
        assertEquals(View.VISIBLE, web.getVisibility());
        CookieManager.getInstance().setCookie(SHOP, "page=1");
        CookieManager.getInstance().setCookie(SHOP, "cart=3");
        client.onPageFinished(web, SHOP);
        // The order-fill URL is taken over by the app, and the asserts that follow expect the
        // cookies already set under the shop URL to be readable under the /h/ path.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.travel.example/h/orderFill"));
        String cookies = CookieManager.getInstance().getCookie("http://m.travel.example/h/");
        assertTrue(cookies, cookies.contains("page=1") && cookies.contains("cart=3"));

        // The first back press is expected to reveal the destruction button, and clicking that
        // button must finish the host.
        host.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_destruction).getVisibility());
        host.findViewById(R.id.btn_destruction).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void myOrderPageLoadsForAMemberWithTheShopAppInterface() {
        UserInfoModel user = new UserInfoModel();
        user.setMemberId("m-7");
        // The fragment's bridge reads the member from this cached user; transmMemberInfo is then
        // expected to return it as JSON.
        ACache.get(context).put("userInfo", user);
        MyOrderWebViewFragment order = show(MyOrderWebViewFragment.newInstance(page(MyOrderWebViewFragment.BUNDLE_CONTENT)));
        // The page loads only when the fragment is marked visible, as a pager would mark it.
        order.setUserVisibleHint(true); // as its pager does
        WebView web = order.getWebview();
        assertEquals(SHOP, shadowOf(web).getLastLoadedUrl());
        JsShopAPPWeb app = (JsShopAPPWeb) shadowOf(web).getJavascriptInterface("shopAPP");
        assertEquals("{\"memberId\":\"m-7\"}", app.transmMemberInfo());
        // Arguments go longitude first, then latitude, so END_LATITUDE must hold the second one,
        // "31.2325".
        app.startGuidePage("121.4757", "31.2325", "人民广场旅游门店", "西藏中路268号");
        assertEquals("31.2325", shadowOf(host).getNextStartedActivity().getStringExtra("END_LATITUDE"));
        app.callAPPLogin();
        assertEquals("LoginFragment", shadowOf(host).getNextStartedActivity().getStringExtra("LoginActivity"));
        // A String posted on the default EventBus is passed to the page as the argument of
        // APPLoginAction.
        EventBus.getDefault().post("m-8");
        assertEquals("javascript:Spring.APPLoginAction({\"memberId\":\"m-8\"})", shadowOf(web).getLastLoadedUrl());
        // Back is forwarded to the page's golbalBack function, and the host stays open.
        host.onBackPressed();
        assertEquals("javascript:Spring.golbalBack()", shadowOf(web).getLastLoadedUrl());
        assertFalse(host.isFinishing());
        shadowOf(web).getWebViewClient().onPageFinished(web, SHOP);
        // Network images must be unblocked once the page has finished.
        assertFalse(web.getSettings().getBlockNetworkImage());
    }

    @Test
    public void myOrderPageRunsForAGuestAndKeepsOtherSitesOffItsBridge() {
        MyOrderWebViewFragment early = MyOrderWebViewFragment.newInstance(page(MyOrderWebViewFragment.BUNDLE_CONTENT));
        // This fragment is never shown; marking it visible before its view exists must not throw.
        early.setUserVisibleHint(true); // as a pager does before the view exists
        MyOrderWebViewFragment order = show(MyOrderWebViewFragment.newInstance(page(MyOrderWebViewFragment.BUNDLE_CONTENT)));
        order.setUserVisibleHint(true);
        WebView web = order.getWebview();
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertFalse(web.getSettings().getAllowFileAccess());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A page on the same site with another shopid stays in the web view, while another site is
        // handed to an outside activity with its URL as data.
        assertFalse(client.shouldOverrideUrlLoading(web, SHOP.replace("42", "43")));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://news.example.org/a.html"));
        assertEquals("https://news.example.org/a.html", shadowOf(host).getNextStartedActivity().getDataString());
        host.getSupportFragmentManager().popBackStackImmediate();
        // The back-stack pop removes the fragment, and idling one second runs its delayed work
        // with no view left; the test passes only if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the delayed show after the page is gone
    }

    @Test
    public void homeFragment2ShowsTheCitysStarShopsToAGuest() throws Exception {
        HomeFragment_2 home = show(HomeFragment_2.newInstance());
        RecyclerView stars = home.getView().findViewById(R.id.recycler_more_adviser);
        // Tries up to 400 times, draining the looper and sleeping 10 ms each time, about 4 seconds
        // in all, until the star list has rows; 4 rows are then expected.
        for (int i = 0; i < 400 && stars.getAdapter().getItemCount() == 0; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(4, stars.getAdapter().getItemCount());
        assertEquals("明星旅游顾问", ((TextView) home.getView().findViewById(R.id.tv_star_title)).getText().toString());
        home.getView().findViewById(R.id.btn_login).performClick();
        assertEquals("LoginFragment", shadowOf(host).getNextStartedActivity().getStringExtra("LoginActivity"));
    }

    @Test
    public void homeFragment2SetsUpItsGridsOnANewView() {
        HomeFragment_2 home = show(HomeFragment_2.newInstance());
        // Detaching destroys the fragment's view and attaching builds a new one, so the adapters
        // must be set again on the new RecyclerViews.
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow(); // as a pager drops a far page
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertTrue(((RecyclerView) home.getView().findViewById(R.id.recycler_more_adviser)).getAdapter() instanceof StarAdaviserAdapter);
        assertTrue(((RecyclerView) home.getView().findViewById(R.id.recycler_history_shop)).getAdapter() instanceof HistoryShopAdapter);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void shopRowsAndCardShowOnlyTheirOwnShop() throws Exception {
        HttpServer photos = photos();
        // Points at the local server; replacing "ok" with "gone" gives a path the server answers
        // with 404.
        String ok = "http://127.0.0.1:" + photos.getAddress().getPort() + "/ok.png";
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        RecyclerView.Adapter stars = new StarAdaviserAdapter(host, Arrays.asList(shop(ok), shop("")));
        // Two holders for shop 0; "reused" is then rebound to the shop with no photo before the
        // load ends, so the late image must reach only "other".
        RecyclerView.ViewHolder reused = stars.createViewHolder(parent, 0), other = stars.createViewHolder(parent, 0);
        stars.bindViewHolder(reused, 0);
        stars.bindViewHolder(other, 0);
        stars.bindViewHolder(reused, 1); // scrolled on before the photo arrived
        until(() -> image(other.itemView) instanceof GlideBitmapDrawable);
        assertFalse(image(reused.itemView) instanceof GlideBitmapDrawable);

        // A list holding one null shop; clicking its row must start nothing.
        RecyclerView.Adapter history = new HistoryShopAdapter(host, Arrays.asList((StarShopDTO) null));
        RecyclerView.ViewHolder row = history.createViewHolder(parent, 0);
        history.bindViewHolder(row, 0);
        row.itemView.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());

        RecentTradeView card = new RecentTradeView(host);
        card.setTagModels(new ArrayList<>());
        // With an empty tag list the card is expected to hold a single child.
        assertEquals(1, card.getChildCount());
        card.setData(shop(ok));
        until(() -> card.getImage().getDrawable() instanceof GlideBitmapDrawable);
        // Rebinding the card to a URL that returns 404 must clear the photo already shown.
        card.setData(shop(ok.replace("ok", "gone")));
        until(() -> !(card.getImage().getDrawable() instanceof GlideBitmapDrawable));
        photos.stop(0);
    }

    @Test
    public void historyCitiesAndThePopWindowReportTheirPick() {
        HistoryCityView cities = new HistoryCityView(host);
        ((ViewGroup) host.findViewById(R.id.fragment)).addView(cities);
        ArrayList<SubstationModel> list = new ArrayList<>();
        for (String name : new String[]{"上海", "杭州", "南京", "苏州"}) {
            SubstationModel city = new SubstationModel();
            city.setCityName(name);
            list.add(city);
        }
        String[] picked = {null};
        cities.setOnHistoryCityDataClick(model -> picked[0] = model.getCityName());
        cities.setHistoryCityData(list);
        // Four cities are given, but only three rows are expected.
        assertEquals(3, cities.getChildCount());
        cities.getChildAt(1).findViewById(R.id.city_name).performClick();
        assertEquals("杭州", picked[0]);

        PopWindow pop = new PopWindow(host);
        View mask = new View(host);
        pop.setMaskView(mask);
        // The menu shows the two strings over "cities"; clicking index 1 must report its text,
        // close the pop and hide the mask view.
        pop.setParentData(cities, new ArrayList<>(Arrays.asList("拍照", "从相册选择")));
        pop.setOnMenuClickListener((adapter, view, index, id) -> picked[0] = adapter.getItem(index) + "");
        pop.popWindow();
        pop.showPopupWindow(cities, Gravity.BOTTOM);
        ListView buttons = pop.getContentView().findViewById(R.id.btn_list);
        shadowOf(buttons).performItemClick(1);
        assertEquals("从相册选择", picked[0]);
        assertFalse(pop.isShowing());
        assertEquals(View.GONE, mask.getVisibility());
    }

    @Test
    public void dialogFactorysDialogs() {
        // Only the part before the pipe is shown in the message, and the dial URI drops its
        // dashes.
        DialogFactory.newCallPhoneDialog(host, "400-111-2222|021-3333");
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("春秋客服热线：400-111-2222", ((TextView) call.findViewById(R.id.dialogplus_message)).getText().toString());
        call.findViewById(R.id.dialogplus_confirm).performClick();
        assertEquals("tel:4001112222", shadowOf(host).getNextStartedActivity().getDataString());

        boolean[] confirmed = {false};
        // With a null second button label, button2 is expected to be hidden; button1 runs the
        // listener and closes the dialog.
        AlertDialog ask = DialogFactory.showSystemDialog(host, "提示", "确定退出吗?", "确定", null, v -> confirmed[0] = true, null);
        assertEquals("确定退出吗?", ((TextView) ask.findViewById(R.id.text_content)).getText().toString());
        assertEquals(View.GONE, ask.findViewById(R.id.button2).getVisibility());
        ask.findViewById(R.id.button1).performClick();
        assertTrue(confirmed[0]);
        assertFalse(ask.isShowing());

        Dialog info = DialogFactory.showSimpleInfoDialog(host, "退改规则", "出发前7天可免费退改");
        info.findViewById(R.id.air_ticket_close_button).performClick();
        assertFalse(info.isShowing());

        String[] picked = {null};
        // The listener receives the adapter view, so the picked item is read from the adapter at
        // the clicked position.
        Dialog list = DialogFactory.showListDialog(host, "选择", new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, new String[]{"A", "B"}),
                (parent, view, position, id) -> picked[0] = (String) parent.getItemAtPosition(position));
        shadowOf((ListView) list.findViewById(R.id.ListView)).performItemClick(1);
        assertEquals("B", picked[0]);

        // A minimal adapter with two blank text rows, enough for the recycler dialogs to lay out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        Dialog recycler = DialogFactory.showRecyclerDialog(host, "门店", "2家", rows);
        assertEquals("2家", ((TextView) recycler.findViewById(R.id.number)).getText().toString());
        recycler.findViewById(R.id.btn_close).performClick();
        assertFalse(recycler.isShowing());
        Dialog listDialog = DialogFactory.showRecyclerListDialog(host, "门店", rows);
        assertTrue(listDialog.isShowing());
        // The overload that takes a custom view must return a dialog that is already showing.
        assertTrue(DialogFactory.showSystemDialog(host, new TextView(host), true, null).isShowing());
    }

    /** On a high-density screen a frame or relative root sits just below the title bar. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void aFrameRootIsMovedBelowTheTitleBar() {
        // The xhdpi qualifier applies to this test; the layout's root is then expected to get a
        // top margin equal to height_5_5_80.
        host.setContentView(R.layout.item_history_city);
        View root = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(host.getResources().getDimensionPixelSize(R.dimen.height_5_5_80),
                ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).topMargin);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T show(T fragment) {
        // startFragment is followed by idle, so the fragment's view exists when show returns.
        host.startFragment(fragment);
        idle();
        return fragment;
    }

    /** Serves an 8x8 PNG at /ok.png; any other path answers 404. */
    private static HttpServer photos() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 RGB image is encoded once, and the same bytes are served on every request.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer photos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        photos.createContext("/", exchange -> {
            boolean ok = exchange.getRequestURI().getPath().equals("/ok.png");
            // A length of -1 sends the 404 with no body; a 200 uses the exact PNG size.
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? png.size() : -1);
            if (ok) exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        photos.start();
        return photos;
    }

    private static StarShopDTO shop(String photo) {
        StarShopDTO shop = new StarShopDTO();
        shop.setShopName("人民广场旅游门店");
        shop.setUrl(photo);
        return shop;
    }

    private static Drawable image(View row) {
        return ((ImageView) row.findViewById(R.id.image)).getDrawable();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 10 ms looper time plus 10 ms real sleep, about 4 seconds, so server
        // threads and the main looper both progress before the final assert.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Bundle page(String key) {
        TipDict dict = new TipDict();
        dict.setUrl(SHOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, dict);
        return bundle;
    }

    private static JSONObject o(Object... kv) {
        // The true argument makes fastjson keep keys in insertion order.
        JSONObject o = new JSONObject(true);
        // Arguments are read as key, value pairs; an odd count throws when the last key has no
        // value.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static void idle() {
        // Runs only the main-looper tasks due now; tasks posted with a delay need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
