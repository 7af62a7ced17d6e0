/*
 * Shows a city picker with the located city at the top, an optional header of up to three recent
 * cities, and a list grouped by pinyin first letter. A side letter bar jumps through the list.
 * onCreate reads the cached location, builds the views and adapter, then requests the city data.
 * The response is copied, sorted and grouped for the adapter, and resetCityData also fills the
 * letter-to-row map the side bar uses. A tap on a list or history city, or on the located city
 * when one is cached, stores it as chosen and in the history; each of these taps closes the
 * screen.
 */
package com.melnora.microshop.main.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.melnora.common.cache.ACache;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.entity.home.CityResetedDTO;
import com.melnora.data.entity.home.CitysAndHistoryDTO;
import com.melnora.data.entity.home.CompanyCityDTO;
import com.melnora.data.entity.home.CompanyCityDTOList;
import com.melnora.domain.interactor.HomeCase;
import com.melnora.domain.respository.HomeRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.app.statistical.StatisticalAgent;
import com.melnora.microshop.main.home.activity.adapter.CityAdapter;
import com.melnora.microshop.main.home.view.HistoryTagView;
import com.melnora.microshop.util.MToast;
import com.melnora.microshop.view.sortview.SideView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CityChooseActivity extends BaseActivity {
    @InjectView(R.id.list_city)
    ListView listCity;
    @InjectView(R.id.dialog)
    TextView dialog;
    @InjectView(R.id.sideView)
    SideView sideView;
    @InjectView(R.id.currentCityName)
    TextView currentCityName;
    @InjectView(R.id.prompt)
    TextView prompt;

    /**
     * Group being filled by resetCityData. It stays on the instance between calls and is null
     * before the first group opens.
     */
    private List<CompanyCityDTO> citys;
    private List<CompanyCityDTO> mCitys = new ArrayList<CompanyCityDTO>();
    private CityAdapter cityAdapter;
    /**
     * Group header being built; paired with citys.
     */
    private CityResetedDTO cityResetedDTO1;
    private PinyinComparator comparator;
    private ACache aCache;
    private String cityName;
    /**
     * First letters that already opened a group; it only grows during the activity's life.
     */
    private List<String> mChar = new ArrayList<String>();
    /**
     * Recent-city history from the cache, stored oldest first; addHeaderHistoryView reverses it
     * for display.
     */
    private ArrayList<CompanyCityDTO> cityList;
    private HomeCase homeCase = new HomeRespository(SpringApplication.getContext());
    /**
     * Maps a first letter to the list row where its group begins, not counting the history header;
     * resetCityData fills it.
     */
    private HashMap<String, Integer> hashMap;
    /**
     * Cached located city; when it is null, a tap on the located name only closes the screen.
     */
    private CompanyCityDTO mLocationCity;
    private CitysAndHistoryDTO mCitysAndHistoryDTO;
    private HistoryTagView tagView;
    private StatisticalAgent agent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_city_choose);
        ButterKnife.inject(this);
        aCache = ACache.get(SpringApplication.getContext());
        // 显示标题栏
        baseActivity.setTitleViewVisiable(View.VISIBLE);
        baseActivity.setCenterText("选择出发地");
        // 隐藏右侧按钮
        baseActivity.setRightVisiable(View.GONE);
        cityName = aCache.getAsString("LOCATION_CITY");
        agent = StatisticalAgent.init(this);
        agent.setNowPageName("City_Choose_Page");
        agent.onPageStart(this);

        // getCompanyId runs before initView so the click handler set there sees mLocationCity.
        // initView runs before http because the response needs comparator and cityAdapter.
        getCompanyId();
        initView();
        http();

    }

    private void getCompanyId() {
        mLocationCity = (CompanyCityDTO) aCache.getAsObject("LOCATION_CITY_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        // With no cached city name, the name view is hidden and a prompt shows instead.
        if (!StringUtil.isEmpty(cityName)) {
            currentCityName.setVisibility(View.VISIBLE);
            prompt.setVisibility(View.GONE);
            currentCityName.setText(cityName);
        } else {
            currentCityName.setVisibility(View.GONE);
            prompt.setVisibility(View.VISIBLE);
            currentCityName.setText("上海");
        }


        sideView.setTextView(dialog);
        comparator = new PinyinComparator();//排序
        cityAdapter = new CityAdapter(this);
        // The history header is added before setAdapter, as older ListView versions require. It
        // takes row 0 of the list.
        addHeaderHistoryView();
        listCity.setAdapter(cityAdapter);
        initEvent();
    }

    private void addHeaderHistoryView() {
        cityList = (ArrayList<CompanyCityDTO>) aCache.getAsObject("CITY_LIST");
        if (cityList != null && cityList.size() > 0) {
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(CityChooseActivity.this).inflate(R.layout.item_city_history, null);
            tagView = (HistoryTagView) headerView.findViewById(R.id.history_tag_view);
            // Reverses in place so the newest choice, which setHistoryData appends last, shows
            // first.
            Collections.reverse(cityList);
            tagView.setTags(cityList);
            tagView.setOnTagViewClickListener(new HistoryTagView.TagViewClickListener() {
                @Override
                public void tagViewClick(CompanyCityDTO model) {
                    setHistoryData(model);
                    finish();
                }
            });
            listCity.addHeaderView(headerView);
        }
    }


    private void initEvent() {
        sideView.setOnTouchingLetterChangedListener(new SideView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Lower-casing leaves "定位" and "历史" unchanged, and both jump to row 0.
                s = s.toLowerCase();
                //这里0是我headerView的个数
                if (s.equals("定位") || s.equals("历史")) {
                    // From Lollipop on, the row is placed 10 pixels below the top; older versions
                    // use setSelection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        listCity.setSelectionFromTop(0, 10);
                    } else {
                        listCity.setSelection(0);// 滚动到第一行
                    }
                }

                if (hashMap != null) {
                    if (hashMap.containsKey(s)) {
                        int position = hashMap.get(s);
                        //加上cityList是因为cityList的布局与citylist的布局叠加了
                        if (cityList != null && cityList.size() != 0) {
                            // The history header takes row 0, so a group row shifts down by one
                            // whenever that header was added.
                            position = position + 1;
                        }
                        if (position != -1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                listCity.setSelectionFromTop(position, 10);
                            } else {
                                listCity.setSelection(position);
                            }

                        }
                    }
                }
            }
        });
        cityAdapter.setOnItemCityDataClick(new CityAdapter.OnItemCityDataClick() {
            @Override
            public void onClick(CompanyCityDTO model) {
                setHistoryData(model);
                finish();

            }
        });
        currentCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocationCity != null) {
                    aCache.put("CHOOSE_CITY", mLocationCity);
                    setHistoryData(mLocationCity);
                }
                finish();

            }
        });
    }

    private void setHistoryData(CompanyCityDTO model) {
        // Saves model as the chosen city, then moves it to the end of the history, which holds at
        // most three cities.
        aCache.put("CHOOSE_CITY", model);
        cityList = (ArrayList<CompanyCityDTO>) aCache.getAsObject("CITY_LIST");
        if (cityList == null) {
            cityList = new ArrayList<>();
        }
        for (CompanyCityDTO citysModel : cityList) {
            // A city already in the history, matched by name, is removed first so it is not listed
            // twice. Breaking right after the remove stops iterating over the list that was just
            // changed.
            if (citysModel.getCityName().equals(model.getCityName())) {
                cityList.remove(citysModel);
                break;
            }
        }
        cityList.add(model);
        // Trims the oldest entry: history [A, B, C] plus D becomes [A, B, C, D] and then [B, C,
        // D], while choosing B again gives [A, C, B].
        if (cityList.size() > 3) {
            cityList.remove(0);
        }
        aCache.put("CITY_LIST", cityList);
    }

    //调用协议
    private void http() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("companyId", "");
        homeCase.getCitysData(new DefaultSubscriber<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                baseActivity.showProgress(null);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                baseActivity.dismissProgressDialog();
                MToast.showToast(CityChooseActivity.this, e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                // The response is turned back into JSON text and parsed into CompanyCityDTOList; a
                // null result or null list leaves the adapter unchanged.
                CompanyCityDTOList cityData = JSONObject.parseObject(((JSONObject) object).toJSONString(), CompanyCityDTOList.class);
                if (cityData != null) {
                    List<CompanyCityDTO> companyCityDTOList = cityData.getCompanyCityDTOList();
                    if (companyCityDTOList != null) {
                        // 把没有排序的城市信息转换成新的集合对象集合
                        List<CompanyCityDTO> newCitys = initData(companyCityDTOList);

                        // 根据a-z进行排序源数据，接下来就是获取数据的过程
                        Collections.sort(newCitys, comparator);

                        // Each response replaces the previous cities instead of merging with them.
                        if (mCitys != null && mCitys.size() > 0) {
                            mCitys.clear();
                        }
                        mCitys.addAll(newCitys);
                        if (mCitys != null && mCitys.size() > 0) {
                            for (CompanyCityDTO mCompanyCityDTO : mCitys) {
                                // Drops the first city whose company id is "182". The break right
                                // after the remove keeps the loop from going on over the changed
                                // list.
                                if ("182".equals(mCompanyCityDTO.getCompanyId())) {
                                    mCitys.remove(mCompanyCityDTO);
                                    break;
                                }
                            }
                        }
                        // 获取的集合数据
                        mCitysAndHistoryDTO = resetCityData(mCitys);
                        // 设置显示adapter
                        cityAdapter.setDatas(mCitysAndHistoryDTO);

                    }
                }
            }
        }, params);
    }


    /**
     * 把没有排序的城市信息转换成新的集合对象集合
     * <高速列表实现思路>
     * 城市排序的关键算法：（以标准全拼为例）
     * 1）得到每个城市的首字母，并存入新的集合citys中；
     * 2）把上述集合citys按首字母A-Z进行排序
     */
    private List<CompanyCityDTO> initData(List<CompanyCityDTO> companyCityDTOList) {
        List<CompanyCityDTO> citys = new ArrayList<CompanyCityDTO>();
        for (CompanyCityDTO companyCityDTO : companyCityDTOList) {
            CompanyCityDTO newCityModel = new CompanyCityDTO();
            newCityModel.setCityName(companyCityDTO.getCityName());
            newCityModel.setCompanyId(companyCityDTO.getCompanyId());
            // The first letter is the first pinyin character, so each city needs a non-empty
            // pinyin or substring throws.
            newCityModel.setFirstAlpha(companyCityDTO.getCityPinyin().substring(0, 1));
            newCityModel.setCityPinyin(companyCityDTO.getCityPinyin());
            citys.add(newCityModel);
        }
        return citys;
    }

    /**
     * 把新的集合对象集合按照city_pinyin进行分类归纳
     */
    private CitysAndHistoryDTO resetCityData(List<CompanyCityDTO> newCitys) {
        int j = -1;
        List<CityResetedDTO> mResetCity = new ArrayList<CityResetedDTO>();
        hashMap = new HashMap<String, Integer>();
        for (int i = 0; i < newCitys.size(); i++) {
            // Because the input is sorted by first letter, each letter forms one run, so an unseen
            // letter marks the start of a new group.
            if (mChar.contains(newCitys.get(i).getFirstAlpha())) {
                // 容器里面已经包括了该首字母就不再存储了
            } else {
                // Closes the previous group before starting the next. On the first call citys is
                // still null when the first letter appears, so nothing is added then.
                if (citys != null && citys.size() >= 0) {
                    cityResetedDTO1.setCitys(citys);
                    mResetCity.add(cityResetedDTO1);
                }
                j++;
                // The row is i + j: the cities before this one plus one row for each earlier
                // group. Sorted [anqing, baoding, beijing, chengdu] gives a at 0, b at 2 and c at
                // 5.
                hashMap.put(newCitys.get(i).getFirstAlpha(), i + j);
                mChar.add(newCitys.get(i).getFirstAlpha());
                cityResetedDTO1 = new CityResetedDTO();
                cityResetedDTO1.setFirstAlpha(newCitys.get(i).getFirstAlpha());
                citys = new ArrayList<CompanyCityDTO>();
            }
            citys.add(newCitys.get(i));
        }
        // Closes the last group. With no city at all there is none (cityResetedDTO1 is still null
        // on the first call), and the list stays empty.
        if (cityResetedDTO1 != null) {
            cityResetedDTO1.setCitys(citys);
            mResetCity.add(cityResetedDTO1);
        }
        CitysAndHistoryDTO citysAndHistoryDTO = new CitysAndHistoryDTO();
        citysAndHistoryDTO.setCitys(mResetCity);
        return citysAndHistoryDTO;
    }
    /**
     * 排序比较器 根据city_pinyin进行排序
     */
    public class PinyinComparator implements Comparator<CompanyCityDTO> {
        @Override
        public int compare(CompanyCityDTO model1, CompanyCityDTO model2) {
            // Two "#" letters compare equal, so Collections.sort, being stable, keeps their
            // incoming order.
            if (model1.getFirstAlpha().equals("#") && model2.getFirstAlpha().equals("#")) {
                return 0;
            } else if (!model1.getFirstAlpha().equals(model2.getFirstAlpha())) {
                // Different letters compare by String order, where "#" comes before both upper-
                // and lower-case letters.
                return model1.getFirstAlpha().compareTo(model2.getFirstAlpha());
            } else {// 首字母相同，按city_pinyin排序
                return model1.getCityPinyin().compareTo(model2.getCityPinyin());
            }
        }
    }
}
