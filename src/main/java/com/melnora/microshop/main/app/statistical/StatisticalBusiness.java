/*
 * Builds page-view and click statistics records and submits each one as a parameter map through
 * UserCase.getSubmitStatistic. A page's onPageStart resolves its name and builds a view record in
 * setDataPage. A copy of that record is kept as the current record and also stored under the page
 * name, and later onEvent calls reuse it as the page context for clicks. onPageResume records the
 * page as the referrer for the next page start. The fragment and plain-name versions first restore
 * that page's cached record through backEvent. Every record passes through setData for the shared
 * device, session and user fields before httpRequest sends it.
 */
package com.melnora.microshop.main.app.statistical;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.melnora.common.cache.ACache;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.common.utils.string.UrlUtil;
import com.melnora.common.utils.sys.SystemUtil;
import com.melnora.domain.interactor.UserCase;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.UserRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.app.device.ApkManage;
import com.melnora.microshop.main.app.device.DeviceHelper;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：统计业务处理
 * <p>Notes:统计业务执行类
 */
public class StatisticalBusiness {
    /**
     * These type strings are sent as the TYPE parameter; FLOW marks a page view, and CLICK is the
     * default for events.
     */
    public static final String FLOW = "pageview";//浏览操作
    public static final String BOOKING = "booking";//预定操作
    public static final String CLICK = "click";//点击操作
    /**
     * Static, so the referrer is shared by every instance: one page's onPageResume sets it, and
     * the next onPageStart in any instance reads it as the previous page.
     */
    private static String refPageName; //上级页面

    public static boolean isEnable = true;

    /**
     * Resolved once per start: onPageStart fills it only when blank and setDataPage clears it
     * after sending, so a name set earlier through setNowPageName takes precedence over the
     * class-derived one.
     */
    private String nowPageName; //当前页面
    /**
     * Reset to false on every onPageResume.
     */
    private boolean isFlowId = false;
    public static final String STATISTICAL_CACHE = "statistical_cache";
    private ACache mACache;
    /**
     * Formats the visit time sent with each record as date, then 24-hour time to the second.
     */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    UserCase userServer;
    /**
     * 加载后缓存 generalRequest(key -- 跳转页面名称,value -- GeneralRequest)
     * 暂时用于setDataEvent 返回数据流程
     */
    private GeneralRequest mGeneralRequest = new GeneralRequest();
    /**
     * Keyed by the full nowPageName at the time of the view, including any prefix before '|';
     * backEvent looks entries up here to restore mGeneralRequest.
     */
    private Map<String, GeneralRequest> generalRequestMap = new HashMap<>();
    private Context context;

    /**
     * Statistics go through a repository built from the application context, while page names, the
     * cache and screen metrics use the context passed in here.
     */
    public StatisticalBusiness(Context context) {
        this.userServer = new UserRespository(SpringApplication.getContext());
        this.context = context;
        mACache = ACache.get(context);
    }

    /**
     * Describe：页面加载（Fragment）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     * productId: 上级页面进入该界面的产品ID
     * OrderTempId:上级页面进入该界面的订单ID
     */
    public void onPageStart(Fragment fragment, String productId, String OrderTempId, boolean isOrder, ClickModel model, boolean isFlowId) {
        // Only filled when no name was set by setNowPageName; the name comes from PageName's
        // mapping of the fragment's simple class name.
        if (StringUtil.isBlank(nowPageName)) {
            nowPageName = PageName.getInstance(context).getPageName(fragment.getClass().getSimpleName());
        }
        this.isFlowId = isFlowId;
        MLog.d("onPageStart=fragment" + fragment + "   nowPageName=" + nowPageName);
        setDataPage(productId, OrderTempId, isOrder, model, isFlowId);
    }

    /**
     * Describe：页面加载（Fragment）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     * productId: 上级页面进入该界面的产品ID
     * OrderTempId:上级页面进入该界面的订单ID
     */
    public void onPageStart(String fragment, String productId, String OrderTempId, boolean isOrder, ClickModel model, boolean isFlowId) {
        if (StringUtil.isBlank(nowPageName)) {
            // The string is used as the page name directly, with no PageName lookup.
            nowPageName = fragment;
        }
        this.isFlowId = isFlowId;
        MLog.d("onPageStart=fragment" + fragment + "   nowPageName=" + nowPageName);
        setDataPage(productId, OrderTempId, isOrder, model, isFlowId);
    }

    /**
     * Describe：页面加载（Activity）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     * productId: 上级页面进入该界面的产品ID
     * OrderTempId:上级页面进入该界面的订单ID
     */
    public void onPageStart(Activity activity, String productId, String OrderTempId, boolean isOrder, ClickModel model, boolean isFlowId) {
        if (StringUtil.isBlank(nowPageName)) {
            nowPageName = PageName.getInstance(context).getPageName(activity.getClass().getSimpleName());
        }
        this.isFlowId = isFlowId;
        MLog.d("onPageStart=fragment" + activity + "   nowPageName=" + nowPageName);
        setDataPage(productId, OrderTempId, isOrder, model, isFlowId);
    }

    /**
     * Describe：页面加载（fragmentActivity）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     * productId: 上级页面进入该界面的产品ID
     * OrderTempId:上级页面进入该界面的订单ID
     */
    public void onPageStart(FragmentActivity activity, String productId, String OrderTempId, boolean isOrder, ClickModel model, boolean isFlowId) {
        if (StringUtil.isBlank(nowPageName)) {
            nowPageName = PageName.getInstance(context).getPageName(activity.getClass().getSimpleName());
        }
        this.isFlowId = isFlowId;
        MLog.d("onPageStart=fragment" + activity + "   nowPageName=" + nowPageName);
        setDataPage(productId, OrderTempId, isOrder, model, isFlowId);
    }

    /**
     * Describe：页面加载（AppCompatActivity）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     * productId: 上级页面进入该界面的产品ID
     * OrderTempId:上级页面进入该界面的订单ID
     */
    public void onPageStart(AppCompatActivity activity, String productId, String OrderTempId, boolean isOrder, ClickModel model, boolean isFlowId) {
        if (StringUtil.isBlank(nowPageName)) {
            nowPageName = PageName.getInstance(context).getPageName(activity.getClass().getSimpleName());
        }
        this.isFlowId = isFlowId;
        MLog.d("onPageStart=fragment" + activity + "   nowPageName=" + nowPageName);
        setDataPage(productId, OrderTempId, isOrder, model, isFlowId);
    }

    /**
     * Describe：页面加载（Fragment）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     */
    public void onPageResume(Fragment fragment) {
        isFlowId = false;
        // Restores this page's cached record before the page becomes the referrer, so clicks after
        // returning to it carry its own view context.
        backEvent(fragment);
        refPageName = PageName.getInstance(context).getPageName(fragment.getClass().getSimpleName());
    }

    /**
     * Describe：页面加载（Fragment）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     */
    public void onPageResume(String fragment) {
        isFlowId = false;
        backEvent(fragment);
        // The given name becomes the referrer as it is.
        refPageName = fragment;
    }

    /**
     * Describe：页面加载（Activity）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     */
    public void onPageResume(Activity activity) {
        // Unlike the fragment and string versions, the activity versions do not restore a cached
        // record through backEvent.
        isFlowId = false;
        refPageName = PageName.getInstance(context).getPageName(activity.getClass().getSimpleName());
    }

    /**
     * Describe：页面加载（fragmentActivity）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     */
    public void onPageResume(FragmentActivity activity) {
        isFlowId = false;
        refPageName = PageName.getInstance(context).getPageName(activity.getClass().getSimpleName());
    }

    /**
     * Describe：页面加载（AppCompatActivity）
     * <p>Notes:传入参数：
     * Fragment:  该界面
     */
    public void onPageResume(AppCompatActivity activity) {
        isFlowId = false;
        refPageName = PageName.getInstance(context).getPageName(activity.getClass().getSimpleName());
    }

    /**
     * Describe：点击事件
     * <p>Notes:传入参数：
     * ClickModel: 该界面的点击事件
     */
    public void onEvent(final ClickModel model) {
        // Click records copy the page context held in mGeneralRequest, so onPageStart or backEvent
        // should run first; otherwise only the model's fields are sent.
        setDataEvent(model);
    }

    public void setRefPageName(String refPageName) {
        // Writes the static field, so this changes the referrer for every instance.
        StatisticalBusiness.refPageName = refPageName;
    }

    public void setNowPageName(String nowPageName) {
        this.nowPageName = nowPageName;
    }

    /**
     * Describe：根据当前页面数据和点击事件组装统计数据并提交
     */
    private void setDataEvent(final ClickModel model) {
        // Starts from the cached view's URLs, product, order, title and flow id, with the type
        // forced to CLICK. When backEvent found no entry for the page, mGeneralRequest is null and
        // these fields stay unset.
        GeneralRequest request = new GeneralRequest();
        if (mGeneralRequest != null) {
            request.setRefurl(mGeneralRequest.getRefurl());
            request.setNowUrl(mGeneralRequest.getNowUrl());
            request.setProductId(mGeneralRequest.getProductId());
            request.setOrderId(mGeneralRequest.getOrderId());
            request.setOrderTempId(mGeneralRequest.getOrderTempId());
            request.setOperateType(CLICK);
            request.setTitle(mGeneralRequest.getTitle());
            request.setFlowId(mGeneralRequest.getFlowId());
        }
        if (model != null) {
            request.setOperate1(model.getOperate1());
            request.setOperate2(model.getOperate2());
            request.setOperate3(model.getOperate3());
            request.setOperate4(model.getOperate4());
            // When a model is given, the order id is always taken from the model, replacing the
            // cached one.
            request.setOrderId(model.getOrderId());
            request.setArea(model.getArea());
            // An empty operate type in the model falls back to CLICK.
            request.setOperateType(StringUtil.isEmpty(model.getOperateType()) ? CLICK : model.getOperateType());
            request.setClickType(model.getClickType());
        }
        setData(request);
        save(request);
    }

    /**
     * Describe：组装页面浏览统计数据，缓存后提交
     */
    private void setDataPage(String productId, String OrderTempId, boolean isOrder, ClickModel model, boolean isFlowId) {
        GeneralRequest request = new GeneralRequest();
        // Keeps only the text after the last '|' and writes it back to the static referrer; for
        // example, 'A|B' becomes 'B'.
        if (!StringUtil.isEmpty(refPageName) && refPageName.contains("|")) {
            String[] refPage = refPageName.split("\\|");
            refPageName = refPage[refPage.length - 1];
        }
        String _nowPageName = nowPageName;
        // For a name 'A|B', the record's URL is 'B' and its title is 'A'. The unsplit name is
        // still used as the cache key below.
        if (!StringUtil.isEmpty(nowPageName) && nowPageName.contains("|")) {
            String[] nowPage = nowPageName.split("\\|");
            _nowPageName = nowPage[nowPage.length - 1];
            request.setTitle(nowPage[0]);
        }
        request.setRefurl(refPageName);
        request.setNowUrl(_nowPageName);
        request.setProductId(productId);
        // The order temp id is stored in the order id field.
        request.setOrderId(OrderTempId);
        request.setOperateType(FLOW);
        // A flow id is reused from the cached record when it has one. Otherwise it is the current
        // time in milliseconds followed by productId; for example, time 1000 and product '42' give
        // '100042'. With no cached record at all, it stays empty.
        if (isFlowId) {
            String _flowId = "";
            if (mGeneralRequest != null) {
                if (StringUtil.isEmpty(mGeneralRequest.getFlowId())) {
                    _flowId = new Date().getTime() + productId;
                } else {
                    _flowId = mGeneralRequest.getFlowId();
                }
            }
            request.setFlowId(_flowId);
        } else {
            request.setFlowId("");
        }
        if (model != null) {
            // A model turns the view into an event of the model's type, or CLICK when that type is
            // empty.
            request.setOperateType(StringUtil.isEmpty(model.getOperateType()) ? CLICK : model.getOperateType());
            request.setOperate1(model.getOperate1());
            request.setOperate2(model.getOperate2());
            request.setOperate3(model.getOperate3());
            request.setOperate4(model.getOperate4());
            request.setArea(model.getArea());
            request.setClickType(model.getClickType());
        }
        setData(request);
        try {
            // The copy is taken after setData and becomes the context for later onEvent calls and
            // the map entry for backEvent. If cloning fails, the cache keeps its old value but the
            // record is still sent.
            mGeneralRequest = (GeneralRequest) request.clone();
            generalRequestMap.put(nowPageName, mGeneralRequest);
        } catch (CloneNotSupportedException e) {
            MLog.d(e.getMessage());
        }
        save(request);
        // Cleared so the next onPageStart resolves the page name again.
        nowPageName = "";
    }

    private void setData(GeneralRequest request) {
        // Sent as the CH channel parameter.
        request.setAppId("7");
        List<HttpCookie> _cookies = SpringApplication.getInstance().getCookieStore().getCookies();
        String SessionId = "";
        // The session id becomes the value of the last cookie in the store, or empty when the
        // store has none.
        for (HttpCookie _Cookie : _cookies) {
            SessionId = _Cookie.getValue();
        }
        request.setSessionId(SessionId);

        UserInfoModel userInfo = SpringApplication.getUserInfo();
        // The member id stays unset when no user info is available.
        if (userInfo != null) {
            request.setMemberId(userInfo.getMemberId());
        }
        request.setBrowser(DeviceHelper.getDeviceModel());
        request.setDeviceSDK(DeviceHelper.getDeviceSDK());
        request.setResolution(SystemUtil.getDisplayMetrics(context));
        request.setVersionId(ApkManage.getVersionCode());
        request.setVisitTime(sDateFormat.format(new java.util.Date()));//当前系统时间
    }

    private void save(GeneralRequest request) {
        httpRequest(request);
    }

    public void backEvent(Fragment fragment) {
        // The key is PageName's mapping of the class name, which finds an entry only when
        // onPageStart stored that same name.
        String pageName =PageName.getInstance(context).getPageName(fragment.getClass().getSimpleName());
        // With an empty map, the current record is left unchanged; with entries, a page that never
        // recorded a view clears it to null.
        if (generalRequestMap != null && generalRequestMap.size() > 0) {
            if (generalRequestMap.containsKey(pageName)) {
                mGeneralRequest = generalRequestMap.get(pageName);
            } else {
                mGeneralRequest = null;
            }
        }
    }

    public void backEvent(String fragment) {
        if (generalRequestMap != null && generalRequestMap.size() > 0) {
            if (generalRequestMap.containsKey(fragment)) {
                mGeneralRequest = generalRequestMap.get(fragment);
            } else {
                mGeneralRequest = null;
            }
        }
    }

    private void httpRequest(GeneralRequest request) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CH", request.getAppId());//渠道
        params.put("C", SystemUtil.appUniqueID(context));//唯一码
        params.put("M", request.getMemberId());//用户id
        // The current and previous page names are each passed through the URL encoder twice.
        params.put("H", UrlUtil.getURLEncoderString(UrlUtil.getURLEncoderString(request.getNowUrl())));//现在页面
        params.put("R", UrlUtil.getURLEncoderString(UrlUtil.getURLEncoderString(request.getRefurl())));//上一页面
        params.put("BN", request.getBrowser());//设备
        params.put("BV", request.getVersionId());//版本号

        params.put("PF", request.getDeviceSDK());//系统版本
        params.put("TYPE", request.getOperateType());//浏览or点击
        params.put("SW", SystemUtil.getDisplayWidth(context) + "");//屏幕宽
        params.put("SH", SystemUtil.getDisplayHeight(context) + "");//屏幕高

        params.put("ET", request.getClickType());//点击类型区别统计
        MLog.d("统计提交======" + JSON.toJSONString(params));
        // Each callback only defers to DefaultSubscriber, so the submit result is not used here.
        userServer.getSubmitStatistic(new DefaultSubscriber<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, params);
    }

}
