/*
 * Runs the home page, which shows either a login prompt or the signed-in user's history area, plus
 * a grid of recommended shops and a grid of browsed shops. onCreateView inflates the layout, binds
 * the views and sets isInit. After that, onResume and setUserVisibleHint both call initView.
 * initView toggles the sections, builds the shared decoration and the adapters once, wires the two
 * grids only while isFirst is set, and starts one of two requests. The star request fills mShops.
 * The history request fills mHistoryShops, mShops and the recent-trade card. cityModel comes from
 * the cache and supplies the company id and the city label to the requests and to the web page
 * links built in onClick.
 */
package com.melnora.microshop.main.home.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melnora.common.cache.ACache;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.URLenu;
import com.melnora.data.entity.home.CompanyCityDTO;
import com.melnora.data.entity.home.MicoShopInfoDTOList;
import com.melnora.data.entity.home.MicoShopInfoHistoryDTO;
import com.melnora.data.entity.home.StarShopDTO;
import com.melnora.domain.interactor.HomeCase;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.HomeRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.main.home.adapter.HistoryShopAdapter;
import com.melnora.microshop.main.home.adapter.StarAdaviserAdapter;
import com.melnora.microshop.main.home.view.RecentTradeView;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.view.BaseSearchToolbarView;
import com.melnora.microshop.view.recyclerview.DividerDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment_2 extends BaseFragment {

    public static final String BUNDLE_CONTENT = "bundle";

    @InjectView(R.id.recycler_more_adviser)
    RecyclerView recyclerViewMore;
    @InjectView(R.id.search_toolbar)
    BaseSearchToolbarView searchToolbarView;

    /**
     * Label put on the toolbar's city button in onViewCreated; onResume may replace it with
     * cityModel's name.
     */
    private String cityName = "上海";
    /**
     * Stays false until onCreateView has bound the views, so initView is never reached from
     * onResume or setUserVisibleHint while the view fields are still null.
     */
    private boolean isInit = false;
    /**
     * Reset to true for every new view and cleared at the end of initView, so grid setup happens
     * once per view.
     */
    private boolean isFirst = true;
    @InjectView(R.id.cardview_login)
    LinearLayout cardViewLogin;

    @InjectView(R.id.recent_trade_view)
    RecentTradeView recentTradeView;
    @InjectView(R.id.layout_history_shop)
    LinearLayout layoutHistoryShop;
    @InjectView(R.id.recycler_history_shop)
    RecyclerView recyclerViewHistory;
    @InjectView(R.id.parent_star)
    LinearLayout parentStar;
    @InjectView(R.id.parent_recent_trade)
    LinearLayout parentRecentTrade;
    @InjectView(R.id.tv_star_title)
    TextView starTitle;
    @InjectView(R.id.tv_around_shop)
    TextView aroundShop;
    @InjectView(R.id.no_history_view)
    LinearLayout noHistoryView;
    private HomeCase homeCase;

    /**
     * Backs starAdaviserAdapter; both requests replace its contents in place and notify the
     * adapter, so this must stay the very list the adapter was built with.
     */
    private List<StarShopDTO> mShops = new ArrayList<>();
    /**
     * Backs historyAdapter and is refilled in place by the history request, for the same reason as
     * mShops.
     */
    private List<StarShopDTO> mHistoryShops = new ArrayList<>();
    private StarAdaviserAdapter starAdaviserAdapter;
    private HistoryShopAdapter historyAdapter;
    private DividerDecoration decoration;
    private MicoShopInfoDTOList mStarShops;
    /**
     * Last non-null history response; onClick reads its first transaction when the recent-trade
     * card is tapped.
     */
    private MicoShopInfoHistoryDTO mHistoryDTO;
    private Intent intent;
    private Bundle bundle;
    private BaseActivity activity;
    private TipDict tipDict;
    /**
     * Holds the cached city entries and the LONGITUDE and LATITUDE strings sent with the history
     * request.
     */
    ACache aCache;
    private UserInfoModel userInfo;

    public HomeFragment_2() {
        // The repository is created in the constructor, so every instance can issue requests
        // before any view exists.
        homeCase = new HomeRespository(SpringApplication.getContext());
    }

    /**
     * City in effect: taken first from the cached location entry in onCreate, and replaced in
     * onResume by a cached chosen city when one exists.
     */
    private CompanyCityDTO cityModel;

    public static HomeFragment_2 newInstance() {
        return new HomeFragment_2();
    }

    /**
     * Any arguments go on through setArguments, but nothing in this class reads them back.
     */
    public static final HomeFragment_2 newInstance(Bundle bundle) {
        HomeFragment_2 fragment = new HomeFragment_2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a BaseActivity; the title bar is hidden here and again in
        // onViewCreated.
        activity = (BaseActivity) getActivity();
        activity.setTitleViewVisiable(View.GONE);
        aCache = ACache.get(SpringApplication.getContext());
        CompanyCityDTO locaCity = (CompanyCityDTO) aCache.getAsObject("LOCATION_CITY_ID");
        if (locaCity != null) {
            cityModel = locaCity;
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment");
        // A cached chosen city wins over the location city. When neither exists, cityModel stays
        // null and the toolbar keeps the label set in onViewCreated.
        CompanyCityDTO chooseCity = (CompanyCityDTO) aCache.getAsObject("CHOOSE_CITY");
        if (chooseCity != null) {
            cityModel = chooseCity;
        }
        if (cityModel != null) {
            if (!StringUtil.isEmpty(cityModel.getCityName())) {
                searchToolbarView.setLeftCityBtn(cityModel.getCityName());
                MLog.d("cityModel = " + cityModel.getCityName());
                MLog.d("cityModelID = " + cityModel.getCompanyId());
            } else {
                // A city with an empty name still gets the default label, so the button is never
                // left blank.
                searchToolbarView.setLeftCityBtn("上海");
            }
        }

        // Runs on every resume once views exist, so the sections and data refresh when the user
        // comes back to the page.
        if (isInit) {
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the page becomes visible, but only after views are bound; a visibility
        // change before onCreateView does nothing.
        if (isVisibleToUser && isInit) {
            initView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitleViewVisiable(View.GONE);
        searchToolbarView.setLeftCityBtn(cityName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, view);
        http();
        // Set after injection so later lifecycle calls know the views are bound. A new view needs
        // its grids set up again.
        isInit = true;
        isFirst = true;
        return view;
    }

    private void http() {

    }

    /**
     * Fallback company id sent when cityModel has no non-empty id. A value taken from cityModel
     * stays here for later calls, even if cityModel later lacks an id.
     */
    private String companyId = "61";

    private void initView() {
        // Signed out: shows the login card, hides the history and recent-trade sections and
        // fetches star shops. Signed in: shows the history area and fetches history, which also
        // supplies the star shops. In both cases recent trade stays hidden until a response shows
        // it.
        userInfo = SpringApplication.getUserInfo();
        if (userInfo == null) {
            cardViewLogin.setVisibility(View.VISIBLE);
            parentRecentTrade.setVisibility(View.GONE);
            layoutHistoryShop.setVisibility(View.GONE);
            starTitle.setText("明星旅游顾问");
            httpGetStarShops();
        } else {
            cardViewLogin.setVisibility(View.GONE);
            parentRecentTrade.setVisibility(View.GONE);
            layoutHistoryShop.setVisibility(View.VISIBLE);
            starTitle.setText("明星店铺推荐");
            aroundShop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            httpGetHistoryShop();
        }
        // Built once and added to both grids, so both use the same spacing.
        if (decoration == null) {
            decoration = new DividerDecoration.Builder(mContext)
                    .setHeight(R.dimen.spacing_pad06)
                    .setColorResource(R.color.transparent_color)
                    .build();
        }
        // A new manager on each call, but it is attached only while isFirst is set. Each grid
        // needs its own manager, because a LayoutManager can serve only one RecyclerView.
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 2);

        //明星推荐适配
        if (starAdaviserAdapter == null) {
            // Created once around mShops; later calls reuse it and only the list contents change.
            starAdaviserAdapter = new StarAdaviserAdapter(mContext, mShops);
        }
        // Run once per view. Adding the decoration again would stack another divider on every call.
        // The adapters and their lists are created once as well, so later calls only refill them.
        if (isFirst) {
            recyclerViewMore.setHasFixedSize(true);
            recyclerViewMore.setNestedScrollingEnabled(false);
            recyclerViewMore.addItemDecoration(decoration);
            recyclerViewMore.setLayoutManager(manager1);
            recyclerViewMore.setAdapter(starAdaviserAdapter);
        }
        GridLayoutManager manager2 = new GridLayoutManager(mContext, 2);
        //历史店铺适配
        if (historyAdapter == null) {
            historyAdapter = new HistoryShopAdapter(mContext, mHistoryShops);
        }
        if (isFirst) {
            recyclerViewHistory.setHasFixedSize(true);
            recyclerViewHistory.setNestedScrollingEnabled(false);
            recyclerViewHistory.addItemDecoration(decoration);
            recyclerViewHistory.setLayoutManager(manager2);
            recyclerViewHistory.setAdapter(historyAdapter);
        }
        // From here on, initView only switches sections and reloads data on this view.
        isFirst = false;
    }

    /**
     * 获取明星店铺数据
     */
    private void httpGetStarShops() {

        // Uses cityModel's company id when it is non-empty; otherwise keeps the current companyId,
        // which starts at the default.
        if (cityModel != null) {
            if (!StringUtil.isEmpty(cityModel.getCompanyId())) {
                companyId = cityModel.getCompanyId();
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        // Asks for four shops for the selected company.
        params.put("count", "4");
        homeCase.getStarShops(new DefaultSubscriber<MicoShopInfoDTOList>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onNext(MicoShopInfoDTOList starShops) {
                // A null response hides the star section. A non-null response shows it, but if its
                // inner list is null the previous mShops contents stay on screen.
                if (starShops != null) {
                    parentStar.setVisibility(View.VISIBLE);
                    mStarShops = starShops;
                    List<StarShopDTO> shops = mStarShops.getMicshopInfoDTOList();
                    if (shops != null) {
                        if (mShops != null && mShops.size() > 0) {
                            mShops.clear();
                        }
                        mShops.addAll(shops);
                        starAdaviserAdapter.notifyDataSetChanged();
                    }
                } else {
                    parentStar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors are only logged, so the sections keep whatever they last showed.
                MLog.e(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, params);
    }

    /**
     * 获取历史店铺
     */
    private void httpGetHistoryShop() {
        if (cityModel != null) {
            if (!StringUtil.isEmpty(cityModel.getCompanyId())) {
                companyId = cityModel.getCompanyId();
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // userInfo was read by initView just before this call and is non-null here, because only
        // the signed-in branch calls this method.
        params.put("memberId", userInfo.getMemberId());
        params.put("longitude", aCache.getAsString("LONGITUDE"));
        params.put("latitude", aCache.getAsString("LATITUDE"));
        params.put("companyId", companyId);

        homeCase.getHistoryShop(new DefaultSubscriber<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(Object object) {
                // The response arrives as a fastjson JSONObject and is turned into the typed
                // history DTO by serializing it to text and parsing that again. Any other object
                // type makes the cast throw.
                JSONObject jsonObject = (JSONObject) object;
                MicoShopInfoHistoryDTO historyDTO = JSONObject.parseObject(jsonObject.toJSONString(), MicoShopInfoHistoryDTO.class);
                if (historyDTO == null) {
                    //当历史浏览为空的时候，最近成交不显示
                    layoutHistoryShop.setVisibility(View.VISIBLE);
                    parentRecentTrade.setVisibility(View.GONE);
                    parentStar.setVisibility(View.GONE);
                    recyclerViewHistory.setVisibility(View.GONE);
                    noHistoryView.setVisibility(View.VISIBLE);
                } else {
                    mHistoryDTO = historyDTO;
                    //当历史浏览数据存在的时候，判断成交数据是否存在，存在则进行数据填充显示
                    if (mHistoryDTO.getMicshopForTransactionList() != null && mHistoryDTO.getMicshopForTransactionList().size() != 0) {
                        parentRecentTrade.setVisibility(View.VISIBLE);
                        // Only the first transaction is shown; the recent-trade click reads the
                        // same element again from mHistoryDTO.
                        StarShopDTO starShopDTO = mHistoryDTO.getMicshopForTransactionList().get(0);
                        recentTradeView.setData(starShopDTO);
                    } else {
                        parentRecentTrade.setVisibility(View.GONE);
                    }
                    //判断历史浏览是否存在
                    if (mHistoryDTO.getMicshopForViewList() == null || mHistoryDTO.getMicshopForViewList().size() == 0) {
                        // An absent or empty view list keeps the history area visible but swaps
                        // the grid for the placeholder.
                        layoutHistoryShop.setVisibility(View.VISIBLE);
                        recyclerViewHistory.setVisibility(View.GONE);
                        noHistoryView.setVisibility(View.VISIBLE);
                    } else {
                        if (mHistoryShops != null && mHistoryShops.size() > 0) {
                            mHistoryShops.clear();
                        }
                        recyclerViewHistory.setVisibility(View.VISIBLE);
                        noHistoryView.setVisibility(View.GONE);
                        mHistoryShops.addAll(mHistoryDTO.getMicshopForViewList());
                        historyAdapter.notifyDataSetChanged();
                        layoutHistoryShop.setVisibility(View.VISIBLE);

                    }
                    //明星店铺数据存在时设置为可见并填充
                    if (mHistoryDTO.getMicshopForTopList() != null && mHistoryDTO.getMicshopForTopList().size() != 0) {
                        // For signed-in users the star grid is filled from this top list instead
                        // of the star request; an empty list hides the section.
                        parentStar.setVisibility(View.VISIBLE);
                        if (mShops != null && mShops.size() > 0) {
                            mShops.clear();
                        }
                        mShops.addAll(mHistoryDTO.getMicshopForTopList());
                        starAdaviserAdapter.notifyDataSetChanged();
                    } else {
                        parentStar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, params);
    }

    @OnClick({R.id.btn_login, R.id.tv_more_adviser, R.id.recent_trade_view, R.id.tv_around_shop})
    public void onClick(View view) {
        // Reached through the listeners installed for the four ids in the annotation; any other id
        // falls through with no effect.
        switch (view.getId()) {
            case R.id.btn_login:
                intent = new Intent(getActivity(), LoginActivity.class);
                bundle = new Bundle();
                // Sends the string LoginFragment under the key LoginActivity as the only extra.
                bundle.putString("LoginActivity", "LoginFragment");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_more_adviser:
                // Each value falls back on its own. For example, a cityModel with a name but an
                // empty company id yields postcity=61&city=61&name=<that name>.
                String cityName = "上海";
                String postCity = "61";
                String city = "61";
                if (cityModel != null) {
                    cityName = cityModel.getCityName();
                    postCity = cityModel.getCompanyId();
                    city = cityModel.getCompanyId();
                    if (StringUtil.isEmpty(cityName)) {
                        cityName = "上海";
                    }
                    if (StringUtil.isEmpty(postCity)) {
                        postCity = "61";
                    }
                    if (StringUtil.isEmpty(city)) {
                        city = "61";
                    }
                }
                intent = new Intent(mContext, WebViewActivity.class);
                bundle = new Bundle();
                tipDict = new TipDict();
                tipDict.setIsHied(false);
                tipDict.setIsBack(true);
                // The query values are joined into the URL as they are, without encoding.
                tipDict.setUrl(URLenu.DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/search-store/star-store.html?postcity=" + postCity + "&city=" + city + "&name=" + cityName);
                // The page settings travel as a serialized TipDict under the key
                // BaseWebViewFragment, and WebViewActivity is started from mContext.
                bundle.putSerializable("BaseWebViewFragment", tipDict);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case R.id.recent_trade_view:
                // The card is visible only after a history response with a non-empty transaction
                // list, which sets mHistoryDTO; the current user is read again here, and when
                // signed out memberId is sent empty.
                UserInfoModel mUserInfo = SpringApplication.getUserInfo();
                StarShopDTO starShopDTO = mHistoryDTO.getMicshopForTransactionList().get(0);
                String micshopId = starShopDTO.getMicshopId();
                String memberId = "";
                intent = new Intent(mContext, WebViewActivity.class);
                bundle = new Bundle();
                tipDict = new TipDict();
                tipDict.setIsHied(false);
                tipDict.setIsBack(true);
                // The shop name is set only when the saler name is non-empty; the shop id is
                // always set.
                if (!StringUtil.isEmpty(starShopDTO.getSalerName())) {
                    tipDict.setShopName(starShopDTO.getSalerName());
                }
                tipDict.setShopId(starShopDTO.getMicshopId());
                if (mUserInfo != null) {
                    memberId = mUserInfo.getMemberId();
                }
                tipDict.setUrl(URLenu.DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/home/user-shop.html?shopid=" + micshopId + "&memberId=" + memberId);
                bundle.putSerializable("BaseWebViewFragment", tipDict);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case R.id.tv_around_shop:
                // Assumes the host is a HomeActivity and switches it to page index 1.
                HomeActivity homactivity = (HomeActivity) getActivity();
                homactivity.setCurrentPage(1);
                break;
        }
    }
}
