/*
 * Hosts a WebView page described by a TipDict from the fragment arguments and bridges it to the
 * app. onCreate reads the TipDict and registers for EventBus, and onCreateView sizes the WebView
 * and takes the page URL. Each time the page becomes visible, it copies the signed-in user's
 * cookies for that URL's host into the WebView, which also applies the WebView settings and
 * clients, and then loads the URL. Links stay inside only for the app site's host and its
 * subdomains. Back presses and sign-in events go to page script, and cookies are wiped when the
 * view goes.
 */
package com.melnora.microshop.main.home.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.phone.IntentUtil;
import com.melnora.common.utils.phone.PhoneUtil;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.common.utils.sys.SystemUtil;
import com.melnora.data.URLenu;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.base.JsShopAPPWeb;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.model.TipDict;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderWebViewFragment extends BaseFragment {

	@InjectView(R.id.webview)
	WebView webview;
	/**
	 * Read once from the arguments; onCreateView and setUserVisibleHint dereference it, so the
	 * arguments must carry one under BUNDLE_CONTENT.
	 */
	private TipDict tipDict;
	/**
	 * Null until initWebView first runs.
	 */
	private WebSettings webset;
	private boolean firstLoad = true;
	/**
	 * Page address copied from tipDict in onCreateView; setUserVisibleHint loads nothing while it
	 * is null.
	 */
	private String url;
	protected Bundle bundle;
	private boolean networkAvailable;
	public static final String BUNDLE_CONTENT = "MyOrderWebViewFragment";

	public static MyOrderWebViewFragment newInstance() {
		return new MyOrderWebViewFragment();
	}

	public static final MyOrderWebViewFragment newInstance(Bundle bundle) {
		MyOrderWebViewFragment fragment = new MyOrderWebViewFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Each time the page becomes visible, it reloads url. When online, the view appears after a
	 * 1000 ms delay. Nothing happens before the view exists, and the delayed step is skipped once
	 * onDestroy has let the view go.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && webview != null){
			networkAvailable = SystemUtil.isNetworkAvailable(mContext);
			if (!networkAvailable) {
				webview.setVisibility(View.GONE);
			} else {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (webview != null) {
							webview.setVisibility(View.VISIBLE);
						}
					}
				},1000);
			}
			if (null != url) {
				// Syncing cookies also applies initWebView settings.
				if (!StringUtil.isEmpty(tipDict.getUrl())) {
					synCookies(mContext,tipDict.getUrl());
				}
				webview.loadUrl(url);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		// The null check keeps a TipDict that is already set.
		if (bundle != null && tipDict == null) {
			tipDict = (TipDict) bundle.getSerializable(BUNDLE_CONTENT);
			MLog.e("webView=" + JSON.toJSONString(tipDict));
		}
		networkAvailable = SystemUtil.isNetworkAvailable(mContext);

		firstLoad = true;

		// Paired with the unregister in onDestroy; onAPPLoginAction receives the events.
		EventBus.getDefault().register(this);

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_webview_layout, null);
		ButterKnife.inject(this, view);
		mContext.setTitleViewVisiable(View.VISIBLE);

		int dsyHeight = PhoneUtil.getDisplayHeight(getActivity());
		int dsyWidth = PhoneUtil.getDisplayWidth(getActivity());
		int statusHeight = PhoneUtil.getStatusBarHeight(getActivity());
		int titleHeight = PhoneUtil.getTitleBarHeight(getActivity());
		// The height left under the status and title bars, for example 1920 - 72 - 144 = 1704
		// pixels. It is applied only when isHied is false, while the width always matches the
		// display.
		int webviewHeight = dsyHeight - statusHeight - titleHeight;

		if (!tipDict.isHied()){
			webview.getLayoutParams().height = webviewHeight;
		}
		webview.getLayoutParams().width = dsyWidth;

		url = tipDict.getUrl();

		if (!networkAvailable) {
			webview.setVisibility(View.GONE);
		} else {
			webview.setVisibility(View.VISIBLE);

		}


		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The host's title bar and back button follow isHied and isBack.
		if (null != tipDict) {
			if (tipDict.isHied()) {
				mContext.setTitleViewVisiable(View.GONE);
			} else {
				mContext.setTitleViewVisiable(View.VISIBLE);
			}

			if (tipDict.isBack()) {
				mContext.setIvBackVisiable(View.VISIBLE);
			} else {
				mContext.setIvBackVisiable(View.GONE);
			}
		}
	}

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onReceivedSslError(WebView view,
									   SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String URL) {
			boolean isConsume = false;
			MLog.d("wenviewClient:" + url);
			// StringUtil.isUrl rejects some addresses, and those are always consumed; only
			// addresses containing tel: then do anything, which is placing a phone call.
			if (!StringUtil.isUrl(URL)) {
				if (URL.contains("tel:")) {// 拨打电话
					IntentUtil.callPhone(mContext, URL);
				}
				isConsume = true;

			} else if (!isCookieForHost(Uri.parse(URLenu.DEFAULT_M_URL.getName()).getHost(), Uri.parse(URL).getHost())) {
				// Only the app's own site loads here, where page script reaches the shopAPP
				// bridge; a page of any other site opens in the browser.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
				isConsume = true;
			}

			// Returning false lets the WebView load the address itself.
			return isConsume;
		}


		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// Any load error dismisses the host's progress dialog.
			mContext.dismissProgressDialog();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			if (firstLoad) {
				firstLoad = false;
			}

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Each finished page syncs cookies again for its own address, which wipes the jar
			// again and re-runs initWebView.
			synCookies(mContext, url);

			// webset is already set here, because this client is attached only inside initWebView.
			// Images stay blocked until the page finishes, so this comes after initWebView.
			webset.setBlockNetworkImage(false);
			super.onPageFinished(view, url);
		}


	};

	private WebChromeClient mWebChromClient = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	};

	/**
	 * For a signed-in user, it wipes all WebView cookies, then copies app cookies whose domain
	 * matches the host of url. A null url leaves the cookie jar empty. initWebView runs for every
	 * user.
	 */
	public void synCookies(Context context, String url) {
		// When signed out, the existing WebView cookies are left untouched.
		if(SpringApplication.getUserInfo()!= null){
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			//清除所有cookie
			cookieManager.removeAllCookie();
			List<HttpCookie> _cookies = SpringApplication.getInstance().getCookieStore().getCookies();
			String host = url == null ? null : Uri.parse(url).getHost();
			for (HttpCookie cookie : _cookies) {
				if (!isCookieForHost(cookie.getDomain(), host)) {
					continue;
				}
				MLog.d("webview--cookie=" + cookie.getName() + "; domain=" + cookie.getDomain() + "; path=" + cookie.getPath());
				// Each cookie is set against url as name=value; domain=...; path=..., so its
				// domain and path come from the app's cookie store.
				cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain()
						+ "; path=" + cookie.getPath());
			}
			// Flushes the changes through the sync manager created above.
			CookieSyncManager.getInstance().sync();
		}
		initWebView();

	}

	/**
	 * Matches host against a cookie domain, ignoring case and one leading dot; it matches the
	 * exact host or any subdomain. With domain .x.y, host m.x.y gives d = x.y and ends with .x.y,
	 * so the result is true; host mx.y neither equals x.y nor ends with .x.y, so it is false. A
	 * null or bare-dot domain, or a null host, never matches.
	 */
	private static boolean isCookieForHost(String domain, String host) {
		if (domain == null || host == null) {
			return false;
		}
		String d = domain.startsWith(".") ? domain.substring(1) : domain;
		if (d.isEmpty()) {
			return false;
		}
		String h = host.toLowerCase();
		d = d.toLowerCase();
		return h.equals(d) || h.endsWith("." + d);
	}

	/**
	 * Sets up the WebView each time synCookies calls it: page script on, file access off, no
	 * cache, network images blocked, the default user agent, and the shopAPP bridge object added.
	 */
	private void initWebView() {
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.setWebViewClient(webViewClient);
		webview.setWebChromeClient(mWebChromClient);



		webview.setScrollbarFadingEnabled(true);
		webview.requestFocus();
		webview.setFocusable(true);

		webview.setHorizontalScrollBarEnabled(false);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.addJavascriptInterface(new JsShopAPPWeb(mContext), "shopAPP");

		webset = webview.getSettings();
		webset.setTextSize(WebSettings.TextSize.NORMAL);
		webset.setAllowFileAccess(false);

		webset.setUseWideViewPort(true);

		webset.setBlockNetworkImage(true);// 初始化屏蔽掉图片
		webset.setJavaScriptEnabled(true);
		webset.setLoadWithOverviewMode(true);
		webset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webset.setUserAgentString(null);
		webset.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Wipes every WebView cookie when the view goes; the next visible load restores them
		// through synCookies.
		CookieSyncManager.createInstance(mContext);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webview = null;
		EventBus.getDefault().unregister(this);

	}

	@Override
	protected boolean onBackPressed() {

		// Hands the back press to the page's script function and reports it as handled.
		webview.loadUrl("javascript:Spring.golbalBack()");

		return true;
	}

	public WebView getWebview() {
		return webview;
	}


	@Override
	public void onStop() {
		super.onStop();
		webview.stopLoading();
	}

	/**
	 * Receives every String posted on the default EventBus, on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAPPLoginAction(String memberId){
		if(StringUtil.isEmpty(memberId)){
			return;
		}

		Map<String,String> map = new HashMap<>();
		map.put("memberId",memberId);
		// For memberId 42 this runs javascript:Spring.APPLoginAction({"memberId":"42"}); fastjson
		// quotes and escapes the id.
		webview.loadUrl("javascript:Spring.APPLoginAction("+JSON.toJSONString(map)+")");
	}


}
