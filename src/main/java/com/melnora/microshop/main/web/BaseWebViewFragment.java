package com.melnora.microshop.main.web;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.safe.webView.bridge.InjectedChromeClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.melnora.common.cache.ACache;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.domain.model.toolbar.ToolbarDataModel;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.main.web.js.HostJsScope;
import com.melnora.microshop.main.web.model.BindingData;
import com.melnora.microshop.main.web.model.MessageData;
import com.melnora.microshop.main.web.model.YunWangInfo;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.openim.LoginSampleHelper;
import com.melnora.microshop.openim.helper.NotificationInitSampleHelper;
import com.melnora.microshop.util.MToast;
import com.melnora.microshop.view.title.WebToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWebViewFragment extends BaseFragment {

    protected Bundle bundle;
    protected WebToolbar mToolbar;

    protected boolean isBindingHome; // 是否绑定店铺首页
    protected boolean isShopHome;  //是否店铺首页
    protected BindingData mBindingData;
    protected ACache mACache;
    protected boolean isBackToHome; // 点击返回按钮是否回到绑定首页
    protected HashMap<String,String> stringTitle = new HashMap<>();
    protected String pageWebUrl = "";

    protected WebSettings webset;
    protected TipDict tipDict;

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mACache = ACache.get(getActivity());
        mBindingData = (BindingData) mACache.getAsObject("ISBIND");
        if (mBindingData != null && !StringUtil.isEmpty(mBindingData.getShopId())) {
            isBindingHome = true;
        } else {
            isBindingHome = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("OpenImHelper", "setUserVisibleHint==" + isVisibleToUser);
    }

    private void register() {
        Object subscriber = SpringApplication.mSubscriberMap.get(getClass().getSimpleName());
        if (subscriber != null) {
            EventBus.getDefault().unregister(subscriber);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            SpringApplication.mSubscriberMap.put(getClass().getSimpleName(), this);
        }
    }

    protected void initmWebView(WebView mWebView) {
        this.mWebView = mWebView;
        mWebView.setWebChromeClient(new CustomChromeClient("nativeAndroidOrIos", HostJsScope.class));
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.requestFocus();
        mWebView.setFocusable(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webset = mWebView.getSettings();
        webset.setTextSize(WebSettings.TextSize.NORMAL);
        webset.setJavaScriptEnabled(true);
        webset.setDefaultTextEncodingName("UTF-8");
        webset.setAllowFileAccess(false);
        webset.setUseWideViewPort(true);// 可任意比例缩放
        webset.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        webset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webset.setUserAgentString(null);
        webset.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        webset.setDomStorageEnabled(true);// 开启 本地DOM存储
        webset.setGeolocationEnabled(true);// 启用地理定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webset.setAllowFileAccessFromFileURLs(false);
            webset.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    //初始化openIm
    protected void init(final WebView webView, final String userId, final String appKey) {

        loginHelper = LoginSampleHelper.getInstance();
        loginHelper.initIMKit(userId, appKey);
        NotificationInitSampleHelper.init();
        // A later init replaces the unread listener of the earlier one.
        if (mConversationUnreadChangeListener != null) {
            mConversationService.removeTotalUnreadChangeListener(mConversationUnreadChangeListener);
        }
        imKit = loginHelper.getIMKit();
        mConversationService = imKit.getConversationService();

        startIM(userId, appKey);

        //监听总未读
        initConversationServiceAndListener(webView);
    }

    private void startIM(final String userId, final String appKey) {
        String userid = new StringBuilder(userId).toString();
        Log.e("OpenImHelper", "登录即时通讯账号=" + userid);
        //登录即时通讯（...代表登录成功之后的操作）
        loginHelper.login_Sample(userid, "IM_PASSWORD_PLACEHOLDER", appKey,
                new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        Log.e("OpenImHelper", "登录成功");

                        //登录成功保存用户信息
                        IMPrefsTools.setStringPrefs(getActivity(), "userId", userId);
                        IMPrefsTools.setStringPrefs(getActivity(), "password", "IM_PASSWORD_PLACEHOLDER");
                        IMPrefsTools.setStringPrefs(getActivity(), "appkey", appKey);

                        startConsulting();
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        //登录失败，打印错误描述
                        Log.e("OpenImHelper", "onError  " + description);
                    }
                }
        );
    }

    private LoginSampleHelper loginHelper;
    private YWIMKit imKit;
    private IYWConversationService mConversationService;
    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;

    private void initConversationServiceAndListener(final WebView webView) {
        mConversationUnreadChangeListener = new IYWConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConversationService = imKit.getConversationService();
                        int num = mConversationService.getAllUnreadCount();
                        Log.e("OpenImHelper", "监听总未读数=" + num);
                        webView.loadUrl("javascript:Spring.setShortcutBadger(" + num + ")");
                    }
                });
            }
        };
        mConversationService.addTotalUnreadChangeListener(mConversationUnreadChangeListener);
    }

    public class CustomChromeClient extends InjectedChromeClient {
        public CustomChromeClient(String obj, Class injectedCls) {
            super(obj, injectedCls);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null ) {
                mContext.setCenterText(title);
                stringTitle.put(pageWebUrl,title);
                MLog.d("onReceivedTitle = " + title);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAPPLoginAction(String memberId) {
        if (!StringUtil.isEmpty(memberId)) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("memberId", memberId);
            mWebView.loadUrl("javascript:Spring.APPLoginAction(" + JSON.toJSONString(dataMap) + ")");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessageData(MessageData messageData) {
        if (messageData != null) {
            switch (messageData.getCategory()) {
                case OPENIM:
                    initOpenIm((YunWangInfo) messageData.getData());
                    break;
                case BINDING:
                    bindingHomePage((BindingData) messageData.getData());
                    break;
                case HOME:
                    saveScanRecord((BindingData) messageData.getData());
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeaderBarData(ToolbarDataModel dataModel) {
        if (mToolbar != null) {
            mToolbar.setToolbarData(dataModel);
        }
    }

    /**
     * 保存扫码记录
     */

    public void saveScanRecord(BindingData bindingData) {
        Log.e("HostJsScope", "saveScanRecord=" + isShopHome);
        isShopHome = true;
        if (bindingData != null && !isBackToHome) {
            ArrayList<String> historyList;
            if (mACache.getAsObject("VIEW_HISTORY") != null) {
                historyList = (ArrayList) mACache.getAsObject("VIEW_HISTORY");
            } else {
                historyList = new ArrayList<>();
            }
            historyList.add(bindingData.getShopId());
            mACache.put("VIEW_HISTORY", historyList);
        }
    }

    public void initOpenIm(YunWangInfo yunWangInfo) {
        init(mWebView, yunWangInfo.getYWLoginId(), SpringApplication.APP_KEY);
    }

    public void bindingHomePage(BindingData bindingData) {
        if (bindingData != null) {
            isBindingHome = true;
            mBindingData = bindingData;
            if (StringUtil.equals(pageWebUrl, mBindingData.getUrl())) {
                isShopHome = true;
            } else {
                isShopHome = false;
            }
            mContext.setIvBackVisiable(View.GONE);
            mACache.put("ISBIND", bindingData);
        } else {
            mContext.setIvBackVisiable(View.VISIBLE);
            isBindingHome = false;
            mACache.remove("ISBIND");
        }
    }

    public void startConsulting() {
        final YunWangInfo yunWangInfo = SpringApplication.getInstance().getYunWangInfo();
        Intent intent = imKit.getChattingActivityIntent(yunWangInfo.getCustomServiceId(), SpringApplication.APP_KEY);
        startActivity(intent);
        //发送自定义消息
        sendP2PCustomMessage(yunWangInfo);
    }

    //点击咨询时发送店铺和商品信息
    public void sendP2PCustomMessage(YunWangInfo yunWangInfo) {
        //发定点一对一文本消息
        StringBuilder builder = new StringBuilder();
        builder.append("[ShopId:").append(yunWangInfo.getShopId());
        if (!StringUtil.isEmpty(yunWangInfo.getProductId())) {
            builder.append("ProductId:").append(yunWangInfo.getProductId());
        }
        builder.append("]");
        if (!StringUtil.isEmpty(yunWangInfo.getNick())) {
            builder.append("我正在浏览").append(yunWangInfo.getNick()).append("店铺");
        }
        if (!StringUtil.isEmpty(yunWangInfo.getProductName())) {
            builder.append("的").append(yunWangInfo.getProductName());
        }
        YWMessage message = YWMessageChannel.createTextMessage(builder.toString());
        YWConversationCreater conversationCreater = mConversationService.getConversationCreater();
        YWConversation conversation = conversationCreater.createConversationIfNotExist(yunWangInfo.getCustomServiceId());
        conversation.getMessageSender().sendMessage(message, 120L, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mConversationUnreadChangeListener != null) {
            mConversationService.removeTotalUnreadChangeListener(mConversationUnreadChangeListener);
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        register();
    }

    private List<AppCompatActivity> mActivitys;

    @Override
    protected boolean onBackPressed() {
        boolean canGoBack = mWebView.canGoBack();
        isBackToHome = false;
        if (canGoBack) {  //判断是否能回退，能就回退到上个页面
            isBackToHome = true; //标记为点击了返回按钮
            if (isShopHome && isBindingHome) {   // 场景1
                clickExit();
            } else {
                mWebView.goBack();
            }
        } else {
            if (isShopHome && isBindingHome) {  // 场景2
                clickExit();
            } else {   //绑定、 未绑定 场景3
                if (tipDict.isMian()) {
                    mContext.startActivity(new Intent(mContext, HomeActivity.class));
                }
                return false;
            }
        }
        return true;
    }

    long exitTime;   //上次按返回键提示退出的时间

    private void clickExit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MToast.showToast(mContext, "再按一次退出春秋一店通");
            exitTime = System.currentTimeMillis();
        } else {
            String autoLogin = mACache.getAsString("AUTO_LOGIN");
            if (!"true".equals(autoLogin)) {
                SpringApplication.setExitLogIn();
            }
            mActivitys = SpringApplication.getContext().getmActivitys();
            if (mActivitys != null && mActivitys.size() > 0) {
                for (AppCompatActivity activity : mActivitys) {
                    activity.finish();
                }
            }
        }
    }
}
