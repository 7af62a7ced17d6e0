/*
 * Shows shops near the user's location in a paged list with pull-to-refresh and load-more.
 * onCreate reads the last address and coordinates from ACache. onCreateView injects the views,
 * requests page 1 at once when cached coordinates exist, builds the list and starts Baidu
 * location. Each good fix updates the address, resets to page 1, requests shops again and writes
 * the city, address and coordinates back to the cache. http() sends the coordinates and
 * currentPage, and a page-1 result replaces mShops while later pages are appended. totalPage
 * bounds load-more.
 */
package com.melnora.microshop.main.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.melnora.common.cache.ACache;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.entity.home.AroundShopsResponseDTO;
import com.melnora.data.entity.home.ShopAddressDTO;
import com.melnora.domain.interactor.HomeCase;
import com.melnora.domain.respository.HomeRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.baidumap.service.LocationService;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.adapter.AroundLocationAdapter;
import com.melnora.microshop.util.MToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AroundShopFragment extends BaseFragment {

    private View rootView;
    /**
     * Used both as the key for the optional argument and as the page name reported to analytics.
     */
    public static final String BUNDLE_CONTENT = "AroundShopFragment";
    @InjectView(R.id.change_location) ImageView changeLocation;//点击刷新小图标
    ACache aCache;
    private Animation operatingAnim;
    @InjectView(R.id.recycler_location) RecyclerView recyclerViewLocation;//当前页面的RecyView
    private AroundLocationAdapter adapter;
    @InjectView(R.id.tv_location) TextView tvLocation;// 定位显示地址
    /**
     * Starts empty, so initView shows blank text when neither the cache nor a fix has given an
     * address.
     */
    private String mAddress = "";// 定位显示地址（返回给的地址）
    private LocationService locationService;//定位服务

    private LinearLayoutManager manager;
    private String longitude,latitude;
    private HomeCase homeCase = new HomeRespository(SpringApplication.getContext());
    private AroundShopsResponseDTO mAroundShops;//返回的所有商店数据 (没有分装到ShopAddressDTO里面的)
    private List<ShopAddressDTO> mShops = new ArrayList<>();//得到所有的附近的商店（已封装）
    /**
     * Pages are counted from 1; a failed load-more steps it back.
     */
    private int currentPage = 1;//当前页面是1页
    /**
     * Zero until the first response, so a load-more before then finds 1 < 0 false and shows the
     * no-more message.
     */
    private int totalPage;//总页数


    @InjectView(R.id.refresh_view) MaterialRefreshLayout mRefreshView;//主页面的刷新

    /**
     * True only after an icon tap, so only a fix started by the user shows the success toast.
     */
    private boolean isRefresh = false;//初始化是否刷新的状态为否

    public AroundShopFragment() {

    }

    public static AroundShopFragment newInstance() {
        return new AroundShopFragment();
    }

    public static AroundShopFragment newInstance(String content) {
        AroundShopFragment aroundShopFragment = new AroundShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_CONTENT, content);
        aroundShopFragment.setArguments(bundle);
        return aroundShopFragment;
    }

    @Override
    protected boolean onBackPressed() {
        // Returns false, so this fragment never consumes the back press.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(BUNDLE_CONTENT);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BUNDLE_CONTENT);

        // Location resumes only from the refresh icon, which calls start again.
        locationService.stop(); //在onPause时停止定位
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建数据本地化缓存实例
        aCache = ACache.get(SpringApplication.getContext());
        //在缓存中拿地址  （共享信息）
        String address = aCache.getAsString("ADDRESS");
        // These stay null when nothing has been cached, and onCreateView then skips the early
        // request.
        longitude = aCache.getAsString("LONGITUDE");
        latitude = aCache.getAsString("LATITUDE");

        if (!StringUtil.isEmpty(address)) {
            mAddress = address;
        }
    }


    private void initLocationService() {
        // Reset so the first automatic fix shows no success toast.
        isRefresh = false;
        // -----------location config ------------
        //获取locationservice实例
       locationService = new LocationService(mContext.getApplicationContext());
        //注册监听
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Location starts in onCreateView, so the views are injected by the time a fix
                // arrives.
                if (changeLocation != null) {
                    changeLocation.clearAnimation();
                }
                if (bdLocation != null){
                    // An empty address string is treated as a failed fix and goes to the else
                    // branch.
                    mAddress = bdLocation.getAddrStr();
                    if (!StringUtil.isEmpty(mAddress)){
                        tvLocation.setText(mAddress);
                        if (isRefresh) {
                            MToast.showToast(mContext,"刷新成功");
                        }
                        // Coordinates are kept as decimal strings by concatenation, e.g. 121.47
                        // becomes "121.47".
                        longitude= bdLocation.getLongitude()+"";
                        latitude = bdLocation.getLatitude()+"";

                        // Stopping after the first good fix means one fix leads to one page-1
                        // request.
                        locationService.stop();//请求到地址之后关闭定位
                        currentPage = 1;
                        http();

                        // The city is cached with that suffix character removed from its name.
                        aCache.put("LOCATION_CITY", bdLocation.getCity().replace("市",""));
                        aCache.put("ADDRESS", mAddress);
                        aCache.put("LONGITUDE",longitude);
                        aCache.put("LATITUDE",latitude);
                    }else {
                        // On failure the service is stopped and the icon was already halted above,
                        // so a retry needs another tap.
                        tvLocation.setText("定位失败，请在设置中把定位服务打开");
                        MToast.showToast(mContext,"无法定位您的当前位置，请在设置中把定位服务打开");
                        locationService.stop();
                    }

                }

            }

        });
        //将定位参数传给定位服务
        locationService.setLocationOption(locationService.getOption());
        locationService.start();
        // -----------location config ------------
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_around, container, false);
        ButterKnife.inject(this, rootView);
        // Both cached coordinates must be non-empty; the list then first shows shops for the last
        // known place while a new fix is pending.
        if (!StringUtil.isEmpty(longitude) && !StringUtil.isEmpty(latitude) ){

            http();

        }
        initView();

        // Must run before any tap, since onClick starts the animation it loads.
        startAnimator();
        // Location starts once the views it fills are injected.
        initLocationService();

        return rootView;
    }



    //网络请求初始化页面的数据
    private void http(){

        final HashMap<String,String> params = new HashMap<>();
        // Values are concatenated with "", so a null coordinate is sent as the text null.
        params.put("longitude",longitude+"");//经度
        params.put("latitude",latitude+"");//纬度
        params.put("currentPage",currentPage+"");//当前页
        homeCase.getAroundShop(new DefaultSubscriber<Object>(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            // Both indicators are ended so neither stays spinning after a failure. A failed
            // load-more goes back to the last page that arrived, so the next pull asks again.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                mRefreshView.finishRefresh();
                mRefreshView.finishRefreshLoadMore();
                MToast.showToast(mContext,"网络异常");

            }

            @Override
            public void onNext(Object object) {
                // The response is turned back into JSON text and parsed into the DTO type.
                AroundShopsResponseDTO aroundShops = JSONObject.parseObject(((JSONObject) object).toJSONString(), AroundShopsResponseDTO.class);
                // A null parse keeps the previous response object.
                if (aroundShops != null){
                    //有返回结果时保存商店数据
                    mAroundShops = aroundShops;
                }
                // 封装
                List<ShopAddressDTO> shops = mAroundShops.getMicshopInfoDTOList();
                if (shops!=null){
                    // Page 1 replaces the list and later pages append, e.g. 10 shops on page 1
                    // plus 10 on page 2 give 20 rows.
                    if (mShops!= null && mShops.size() > 0 && currentPage == 1){
                        mShops.clear();
                    }
                    // Only a page-1 request comes from a pull or a fix, so finishRefresh is called
                    // for it alone, while the load-more indicator is always ended.
                    if (currentPage == 1){
                        mRefreshView.finishRefresh();
                    }
                    mRefreshView.finishRefreshLoadMore();

                    //转化为整型
                    totalPage = Integer.parseInt(mAroundShops.getTotalPage());
                    //添加到集合中
                    mShops.addAll(shops);
                    //前端页面数据适配更新
                    adapter.notifyDataSetChanged();

                }

            }
        },params);

    }

    //初始化界面
    private void initView() {

        //显示地址
        tvLocation.setText(mAddress);

        // mShops is never reassigned, so the adapter keeps seeing the list that http() clears and
        // fills.
        adapter = new AroundLocationAdapter(mContext, mShops); // mShops 存放的是商家数据
        recyclerViewLocation.setHasFixedSize(true);
        manager = new LinearLayoutManager(mContext);
        recyclerViewLocation.setLayoutManager(manager);
        recyclerViewLocation.setAdapter(adapter);

        mRefreshView.setLoadMore(true);
        mRefreshView.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                http();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                // Example: at page 2 of 3 this requests page 3; at page 3 it shows the no-more
                // message instead.
                if (currentPage < totalPage) {
                    currentPage += 1;
                    http();
                } else {
                    MToast.showToast(mContext, "没有更多了哦!", Toast.LENGTH_SHORT);
                    // No request is sent here to end the indicator, so it is finished by a task
                    // posted with a 200 ms delay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshView.finishRefreshLoadMore();
                        }
                    }, 200);
                }

            }
        });

    }

    @OnClick(R.id.change_location)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_location:
                // Restarts location and marks the next fix as user-started; the icon spins until a
                // fix clears its animation.
                locationService.start();
                isRefresh = true;
                changeLocation.startAnimation(operatingAnim);
                break;
        }
    }

    private void startAnimator() {
        // The linear interpolator keeps the rotation at a constant speed.
        operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
        operatingAnim.setInterpolator(new LinearInterpolator());
    }
}
