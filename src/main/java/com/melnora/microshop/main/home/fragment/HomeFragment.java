/*
 * Shows the home tab: a city label, a search box, and either a login prompt or, for a logged-in
 * user, the most recently traded shop and the recently browsed shops fetched from the server. The
 * current city comes from the cache, first under LOCATION_CITY_ID in onCreate and then under
 * CHOOSE_CITY on every onResume, and supplies the company id used by search, the star-shop page
 * and the history request. Views are bound in onCreateView and released in onDestroyView, and
 * initView, called from onResume and when the tab becomes visible, runs only while isInit marks
 * them as bound. When logged in, initView requests history, and the reply fills the layout through
 * starShopView and BrowseStoresView. Taps open a web page, the login screen, the city chooser or
 * another page of HomeActivity.
 */
package com.melnora.microshop.main.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.melnora.common.cache.ACache;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.URLenu;
import com.melnora.data.entity.home.CompanyCityDTO;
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
import com.melnora.microshop.main.home.activity.CityChooseActivity;
import com.melnora.microshop.main.home.view.BrowseStoresView;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.view.SelectableRoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HomeFragment extends BaseFragment {


    /**
     * Host activity, cast in onCreate; the cast requires the fragment to be hosted by a
     * BaseActivity.
     */
    private BaseActivity activity;
    private ACache aCache;
    /**
     * Company id sent with the history request. It starts as "61" and is replaced only in
     * httpGetHistoryShop, and only when the city has a non-empty company id.
     */
    private String companyId = "61";
    private HomeCase homeCase = new HomeRespository(SpringApplication.getContext());
    /**
     * Current city, or null while neither cache key has held one; each onResume replaces it
     * whenever CHOOSE_CITY is cached.
     */
    private CompanyCityDTO cityModel;
    /**
     * Refreshed on every initView; httpGetHistoryShop reads its member id, so it must be non-null
     * by then.
     */
    private UserInfoModel userInfo;
    /**
     * First entry of the transaction list from a history reply, set only when that list is
     * non-empty; the recent-trade click does nothing while this is null.
     */
    private StarShopDTO starShopDTO;
    /**
     * True while the views are bound, from onViewCreated to onDestroyView. initView and the
     * history reply touch injected views, so they must not run while this is false.
     */
    private boolean isInit;
    @InjectView(R.id.text_address)
    TextView textAddress;
    @InjectView(R.id.edit_search)
    EditText editSearch;
    @InjectView(R.id.layout_no_login)
    LinearLayout layoutNoLogin;
    @InjectView(R.id.view_browse_stores)
    BrowseStoresView viewBrowseStores;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.text_has_sale)
    TextView textHasSale;
    @InjectView(R.id.tv_telphone)
    TextView tvTelphone;
    @InjectView(R.id.image)
    SelectableRoundedImageView image;
    @InjectView(R.id.text_describe)
    TextView textDescribe;
    @InjectView(R.id.layout_ok_login)
    LinearLayout layoutOkLogin;
    @InjectView(R.id.scroll_view)
    NestedScrollView scrollView;
    @InjectView(R.id.scroll_view_mask)
    ImageView scrollViewMask;
    @InjectView(R.id.divider_browse_stores)
    LinearLayout dividerBrowseStores;
    @InjectView(R.id.divider_trading)
    LinearLayout dividerTrading;
    @InjectView(R.id.recent_trade_view)
    FrameLayout recentTradeView;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Arguments are set before the fragment is attached, as setArguments requires.
     */
    public static final HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity is non-null here; the host's title
        // bar is hidden while this tab is created.
        activity = (BaseActivity)getActivity();
        activity.setTitleViewVisiable(View.GONE);
        aCache = ACache.get(SpringApplication.getContext());
        // A cached location city seeds cityModel. Without one it stays null, and the defaults in
        // onClick and httpGetHistoryShop apply.
        CompanyCityDTO locaCity = (CompanyCityDTO)aCache.getAsObject("LOCATION_CITY_ID");
        if(locaCity != null){
            cityModel = locaCity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Fills the @InjectView fields and click listeners through
        // HomeFragment$$ViewInjector.inject; the fields are null until this call.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here so that the onResume following view creation can call initView.
        isInit = true;
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action opens results. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                switch (actionId) {
                    //点击键盘搜索按钮回调
                    case EditorInfo.IME_ACTION_SEARCH:
                        // With no city, the companyId parameter is sent empty.
                        String company = "";
                        if(cityModel != null){
                            company = cityModel.getCompanyId();
                        }
                        String content = v.getText().toString();
                        Intent intent = new Intent(mContext,WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        TipDict tipDict = new TipDict();
                        tipDict.setIsHied(false);
                        tipDict.setIsBack(true);
                        // The keyword goes into the query URL-encoded, the company id as it is. For
                        // example, "a&b" with company "12" gives
                        // ...store-list.html?name=a%26b&companyId=12&app=2.
                        tipDict.setUrl(URLenu.DEFAULT_M_URL.getName()+"/micro-shop-resource/shop/search-store/store-list.html?name="
                                + Uri.encode(content)+"&companyId="+company+"&app=2");
                        bundle.putSerializable("BaseWebViewFragment", tipDict);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("onScrollChange","scrollX=="+scrollX+"  scrollY=="+scrollY+ "  oldScrollX=="+oldScrollX+ "  oldScrollY=="+oldScrollY);
                // The mask shows whenever the content is scrolled away from the top: at scrollY 40
                // it is visible, and back at 0 it is gone.
                if (scrollY == 0){
                    scrollViewMask.setVisibility(View.GONE);
                }else {
                    scrollViewMask.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Picks the layout from the login state on every call, so a login or logout made elsewhere
     * shows on the next resume or tab switch. Only the logged-in branch hits the network. It needs
     * bound views, hence the isInit guards at its callers.
     */
    private void initView(){
        userInfo = SpringApplication.getUserInfo();
        if(userInfo == null){
            layoutNoLogin.setVisibility(View.VISIBLE);
            layoutOkLogin.setVisibility(View.GONE);
        }else {
            layoutNoLogin.setVisibility(View.GONE);
            layoutOkLogin.setVisibility(View.VISIBLE);
            httpGetHistoryShop();
        }
    }

    /**
     * Null hides the recent-trade card and its divider. Otherwise each text row is shown only when
     * its value is non-empty.
     */
    private void starShopView(StarShopDTO dto){
        if(dto == null){
            dividerTrading.setVisibility(View.GONE);
            recentTradeView.setVisibility(View.GONE);
        }else {
            dividerTrading.setVisibility(View.VISIBLE);
            recentTradeView.setVisibility(View.VISIBLE);
            // The placeholder and the error image are both the head portrait. The custom target
            // puts the loaded drawable straight into image in onResourceReady.
            Glide.with(mContext)
                    .load(dto.getUrl())
                    .placeholder(R.drawable.ic_head_portrait)
                    .error(R.drawable.ic_head_portrait)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(image) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            image.setImageDrawable(resource);
                        }
                    });
            shopName.setText(dto.getShopName());

            if(StringUtil.isEmpty(dto.getSalerName())){
                textHasSale.setVisibility(View.GONE);
            }else {
                textHasSale.setVisibility(View.VISIBLE);
                textHasSale.setText("顾问 " + dto.getSalerName());
            }
            // Mobile takes precedence over tel. A tel holding several numbers separated by | shows
            // only the first, so "021-1|021-2" shows "021-1".
            if(StringUtil.isEmpty(dto.getMobile())){
                if(StringUtil.isEmpty(dto.getTel())){
                    tvTelphone.setVisibility(View.GONE);
                }else {
                    String phone = dto.getTel();
                    if(phone.contains("|")){
                        phone = phone.split("\\|")[0];
                    }
                    tvTelphone.setVisibility(View.VISIBLE);
                    tvTelphone.setText(phone);
                }
            }else {
                tvTelphone.setVisibility(View.VISIBLE);
                tvTelphone.setText(dto.getMobile());
            }
            if(StringUtil.isEmpty(dto.getProductName())){
                textDescribe.setVisibility(View.GONE);
            }else {
                textDescribe.setVisibility(View.VISIBLE);
                textDescribe.setText("交易产品:" + dto.getProductName());
            }
        }
    }


    /**
     * One handler for five ids; the listeners set by the injector route every click here.
     */
    @OnClick({R.id.btn_login, R.id.btn_star_shop, R.id.btn_near_shop, R.id.recent_trade_view,R.id.text_address})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login: //登录
                intent = new Intent(mContext,LoginActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.recent_trade_view:
                // 最近成交门店
                UserInfoModel mUserInfo = SpringApplication.getUserInfo();
                // Does nothing until a history reply has supplied a shop.
                if(starShopDTO != null){
                    String micshopId = starShopDTO.getMicshopId();
                    intent = new Intent(mContext,WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    TipDict tipDict = new TipDict();
                    tipDict.setIsHied(false);
                    tipDict.setIsBack(true);
                    // The saler name, when present, is passed as the page's shop name; when it is
                    // empty, TipDict's shop name is left unset.
                    if(!StringUtil.isEmpty(starShopDTO.getSalerName())){
                        tipDict.setShopName(starShopDTO.getSalerName());
                    }
                    tipDict.setShopId(starShopDTO.getMicshopId());
                    String memberId = "";
                    // A logged-out user gets an empty memberId parameter.
                    if(mUserInfo != null){
                        memberId = mUserInfo.getMemberId();
                    }
                    tipDict.setUrl(URLenu.DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/home/user-shop.html?shopid="
                            + micshopId +"&memberId="+memberId+"&app=2");
                    bundle.putSerializable("BaseWebViewFragment", tipDict);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.text_address:  //城市选择
                intent = new Intent(mContext,CityChooseActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.btn_near_shop: //附近门店
                // Switches the host to its page at index 1; the cast requires the host to be a
                // HomeActivity.
                HomeActivity homeActivity = (HomeActivity)getActivity();
                homeActivity.setCurrentPage(1);
                break;
            case R.id.btn_star_shop: //星级门店
                // "上海" and "61" are the defaults when there is no city, and each one separately
                // replaces an empty value from the city. A city with a name but an empty company
                // id keeps its name and sends 61 for both postcity and city.
                String name = "上海";
                String postcity = "61";
                String city = "61";
                if(cityModel != null){
                    name = cityModel.getCityName();
                    postcity = cityModel.getCompanyId();
                    city = cityModel.getCompanyId();
                    if(StringUtil.isEmpty(name)){
                        name = "上海";
                    }
                    if(StringUtil.isEmpty(postcity)){
                        postcity = "61";
                    }
                    if(StringUtil.isEmpty(city)){
                        city = "61";
                    }
                }
                intent = new Intent(mContext,WebViewActivity.class);
                Bundle bundle = new Bundle();
                TipDict tipDict = new TipDict();
                tipDict.setIsHied(false);
                tipDict.setIsBack(true);
                // postcity and city always carry the same value.
                tipDict.setUrl(URLenu.DEFAULT_M_URL.getName() +"/micro-shop-resource/shop/search-store/star-store.html?postcity="
                        + postcity + "&city="+city+"&name="+name+"&app=2");
                bundle.putSerializable("BaseWebViewFragment", tipDict);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }

    }


    /**
     * Called only from initView's logged-in branch, so userInfo is non-null here.
     */
    private void httpGetHistoryShop(){
        // companyId keeps its previous value when the city has none.
        if(cityModel != null){
            if(!StringUtil.isEmpty(cityModel.getCompanyId())){
                companyId = cityModel.getCompanyId();
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", userInfo.getMemberId());
        // The coordinates are whatever is stored in the cache under these keys.
        params.put("longitude", aCache.getAsString("LONGITUDE"));
        params.put("latitude", aCache.getAsString("LATITUDE"));
        params.put("companyId", companyId);
        homeCase.getHistoryShop(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // A reply that arrives after the view is gone has nothing to fill.
                        if (!isInit) {
                            return;
                        }
                        // The reply is serialized again and parsed into MicoShopInfoHistoryDTO. A
                        // null result hides the whole logged-in block.
                        JSONObject result = (JSONObject)o;
                        MicoShopInfoHistoryDTO desDTO = JSONObject.parseObject(result.toJSONString(),MicoShopInfoHistoryDTO.class);
                        if(desDTO == null){
                            layoutOkLogin.setVisibility(View.GONE);
                        }else {
                            // Only the first transaction shop is shown; an empty or missing list
                            // hides the card.
                            if(desDTO.getMicshopForTransactionList() != null && desDTO.getMicshopForTransactionList().size() != 0){
                                starShopDTO = desDTO.getMicshopForTransactionList().get(0);
                                starShopView(starShopDTO);
                            }else {
                                starShopView(null);
                            }
                            // The browsed shops go to BrowseStoresView as a whole list. An empty
                            // or missing list hides it along with its divider.
                            if(desDTO.getMicshopForViewList() != null && desDTO.getMicshopForViewList().size() != 0){
                                viewBrowseStores.setVisibility(View.VISIBLE);
                                dividerBrowseStores.setVisibility(View.VISIBLE);
                                viewBrowseStores.setDataView(desDTO.getMicshopForViewList());
                            }else {
                                viewBrowseStores.setVisibility(View.GONE);
                                dividerBrowseStores.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Errors go to DefaultSubscriber, and the views keep whatever they last
                    // showed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                },
                params);
    }


    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("HomeFragment");
        // A city cached under CHOOSE_CITY takes over from the location city on every resume.
        CompanyCityDTO chooser = (CompanyCityDTO)aCache.getAsObject("CHOOSE_CITY");
        if(chooser != null){
            cityModel = chooser;
        }
        // With no city, the label keeps the text it already has; a city without a name shows 上海.
        if(cityModel != null){
            if(!StringUtil.isEmpty(cityModel.getCityName()) ){
                textAddress.setText(cityModel.getCityName());
            }else {
                textAddress.setText("上海");
            }

        }
        // Guarded so that a resume without bound views does not touch them.
        if (isInit) {
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("HomeFragment");
    }

    /**
     * A pager may call this before the view exists; isInit keeps initView from running then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInit) {
            initView();
        }
    }

    /**
     * Back presses are not handled by this fragment.
     */
    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a history reply still in flight, or a later visibility change, no longer
        // touches the views that reset has nulled.
        ButterKnife.reset(this);
        isInit = false;
    }
}
