/*
 * Sets up process-wide services when the app starts and exposes them through a static instance.
 * onCreate stores the instance first, then initialises IM in the main process only and installs a
 * persistent cookie store into the HTTP client factory. It then creates the activity list, the
 * location service and map SDK, configures social sharing, hands the version code to the data
 * layer and registers the update-check setup. Login state and user info are not kept in memory:
 * the static getters re-read the disk cache on each call. setExitLogIn removes the cached
 * credentials, the cookies and the cached location text.
 */
package com.melnora.microshop.main.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.wxlib.util.SysUtil;
import com.baidu.mapapi.SDKInitializer;
import com.melnora.common.cache.ACache;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.common.utils.sys.RuleUtils;
import com.melnora.data.Constants;
import com.melnora.data.URLenu;
import com.melnora.data.okhttp.OkHttpFactory;
import com.melnora.data.okhttp.cookie.PersistentCookieStore;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.app.update.AllDialogShowStrategy;
import com.melnora.microshop.app.update.ApiResponse;
import com.melnora.microshop.app.update.CustomNeedDownloadCreator;
import com.melnora.microshop.app.update.CustomNeedInstallCreator;
import com.melnora.microshop.app.update.CustomNeedUpdateCreator;
import com.melnora.microshop.baidumap.service.LocationService;
import com.melnora.microshop.main.app.device.ApkManage;
import com.melnora.microshop.main.web.model.YunWangInfo;
import com.melnora.microshop.openim.helper.InitHelper;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import spring.update.UpdateConfig;
import spring.update.callback.UpdateCheckCB;
import spring.update.callback.UpdateDownloadCB;
import spring.update.model.CheckEntity;
import spring.update.model.HttpMethod;
import spring.update.model.Update;
import spring.update.model.UpdateParser;

/**
 * 自定义Application
 */
public class SpringApplication extends MultiDexApplication{

    private static SpringApplication instance;
    /**
     * Refreshed from the cache by every getUserInfo() call.
     */
    private static UserInfoModel userInfo;
    private Activity mCurrentActivity;

    public static Map<String, Object> mSubscriberMap=new HashMap<>();

    /**
     * The key is chosen by the release flag when the class loads.
     */
    public static final String APP_KEY = URLenu.IS_RELEASE ? "YOUR_RELEASE_APP_KEY" : "YOUR_TEST_APP_KEY";

    /**
     * Overwritten by each isLogIn() call, so a value set through setIsLogIn() lasts only until the
     * next check.
     */
    private static boolean isLogIn;

    /**
     * 定位SDK的核心类
     */
    private LocationService locationService;

    /**
     * 定位震动
     */
    public Vibrator mVibrator;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getContext() and the static cache helpers work for code
        // run later in onCreate.
        instance = this;
        initIM();

        // setExitLogIn() empties this same store on logout.
        cookieStore = new PersistentCookieStore(this);
        OkHttpFactory.setPersistentCookieStore(cookieStore);


        /**
         * Activity管理
         */
        mActivitys = new ArrayList<AppCompatActivity>();


        /**初始化百度地图sdk*/
        initBaiduMap();

        /**初始化友盟sdk*/
        initUmengsdk();

        Constants.initDatalayer(ApkManage.getVersionCode());

        UpdateConfig();
    }

    @Override
    /**
     * 初始化MultiDex
     */
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, because classes in secondary dex files
        // cannot be loaded until it has run.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 初始化IM
     */
    private void initIM() {
        // In the TCMS service process IM setup is skipped entirely, and elsewhere only the main
        // process initialises the SDK; the rest of onCreate still runs in every process.
        if (mustRunFirstInsideApplicationOnCreate()) {
            return;
        }
        if (SysUtil.isMainProcess()) {
            InitHelper.initYWSDK(this);
        }
    }

    /**
     * 设置全局Application，并判断是否为TCMS服务进程
     * @return
     */
    private boolean mustRunFirstInsideApplicationOnCreate() {
        // 必须首先执行的代码
        // 1）设置全局的Application
        SysUtil.setApplication(this);

        return SysUtil.isTCMSServiceProcess(getApplicationContext());
    }


    /**
     * 初始化百度相关sdk
     */
    private void initBaiduMap(){
        /***
         * 初始化定位sdk
         */
        locationService = new LocationService(getApplicationContext());
        // The vibrator is exposed as a public field, while the location service is reached through
        // getLocationService().
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 初始化友盟sdk
     */
    private void initUmengsdk(){
        // Sets the share SDK's OAuth redirect, then registers app credentials for three social
        // platforms.
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * 当前activity
     * @return
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(@NonNull Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }


    public static SpringApplication getContext(){
        return instance;
    }



    public PersistentCookieStore getCookieStore() {
        return cookieStore;
    }

    public LocationService getLocationService() {
        return locationService;
    }

    /**
     * 获取状态栏高度
     * @return
     */
    public int getSDKStatusBarHeight() {
        // Below API 19 the status bar height is reported as 0; from API 19 on it is measured.
        if (Build.VERSION.SDK_INT >= 19) {
            return RuleUtils.getStatusBarHeight(instance);
        }
        return 0;
    }

    public static SpringApplication getInstance(){
        return instance ;
    }

    private List<AppCompatActivity> mActivitys;
    private PersistentCookieStore cookieStore;



    public List<AppCompatActivity> getmActivitys() {
        // onCreate already creates the list; this null check only covers calls made before that.
        if(mActivitys == null){
            mActivitys = new ArrayList<>();
        }
        return mActivitys;
    }

    public static boolean isLogIn() {
        ACache aCache = ACache.get(instance);
        // Login is derived only from a non-empty cached Authorization value, so a missing or empty
        // value gives false.
        String Authorization = aCache.getAsString("Authorization");
        if(!StringUtil.isEmpty(Authorization)){
            isLogIn = true;
        }
        else {
            isLogIn = false;
        }
        return isLogIn;
    }

    public static UserInfoModel getUserInfo() {
        ACache aCache = ACache.get(instance);
        // Returns whatever the cache holds under userInfo and replaces the static copy with it on
        // each call.
        userInfo = (UserInfoModel)aCache.getAsObject("userInfo");
        return userInfo;
    }

    public static void setIsLogIn(boolean isLogIn) {
        SpringApplication.isLogIn = isLogIn;
    }

    public static void setExitLogIn() {
        setIsLogIn(false);
        //退出登陆
        ACache aCache = ACache.get(instance);
        // Only the city name and address are removed from the location cache here; longitude,
        // latitude and LOCATION_CITY_ID stay.
        aCache.remove("Authorization");
        aCache.remove("userInfo");
        instance.cookieStore.removeAll();
        ACache.get(getContext()).remove("LOCATION_CITY");
        ACache.get(getContext()).remove("ADDRESS");
    }

    /**
     * 约定升级相关配置
     */
    private void UpdateConfig() {


        CheckEntity entity = new CheckEntity();
        // The check is a POST with fixed form parameters; only channelName varies, and it is taken
        // from manifest metadata.
        entity.setMethod(HttpMethod.POST);
        entity.setUrl(URLenu.DEFAULT_C_JAVA.getName());

        Map<String, String> params = new HashMap<>();
        params.put("opesystemType","9");
        params.put("channelName",getUmengChannel());
        params.put("appKey","1001");
        params.put("orderFrom","5");
        params.put("v","3.0");
        params.put("method","cms.queryAppVersionInfo");
        entity.setParams(params);

        UpdateConfig.getConfig()
                .checkEntity(entity)
                .jsonParser(new UpdateParser() {
                    @Override
                    public Update parse(String http) {
                        // Logs the raw response body at error level before parsing it.
                        MLog.e("春秋", "更新==" + http);
                        ApiResponse response = JSON.parseObject(http, ApiResponse.class);
                        ApiResponse.ResponseBean bean = response.getResponse();
                        // The Update always carries the raw body. Version fields are filled only
                        // when the response has at least one version entry, and only the first
                        // entry is read.
                        Update update = new Update(http);
                        if (bean != null) {
                            if(bean.getAppVersionList() != null && bean.getAppVersionList().size() > 0){
                                ApiResponse.ResponseBean.AppVersionListBean versionBean = bean.getAppVersionList().get(0);
                                update.setUpdateTime(System.currentTimeMillis());
                                update.setUpdateUrl(versionBean.getUrl());
                                update.setVersionCode(versionBean.getVersionCode());
                                update.setVersionName(versionBean.getVersion());
                                update.setUpdateContent(versionBean.getTips());
                                // A forceUpdate value of 1 marks the update as forced; any other
                                // value, such as 0 or 2, does not.
                                update.setForced(versionBean.getForceUpdate() == 1 ? true :false);
                                // A parsed version is never marked as ignored.
                                update.setIgnore(false);
                            }
                        }
                        return update;
                    }
                })
                .updateDialogCreator(new CustomNeedUpdateCreator())
                .downloadDialogCreator(new CustomNeedDownloadCreator())
                .installDialogCreator(new CustomNeedInstallCreator())
                .strategy(new AllDialogShowStrategy())
                .checkCB(new UpdateCheckCB() {
                    @Override
                    public void hasUpdate(Update update) {
                    }

                    @Override
                    public void noUpdate() {

                    }

                    @Override
                    public void onCheckIgnore(Update update) {
                    }

                    @Override
                    public void onCheckError(int code, String errorMsg) {
                    }

                    @Override
                    public void onUserCancel() {
                    }
                })
                .downloadCB(new UpdateDownloadCB() {
                    @Override
                    public void onUpdateProgress(long current, long total) {
                    }

                    @Override
                    public void onUpdateError(int code, String errorMsg) {

                    }

                    @Override
                    public void onUpdateStart() {
                    }

                    @Override
                    public void onUpdateComplete(File file) {

                    }
                });
    }

    /**
     * 获取渠道号
     * @return
     */
    public String getUmengChannel() {
        // This is the fallback channel used when the metadata lookup fails.
        String channelName = "其他";

        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A missing UMENG_CHANNEL key yields the string "null" through concatenation, while a
            // missing metaData bundle throws and is caught, leaving the fallback.
            channelName = appInfo.metaData.get("UMENG_CHANNEL") + "";
        } catch (Exception e) {
            MLog.e(e.toString());
        }
        return channelName;
    }


    /**
     * 云网相关信息
     */
    private YunWangInfo yunWangInfo;

    public YunWangInfo getYunWangInfo() {
        return yunWangInfo;
    }

    public void setYunWangInfo(YunWangInfo yunWangInfo) {
        this.yunWangInfo = yunWangInfo;
    }
}
