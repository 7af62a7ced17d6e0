/*
 * Shows a web page inside a fragment, taking its URL, shop name and shop id from a serialized
 * TipDict in the arguments. onCreate reads the arguments and screen sizes. onCreateView then binds
 * the views, copies the app's stored cookies into the WebView cookie manager, tags the URL with
 * app and shopid parameters and loads it. A WebViewClient tracks the current page and flags
 * whether it is the bound shop home. It also reroutes order-fill links so they carry the shop id,
 * and reads each finished page's cookies into mCookieMap, which the next cookie sync applies
 * again.
 */
package com.melnora.microshop.main.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melnora.common.log.MLog;
import com.melnora.common.utils.phone.IntentUtil;
import com.melnora.common.utils.phone.PhoneUtil;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.URLenu;
import com.melnora.domain.model.toolbar.ToolBarType;
import com.melnora.domain.model.toolbar.ToolbarRightItemModel;
import com.melnora.microshop.R;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.view.title.WebToolbar;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class WebViewFragment extends BaseWebViewFragment{
    public static final String BUNDLE_CONTENT = "WebViewFragment";

    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.web_toolbar)
    WebToolbar webToolbar;
    /**
     * Together with statusBarHeight this gives the web view height used in setHeight.
     */
    private int displayHeight;
    /**
     * Both default to an empty string when the TipDict has none, so the later string checks never
     * receive null.
     */
    private String shopName,shopId;
    private int statusBarHeight;
    private int width;
    //cookie
    private Map<String,String> mCookieMap = new HashMap<>();

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        // tipDict is read from the arguments only when it is not already set. onCreateView
        // dereferences it, so the arguments must carry it under BUNDLE_CONTENT unless it was
        // assigned some other way.
        if(bundle != null && tipDict == null ) {
            tipDict = (TipDict) bundle.getSerializable(BUNDLE_CONTENT);
        }
        displayHeight = PhoneUtil.getDisplayHeight(mContext);
        width = PhoneUtil.getDisplayWidth(mContext);
        statusBarHeight = PhoneUtil.getStatusBarHeight(mContext);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_webview, null);
        ButterKnife.inject(this, rootView);
        // setHeight reads webview's layout params, so it has to run after inject has bound the
        // view.
        setHeight();
        // Cookies are pushed before the first load so the initial request already carries them.
        if(!StringUtil.isEmpty(tipDict.getUrl())){
            synCookies(mContext,tipDict.getUrl());
        }
        webview.setWebViewClient(webViewClient);
        initmWebView(webview);
        // initOnClick registers its listener on mToolbar, so this assignment must come before that
        // call.
        mToolbar = webToolbar;
        webToolbar.setVisibility(View.VISIBLE);
        pageWebUrl = tipDict.getUrl();
        shopName = tipDict.getShopName();
        if(StringUtil.isEmpty(shopName)){
            shopName = "";
        }
        shopId = tipDict.getShopId();
        if(StringUtil.isEmpty(shopId)){
            shopId = "";
        }
        pageWebUrl = addAppRule(pageWebUrl);
        pageWebUrl = addShopId(pageWebUrl);
        webview.loadUrl(pageWebUrl);
        MLog.e("URL = " + pageWebUrl);
        initOnClick();
        return rootView;
    }

    private void initOnClick() {
        mToolbar.setOnClickWebView(new WebToolbar.OnClickWebView() {
            @Override
            public void onClick(View view, ToolbarRightItemModel model) {
                // The item's numeric type picks the action. PHONE dials the item's number when one
                // is present, and SHARE hands the item data to the host's share. The popup is
                // dismissed after every click.
                ToolBarType barType = ToolBarType.enumType(model.getType());
                switch (barType){
                    case ONLINE:
                    {
                    }
                    break;
                    case PHONE:
                    {
                        // "tel:" is prefixed here because the model holds a bare number, whereas
                        // shouldOverrideUrlLoading passes the link's whole tel: URL.
                        if(model.getData() != null && !StringUtil.isEmpty(model.getData().getPhone())){
                            IntentUtil.callPhone(mContext,"tel:"+model.getData().getPhone());
                        }
                    }
                    break;
                    case HOME:
                    {

                    }
                    break;
                    case COLLECTION:
                    {

                    }
                    break;
                    case SHARE:
                    {
                      mContext.share(model.getData());
                    }
                    break;
                    case CONTACT:
                    {

                    }
                    break;
                    default:
                    {
                      if(!StringUtil.isEmpty(model.getUrl())){

                      }
                    }

                }
                mToolbar.dismissPopupwindow();
            }

        });
        webToolbar.setOndestructionWebView(new WebToolbar.onDestructionWebView() {
            // A HomeActivity host switches back to its first page rather than finishing, which
            // would close the home screen itself. Any other host is finished.
            @Override public void onDestroy() {
                if(mContext instanceof HomeActivity){
                    ((HomeActivity) mContext).setCurrentPage(0);
                }else {
                    mContext.finish();
                }
            }

            @Override public void onBack() {
                onBackPressed();
            }
        });
    }

    /**
     * Appends the app query parameter to the page URL.
     *
     * @param url
     */
    private String addAppRule(String url) {
        if (url.equals(URLenu.DEFAULT_M_URL.getName() + "/Home/Customer/RegistProtocol")) {
            url += "?app=1";
        } else {
            if (!url.contains("app=2")) {
                Uri uri = Uri.parse(url);
                Set<String> queryNames = uri.getQueryParameterNames();

                if (queryNames != null && queryNames.size() > 0){
                    url += "&app=2";
                }else{
                    url += "?app=2";
                }
            }
        }
        return url;
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the request, so the page is not loaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String URL) {
            MLog.e("shouldOverrideUrlLoading = "+URL);
            // Returning true means this client handled the URL and the WebView will not load it.
            // Text that StringUtil.isUrl rejects is always consumed, and only tel: links act by
            // dialling. Real URLs resync cookies first. urlAddShopId then decides between loading
            // the URL itself and letting the WebView proceed.
            boolean flag = true;
            if(!StringUtil.isUrl(URL)){
                if(URL.contains("tel:")){
                    IntentUtil.callPhone(mContext,URL);
                }
            }else {
                synCookies(mContext,URL);
                flag = urlAddShopId(URL);
            }
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updating at start as well as at finish keeps pageWebUrl and isShopHome current
            // during a load. isShopHome is true only on an exact match with the bound URL.
            pageWebUrl = url;
            if(mBindingData != null){
                if(StringUtil.equals(pageWebUrl,mBindingData.getUrl())){
                    isShopHome = true;
                }else{
                    isShopHome = false;
                }
            }else{
                isShopHome = false;
            }
            url = addShopId(url);
            view.setVisibility(View.VISIBLE);
           super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
           super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
           super.onReceivedError(view, request, error);
            // Only main-frame failures hide the view, so a failed image or script leaves the page
            // shown. onPageStarted makes the view visible again on the next load.
            if (request.isForMainFrame()) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            MLog.e("onPageFinished = "+url);
            pageWebUrl = url;
            if(mBindingData != null){
                if(StringUtil.equals(pageWebUrl,mBindingData.getUrl())){
                    isShopHome = true;
                }else{
                    isShopHome = false;
                }
            }else {
                isShopHome = false;
            }
            url = addShopId(url);
            if(webview != null){
                // Calls the page's Spring.chTitle function with the argument 'android' after every
                // finished page.
                webview.loadUrl("javascript:Spring.chTitle('android')");
            }
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieWebView = cookieManager.getCookie(url);
            // The map is cleared first, so it holds only the latest page's cookies. The string is
            // split on ';' and each pair at its first '=', which lets values contain '='. For
            // example, "a=1; b=2" yields "a"→"1" and " b"→"2", with the leading space kept. Tokens
            // without '=' are skipped.
            mCookieMap.clear();
            if (!StringUtil.isEmpty(cookieWebView)) {
                StringTokenizer tokenizer = new StringTokenizer(cookieWebView, ";");
                while (tokenizer.hasMoreElements()) {
                    String pair = tokenizer.nextToken();

                    if (pair.contains("=")) {
                        String key = pair.substring(0, pair.indexOf('='));
                        String value = pair.substring(pair.indexOf('=') + 1, pair.length());
                        mCookieMap.put(key, value);
                    }
                }

            }
            super.onPageFinished(view, url);
        }
    };

    /**
     * Only order-fill paths are tagged, in either capitalisation of orderFill. The parameter is
     * skipped when the shop id already appears anywhere in the URL, not only as a parameter.
     */
    private String addShopId(String url) {
        if((url.contains("/ShowForNewVacationFill") || url.contains("/ShowForNewTourFill") || url.contains("/orderFill")
                || url.contains("/OrderFill"))){
            if(!url.contains(shopId)){
                url += (url.contains("?") ? "&" : "?") + "shopid="+shopId;
            }
        }
        return url;
    }

    /**
     * Unlike addShopId, this loads the tagged order-fill URL into the webview itself and returns
     * true, so the original navigation is dropped. It returns false for every other URL so the
     * WebView loads it normally.
     */
    private boolean urlAddShopId(String URL) {
        boolean flag;
        if((URL.contains("/ShowForNewVacationFill") || URL.contains("/ShowForNewTourFill") || URL.contains("/orderFill")) || URL.contains("/OrderFill")){
            if(!URL.contains(shopId)){
                URL += (URL.contains("?") ? "&" : "?") + "shopid="+shopId;
            }
            webview.loadUrl(URL);
            flag = true;
        }else {
            flag = false;
        }
        return flag;
    }

    /**
     * Fills the screen width and the height below the status bar. For example, a 1920 px display
     * with a 72 px status bar gets 1848 px.
     */
    private void setHeight() {
        int height = displayHeight-statusBarHeight;
        if(webview != null){
            webview.getLayoutParams().height = height;
            webview.getLayoutParams().width = width;
        }
    }

    /**
     * Rebuilds the cookies for url from scratch. All cookies are removed, then each cookie from
     * the app's cookie store is set with its domain and path, then the page cookies still in
     * mCookieMap are added. Each store cookie's name is removed from mCookieMap first, so a name
     * in both sources keeps the store's value and is set only once. That removal also changes the
     * map for later syncs.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        List<HttpCookie> lst = SpringApplication.getInstance().getCookieStore().getCookies();
        for (HttpCookie c : lst) {
            mCookieMap.remove(c.getName());
            String sCookie = c.getName() + "=" + c.getValue();
            sCookie += "; domain=" + c.getDomain();
            sCookie += "; path=" + c.getPath();
            cookieManager.setCookie(url, sCookie);
        }
        for (Map.Entry<String, String> ent : mCookieMap.entrySet()) {
            cookieManager.setCookie(url, ent.getKey() + "=" + ent.getValue());
        }
        MLog.e("webview onPageFinished  mCookieWebView=" + url);
        // Flushes the cookie changes to storage so the next WebView request sees them.
        CookieSyncManager.getInstance().sync();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // CookieSyncManager is created again before touching CookieManager, which older Android
        // versions require. Clearing here means the next view starts from the app's cookie store
        // in synCookies.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any load still in progress once the fragment is no longer visible.
        webview.stopLoading();
    }
}
