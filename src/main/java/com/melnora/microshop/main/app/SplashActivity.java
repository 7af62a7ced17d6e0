/*
 * Shows the splash layout for three seconds while it starts a location fix, then routes to a shop
 * web page or the home screen and closes itself. A cached binding object decides the route: a
 * non-empty shop id opens WebViewActivity on the shop page, and anything else opens HomeActivity.
 * Location results arrive on MyLocationListener, which caches the city, address and coordinates
 * and then asks the home use case for the matching city entry. That entry is cached for later
 * screens. onDestroy cancels the pending route and stops location updates.
 */
package com.melnora.microshop.main.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.melnora.common.cache.ACache;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.common.utils.sys.SystemUtil;
import com.melnora.data.URLenu;
import com.melnora.data.entity.home.CityInfoDTO;
import com.melnora.data.entity.home.CityInfoResponse;
import com.melnora.data.entity.home.CompanyCityDTO;
import com.melnora.domain.interactor.HomeCase;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.HomeRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.baidumap.service.LocationService;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.main.web.model.BindingData;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.util.MToast;

import java.util.HashMap;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity {

    private BindingData bindingData;
    private Intent intent;
    private Bundle bundle;
    
    private TipDict tipDict;

    /**
     * 用户
     */
    private UserInfoModel mUserInfo;

    private HomeCase homeCase;

    /**
     * 定位SDK的核心类
     */
    private LocationService locationService;

    private CityInfoDTO mLocationCity;

    public BDLocationListener myListener = new MyLocationListener();

    /**
     * This is the default city. Each successful fix replaces it before getCompanyId(), its only
     * reader, runs.
     */
    private String cityName = "上海";

    private String address = "";

    private Handler handler = new Handler();

    private ACache aCache;

    public SplashActivity() {
        // Built in the constructor from the application instance, which the application's onCreate
        // sets before any activity is created.
        homeCase = new HomeRespository(SpringApplication.getContext());
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.inject(this);


        aCache = ACache.get(SpringApplication.getContext());
        baseActivity.setTitleViewVisiable(View.GONE);


        locationService = new LocationService(getApplicationContext());
        //注册监听
        locationService.registerListener(myListener);
        locationService.setLocationOption(locationService.getOption());
        // Fixes arrive asynchronously on myListener and nothing waits for them, so a fix can land
        // after the route has already fired; fixes only write the cache.
        locationService.start();

        // The binding and the user info are read once here, so the route chosen below reflects the
        // cache as it stood at creation.
        bindingData = (BindingData) aCache.getAsObject("ISBIND");

        mUserInfo = SpringApplication.getUserInfo();

        /**
         * 如果连上网就清楚位置等缓存数据
         */
        if(SystemUtil.isNetworkAvailable(this)) {
            clearLocationCache();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(bindingData != null){
                    // memberId stays empty when no user is cached, so for shop id 42 the URL ends
                    // in ?shopid=42&memberId=.
                    String member_id = "";
                    if(bindingData !=null&&!StringUtil.isEmpty(bindingData.getShopId())){
                        if(mUserInfo !=null){
                            member_id = mUserInfo.getMemberId();
                        }
                        intent = new Intent(SplashActivity.this, WebViewActivity.class);
                        bundle=new Bundle();
                        tipDict = new TipDict();
                        tipDict.setIsHied(false);
                        tipDict.setIsBack(true);
                        tipDict.setMian(true);
                        tipDict.setShopId(bindingData.getShopId());
                        tipDict.setUrl(URLenu.DEFAULT_M_URL.getName()+"/micro-shop-resource/shop/home/user-shop.html?shopid="+bindingData.getShopId()+"&memberId="+member_id);
                        bundle.putSerializable("BaseWebViewFragment", tipDict);
                        intent.putExtras(bundle);
                        startActivity(intent); //执行
                    }        else {
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    }

                }else {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                }
                // Finishing after either route keeps the splash out of the back stack.
                finish();

            }
        }, 3000);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash gone before its 3 s (e.g. recreated) opens nothing; its successor does.
        handler.removeCallbacksAndMessages(null);

        // 停止定位
        locationService.unregisterListener(myListener); //注销掉监听
        locationService.stop(); //停止定位服务

    }

    /**
     * 清楚定位城市数据
     */
    private void clearLocationCache(){
        // Clears the city, address and coordinates that MyLocationListener writes; the
        // company-city entry under LOCATION_CITY_ID is left in place.
        aCache.remove("LOCATION_CITY");
        aCache.remove("ADDRESS");
        aCache.remove("LONGITUDE");
        aCache.remove("LATITUDE");
    }

    /**
     * 获取城市数据接口
     */
    private void getCompanyId() {
        HashMap<String, String> condition = new HashMap<String, String>();

        condition.put("cityName", cityName);

        homeCase.getCompanyIdData(new DefaultSubscriber<Object>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object response) {
                // The untyped response is serialised back to JSON and re-parsed to map it onto
                // CityInfoResponse.
                CityInfoResponse cityInfoDTO = JSONObject.parseObject(JSONObject.toJSONString(response),CityInfoResponse.class);
                // Only the first substation is used, and a null or empty list leaves any earlier
                // LOCATION_CITY_ID entry unchanged.
                if (cityInfoDTO != null && cityInfoDTO.getSubStationInfoDTOList() != null && cityInfoDTO.getSubStationInfoDTOList().size() > 0) {
                    mLocationCity = cityInfoDTO.getSubStationInfoDTOList().get(0);

                    CompanyCityDTO cityDTO = new CompanyCityDTO();
                    cityDTO.setCityName(mLocationCity.getCityName());
                    // The company id stored is the start city's id, not a field of the substation
                    // itself.
                    cityDTO.setCompanyId(mLocationCity.getStartCityInfoDto().getCityId());
                    cityDTO.setCityPinyin(mLocationCity.getCityPinyin());
                    cityDTO.setFirstAlpha(mLocationCity.getCityFirstLetter());

                    aCache.put("LOCATION_CITY_ID", cityDTO);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
            }
        }, condition);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default back handling, so back does
            // nothing during the three-second wait.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取定位数据回调
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix and a fix without a city are handled alike: a toast is shown and the
            // cached location is cleared.
            if (location == null) {
                MToast.showToast(SplashActivity.this, "定位失败");
                clearLocationCache();
            }
            else if (StringUtil.isEmpty(location.getCity())) {
                MToast.showToast(SplashActivity.this, "定位失败");
                clearLocationCache();
            }
            else {
                // replace drops every 市 character, so 上海市 becomes 上海.
                cityName = location.getCity().replace("市", "");
                address = location.getAddrStr();
                aCache.put("LOCATION_CITY", cityName);
                aCache.put("ADDRESS", address);
                // Coordinates are cached as decimal strings built by concatenation.
                aCache.put("LONGITUDE", location.getLongitude() + "");
                aCache.put("LATITUDE", location.getLatitude() + "");
                // Each successful fix triggers a new lookup.
                getCompanyId();
            }
        }
    }

}
