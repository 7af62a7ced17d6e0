/*
 * Shows a web page in a WebView, starting from the URL in a TipDict passed in the fragment
 * arguments, after adding an app query parameter and, on order-fill paths, the current shop id.
 * The WebViewClient cancels loads that hit a certificate error. It drops non-URL links, dialing
 * those that contain "tel:". It rebuilds cookies before each intercepted load and reloads
 * order-fill links with the shop id. After each page finishes, it updates the bind button, the
 * title bar and the WebView size, and records that page's cookies and host for the next cookie
 * rebuild. The shopId field is shared state: onCreateView sets it from the TipDict, initBind
 * replaces it whenever a shop home page loads, and the URL rewriters and the bind dialog read it.
 * The binding is kept in the ACache under "ISBIND", and visits to shop home pages without a
 * logged-in user are appended under "VIEW_HISTORY".
 */
package com.melnora.microshop.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.melnora.common.cache.ACache;
import com.melnora.common.dialog.DialogPlusUtils;
import com.melnora.common.dialog.dialogplus.DialogPlus;
import com.melnora.common.dialog.dialogplus.ViewHolder;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.phone.IntentUtil;
import com.melnora.common.utils.phone.PhoneUtil;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.URLenu;
import com.melnora.data.entity.webview.TitleInfo;
import com.melnora.domain.model.home.ShopForViewModel;
import com.melnora.microshop.R;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.view.BindDialogView;
import com.melnora.microshop.main.web.model.BindingData;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.view.TitleBarView;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BaseWebViewFragment extends com.melnora.microshop.main.web.BaseWebViewFragment {

    /**
     * Bundle key under which onCreate reads the TipDict from the fragment arguments.
     */
    public static final String BUNDLE_CONTENT = "BaseWebViewFragment";

    /**
     * Assigned by the generated injector during onCreateView and set to null in onDestroy, which
     * is why the client callbacks check it for null.
     */
    @InjectView(R.id.webview)
    WebView webview;
    /**
     * 成功加载一次网页
     */
    private boolean firstLoad = true;


    /**
     * Cache that holds the bound shop ("ISBIND") and the visit history ("VIEW_HISTORY").
     */
    private ACache aCache;
    /**
     * The display height, display width and status bar height are read once in onCreate, and
     * setHeight sizes the WebView from them.
     */
    private int displayHeight;
    private int width;
    private int statusBarHeight;
    private int titleHeight;
    /**
     * Cookie string and lower-cased host of the last finished page; synCookies puts these cookies
     * back only when the next URL has the same host.
     */
    private String mCookieWebStr;
    private String mCookieWebHost;

    /**
     * A new dialog is built on every right-button click, and the confirm and cancel callbacks
     * dismiss the one built last.
     */
    private DialogPlus bindDialog;
    private BindDialogView bindDialogView;
    /**
     * True when a shop was already bound at the moment the dialog opened; confirm then unbinds
     * instead of binding.
     */
    private boolean bind;
    private String isBind;
    /**
     * Visit history read from the cache, extended by one entry and written back by initBind.
     */
    private ArrayList<ShopForViewModel> shopIds;
    private TitleInfo titleInfo;
    private long exitTime;
    /**
     * Set to false for every intercepted navigation; while it is true, initBind does not record a
     * shop home visit.
     */
    private boolean isBackToHome;
    private boolean isHome = false;   //默认不是微店页面
    private String shopName;
    /**
     * After onCreateView this is never null; it is "" when no id is known, and the rewriters test
     * it with contains.
     */
    private String shopId;

    public static BaseWebViewFragment newInstance() {
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        return fragment;
    }

    /**
     * The bundle is expected to carry a TipDict under BUNDLE_CONTENT, because onCreateView
     * dereferences tipDict.
     */
    public static BaseWebViewFragment newInstance(Bundle bundle) {
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Installed on the WebView by initWebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//证书错误时停止加载页面
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String URL) {
            MLog.e("shouldOverrideUrlLoading = " + URL);
            // Any new navigation clears this flag, so the next shop home page that loads is added
            // to the history.
            isBackToHome = false;

            // Returning true stops the WebView from loading whatever StringUtil.isUrl rejects;
            // only strings containing "tel:" start a call, and all others are dropped silently.
            if (!StringUtil.isUrl(URL)) {
                if (URL.contains("tel:")) {
                    IntentUtil.callPhone(mContext, URL);
                }
                return true;
            }
            // Cookies are rebuilt for the target host before it loads, which also replaces the
            // saved page cookies with those of the page that is leaving.
            synCookies(mContext, URL);
            // Order-fill links are reloaded here with the shop id and reported as handled; every
            // other URL returns false, so the WebView loads it as usual.
            return urlAddShopId(URL);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (firstLoad) {
                firstLoad = false;
            }
            // Stored first because it is also the key used to look up a cached title in
            // stringTitle.
            pageWebUrl = url;

            // The rewritten URL is only logged and passed to super; it does not change what the
            // WebView is loading.
            String shopUrl = addShopId(url);
            String title = stringTitle.get(pageWebUrl);
            if (!StringUtil.isEmpty(title)) {
                mContext.setCenterText(title);
            }

            MLog.d("onPageStarted = " + shopUrl);
            super.onPageStarted(view, shopUrl, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            MLog.e("onPageFinished = " + url);
            // Network images are allowed again once the page has finished loading.
            webset.setBlockNetworkImage(false);
            pageWebUrl = url;
            // This runs before setHeight because initBind may show or hide the title bar, and
            // setHeight reads that visibility.
            initBind(url);

            String shopUrl = addShopId(url);

            setHeight();

            if (webview != null) {
                // Calls the page's Spring.chTitle function with the argument 'android'.
                webview.loadUrl("javascript:Spring.chTitle('android')");
            }

            CookieManager instance = CookieManager.getInstance();
            // The cookies and host recorded here are the ones synCookies restores before the next
            // load to the same host.
            mCookieWebStr = instance.getCookie(shopUrl);
            mCookieWebHost = hostOf(shopUrl);
            super.onPageFinished(view, shopUrl);

        }

    };

    /**
     * Appends "shopid=" only on order-fill paths that don't already contain shopId. For example,
     * "h/orderFill?app=2" with id 42 becomes "h/orderFill?app=2&shopid=42", and "h/orderFill"
     * becomes "h/orderFill?shopid=42". When shopId is "",
     * nothing is appended, because every string contains "".
     */
    private String addShopId(String url) {

        if ((url.contains("/ShowForNewVacationFill") || url.contains("/ShowForNewTourFill") || url.contains("/orderFill") || url.contains("/OrderFill")) && !url.contains(shopId)) {
            url = url + (url.contains("?") ? "&" : "?") + "shopid=" + shopId;
        }

        return url;
    }

    /**
     * Does the same rewrite as addShopId but loads the result itself: for example, with shopId
     * "7", "/orderFill?x=1" is loaded as "/orderFill?x=1&shopid=7", and the method returns true
     * only for the four order-fill paths.
     */
    private boolean urlAddShopId(String URL) {
        boolean handled = false;
        if (URL.contains("/ShowForNewVacationFill") || URL.contains("/ShowForNewTourFill") || URL.contains("/orderFill") || URL.contains("/OrderFill")) {
            if (!URL.contains(shopId)) {
                URL = URL + (URL.contains("?") ? "&" : "?") + "shopid=" + shopId;
            }
            webview.loadUrl(URL);
            handled = true;
        }
        return handled;
    }

    private void getTitleInfo(String URL) {
        if (URL.contains("chtle://")) {
            int index = URL.indexOf("chtle://");
            String json = URL.substring(index + "chtle://".length());
            json = StringUtil.getURLDecoderString(json, "UTF-8");

            titleInfo = JSON.parseObject(json, TitleInfo.class);
            MLog.d("json = " + json);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getArguments();
        aCache = ACache.get(SpringApplication.getContext());
        // The TipDict is taken from the arguments only when none is set yet.
        if (bundle != null && tipDict == null) {
            tipDict = (TipDict) bundle.getSerializable(BUNDLE_CONTENT);
        }
        // Reset on every creation so that a recreated fragment counts its next page as the first
        // one again.
        firstLoad = true;

        displayHeight = PhoneUtil.getDisplayHeight(mContext);
        width = PhoneUtil.getDisplayWidth(mContext);
        statusBarHeight = PhoneUtil.getStatusBarHeight(mContext);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout parameters of the root view are not taken from
        // the container.
        View view = inflater.inflate(R.layout.fragment_base_webview, null);
        // Assigns webview through the generated injector; it must run before initWebView and
        // loadUrl use that field.
        ButterKnife.inject(this, view);

        // Cookies are prepared for the start URL before its first load; an empty URL skips this
        // step.
        if (!StringUtil.isEmpty(tipDict.getUrl())) {
            synCookies(mContext, tipDict.getUrl());
        }

        initWebView();

        pageWebUrl = tipDict.getUrl();
        shopName = tipDict.getShopName();
        if (StringUtil.isEmpty(shopName)) {
            // A missing name or id becomes "" so that later string operations never see null.
            shopName = "";
        }

        shopId = tipDict.getShopId();
        if (StringUtil.isEmpty(shopId)) {
            shopId = "";
        }
        pageWebUrl = addAppRule(pageWebUrl);
        pageWebUrl = addShopId(pageWebUrl);

        webview.loadUrl(pageWebUrl);
        MLog.e("URL = " + pageWebUrl);

        // Runs after the first load starts; it sets up the bind dialog and the title bar right
        // button.
        initEvent();

        return view;
    }

    private String addAppRule(String url) {
        if (url.equals(URLenu.DEFAULT_M_URL.getName() + "/Home/Customer/RegistProtocol")) {
            url = url + "?app=1";
        } else if (!url.contains("app=2")) {
            Uri mUriStr = Uri.parse(url);
            Set<String> queryParamNames = mUriStr.getQueryParameterNames();
            if (queryParamNames != null && queryParamNames.size() > 0) {
                url = url + "&app=2";
            } else {
                url = url + "?app=2";
            }
        }

        return url;
    }

    /**
     * Builds the bind dialog view once and registers the title bar right-click listener that opens
     * it.
     */
    private void initEvent() {
        /**
         * 绑定
         */
        if (bindDialogView == null) {
            bindDialogView = new BindDialogView(mContext);
            bindDialogView.setOnCancelConfirmListener(new BindDialogView.OnCancelConfirmListener() {
                @Override
                public void confirm() {
                    // The bind flag was set when the dialog opened. Binding stores the shop as a
                    // BindingData under ISBIND (as the splash reads it) and unbinding removes it.
                    // Either way, initBind then refreshes the title bar text.
                    if (!bind) {
                        BindingData data = new BindingData();
                        data.setShopId(shopId);
                        bindingHomePage(data);
                        /**
                         * 刷新页面内容
                         */
                        initBind(pageWebUrl);
                    } else {
                        //解除绑定
                        bindingHomePage(null);
                        initBind(pageWebUrl);
                    }

                    // The dialog is dismissed after either branch, once the cache and the title
                    // bar have been updated.
                    bindDialog.dismiss();
                }

                @Override
                public void cancel() {
                    bindDialog.dismiss();
                }

                @Override
                public void icCancel() {
                    bindDialog.dismiss();
                }
            });
        }

        // The right button is made visible only on shop home pages, by initBind.
        mContext.getTitleBarView().setRightOnclickListener(new TitleBarView.RightOnclickListener() {
            @Override
            public void onRightClick() {

                // The default message is set first and is replaced by the second message when a
                // shop is already bound.
                bindDialogView.setText("\u786e\u5b9a\u7ed1\u5b9a\u5f53\u524d\u65c5\u6e38\u987e\u95ee\u4e3a\u60a8\u670d\u52a1\u5417?");
                // The binding is read again on every click, so the bind flag that confirm checks
                // matches the cache at the time the dialog opened.
                BindingData bound = (BindingData) aCache.getAsObject("ISBIND");
                isBind = bound == null ? null : bound.getShopId();
                if (StringUtil.isEmpty(isBind)) {
                    bind = false;

                } else {
                    bindDialogView.setText("\u786e\u5b9a\u89e3\u9664\u7ed1\u5b9a\u5417?");
                    bind = true;
                }

                // Builds a fresh centered dialog with no header and no footer, and keeps it in
                // bindDialog so that the listener callbacks can dismiss it.
                bindDialog = DialogPlusUtils.Builder(mContext)
                        .setHolder(1003, new ViewHolder(bindDialogView))
                        .setGravity(Gravity.CENTER)
                        .setIsFooter(false)
                        .setIsHeader(false)
                        .setIsExpanded(false)
                        .setContentBackgroundResource(R.color.transparent_color)
                        .showCompleteDialog();
            }
        });

    }

    /**
     * The URL is lower-cased first, so the path matching ignores case and the shopid value read
     * from it is lower-cased as well.
     */
    private void initBind(String url) {
        url = url.toLowerCase();
        // Both flags are cleared on every page and set again only on a shop home page.
        isHome = false;
        isShopHome = false;
        if (url.contains("/micro-shop-resource/shop/home/user-shop.html")) {
            isHome = true;
            isShopHome = true;
            Uri mUriStr = Uri.parse(url);
            // shopId is replaced by the home page's value ("" when it has none), so later
            // order-fill URLs get this id.
            shopId = mUriStr.getQueryParameter("shopid");
            if (StringUtil.isEmpty(shopId)) {
                shopId = "";
            }
            MLog.e("shopId = " + shopId);
            mContext.setRightVisiable(View.VISIBLE);
            BindingData bound = (BindingData) aCache.getAsObject("ISBIND");
            isBind = bound == null ? null : bound.getShopId();
            // When a shop is bound, the button shows the first label and the back button is
            // hidden; otherwise it shows the other label and the back button is visible.
            if (!StringUtil.isEmpty(isBind)) {
                mContext.setRightText("\u89e3\u9664\u7ed1\u5b9a");

                mContext.setIvBackVisiable(View.GONE);
            } else {
                mContext.setRightText("\u7ed1\u5b9a");
                mContext.setIvBackVisiable(View.VISIBLE);
            }

            /**
             * 判断是否登录，未登录存入旅游顾问数据
             */
            if (SpringApplication.getUserInfo() == null && !isBackToHome) {
                if (aCache.getAsObject("VIEW_HISTORY") != null) {
                    shopIds = (ArrayList<ShopForViewModel>) aCache.getAsObject("VIEW_HISTORY");
                } else {
                    shopIds = new ArrayList<>();
                }

                Date date = new Date();
                // Uses the default locale, with a timestamp precise to the second.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String createTime = sdf.format(date);
                ShopForViewModel shop = new ShopForViewModel(shopId, createTime);
                shopIds.add(shop);
                MLog.d("shopId = " + shopId + ",createTime = " + createTime);

                // The whole list is written back to the cache, replacing the earlier copy.
                aCache.put("VIEW_HISTORY", shopIds);
            }
        } else {
            mContext.setRightVisiable(View.GONE);
            mContext.setIvBackVisiable(View.VISIBLE);
        }

        // The search pages hide the title bar whatever the home-page check found; every other page
        // shows it.
        if (url.contains("micro-shop-resource/shop/search/index.html") || url.contains("micro-shop-resource/shop/search/search-list.html")) {
            mContext.setTitleViewVisiable(View.GONE);
        } else {
            mContext.setTitleViewVisiable(View.VISIBLE);
        }
    }

    /**
     * Example: with a display height of 1920, a status bar of 60 and a visible title bar of 144,
     * the height is 1716; when the title bar is GONE, it is 1860. For any other visibility,
     * webviewHeight stays 0.
     */
    private void setHeight() {
        int webviewHeight = 0;
        TitleBarView titleBarView = mContext.getTitleBarView();
        int visibility = titleBarView.getVisibility();
        if (visibility == View.VISIBLE) {
            titleHeight = PhoneUtil.getTitleBarHeight(mContext);
            webviewHeight = displayHeight - statusBarHeight - titleHeight;
        } else if (View.GONE == visibility) {
            webviewHeight = displayHeight - statusBarHeight;
        }

        if (webview != null) {
            // The height is applied only when tipDict.isHied() is false, while the width is always
            // set to the display width.
            if (!tipDict.isHied()) {
                webview.getLayoutParams().height = webviewHeight;
            }
            webview.getLayoutParams().width = width;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar visibility is set before setHeight because setHeight derives the height
        // from it.
        if (tipDict != null) {
            if (tipDict.isHied()) {
                mContext.setTitleViewVisiable(View.GONE);
            } else {
                mContext.setTitleViewVisiable(View.VISIBLE);
            }
            setHeight();
        }

    }

    /**
     * Clears every WebView cookie and then adds back only what belongs to this URL's host: first
     * the last page's own cookies when the host is the same, then, while a user is logged in, the
     * cookies from the app's cookie store whose domain matches the host. It finishes with a sync.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();

        List<HttpCookie> _cookies = SpringApplication.getInstance().getCookieStore().getCookies();

        // The page cookies captured in onPageFinished are restored, one by one, only when the
        // target host is the same.
        String host = hostOf(url);
        if (host != null && host.equals(mCookieWebHost) && mCookieWebStr != null) {
            // CookieManager.getCookie returns "a=1; b=2", so each name=value pair is set on its
            // own.
            for (String pair : mCookieWebStr.split(";")) {
                cookieManager.setCookie(url, pair.trim());
            }
        }

        if (SpringApplication.getUserInfo() != null) {
            for (HttpCookie cookie : _cookies) {
                if (!cookieDomainMatches(cookie.getDomain(), host)) {
                    continue;
                }
                MLog.d("webview--cookie=" + cookie.getName() + "; domain=" + cookie.getDomain() + "; path=" + cookie.getPath());
                // Domain and path are included so that the WebView stores each cookie with the
                // same scope the app store gives it.
                cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain() + "; path=" + cookie.getPath());
            }
        }

        CookieSyncManager.getInstance().sync();
    }


    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.US);
    }

    /**
     * A leading dot is ignored, and the host must equal the domain or end with "." plus the
     * domain: ".host.com" matches "host.com" and "m.host.com" but not "otherhost.com". A null
     * domain, a null host, or a domain of "" or "." never matches.
     */
    private static boolean cookieDomainMatches(String domain, String host) {
        if (domain == null || host == null) {
            return false;
        }
        String d = domain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.length() == 0) {
            return false;
        }
        return host.equals(d) || host.endsWith("." + d);
    }

    /**
     * The base WebView setup runs first, and then this fragment's client is installed.
     */
    private void initWebView() {
        initmWebView(webview);
        webview.setWebViewClient(webViewClient);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All WebView cookies are cleared when the view goes away, so they do not carry over into
        // later pages.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field makes the client's null checks skip their WebView calls after
        // destruction.
        webview = null;
        EventBus.getDefault().unregister(this);
    }

    public WebView getWebview() {
        return webview;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any load still running when the fragment is no longer visible.
        webview.stopLoading();
    }
}
