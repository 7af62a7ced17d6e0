/*
 * A search title bar that inflates the search toolbar layout into itself and binds its children
 * with ButterKnife as soon as it is built. The city button opens the city chooser screen. The
 * right-hand text builds a store-search page address from the typed text and the company id of the
 * cached chosen city, then opens that page in WebViewActivity. Host screens change the city
 * button's text and visibility through the public setters, and can read the bound views through
 * the getters.
 */
package com.melnora.microshop.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnora.common.cache.ACache;
import com.melnora.data.URLenu;
import com.melnora.data.entity.home.CompanyCityDTO;
import com.melnora.microshop.R;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.activity.CityChooseActivity;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.util.MToast;

public class BaseSearchToolbarView extends LinearLayout {
    private LayoutInflater mInflater;
    private Context mContext;
    @InjectView(R.id.left_city_btn)
    TextView leftCityBtn;
    @InjectView(R.id.htb_content_line)
    RelativeLayout htbContentLine;
    @InjectView(R.id.title_bar_line_id)
    RelativeLayout titleBarLineId;
    @InjectView(R.id.et_search)
    ClearEditText etSearch;
    /**
     * Reused by every click; each branch assigns a new Intent before starting it.
     */
    private Intent intent;
    private TipDict tipDict;
    /**
     * Created lazily on the first search click, then kept for later clicks.
     */
    private ACache aCache;

    public BaseSearchToolbarView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Each constructor ends with initView, so the injected fields are non-null before any
        // setter or getter runs.
        initView();
    }

    public BaseSearchToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
    }

    public BaseSearchToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
    }

    @TargetApi(21)
    public BaseSearchToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view and returns this
     * view, so ButterKnife searches this view's own children.
     */
    public void initView() {
        View view = mInflater.inflate(R.layout.include_search_toolbar, this);
        ButterKnife.inject(this, view);
    }

    @OnClick({R.id.left_city_btn, R.id.htb_right_text, R.id.htb_content_line})
    public void setListener(View view) {
        Bundle bundle = new Bundle();
        String content = "";
        // companyId stays empty when no city is cached, so the address then ends in "&companyId=".
        String companyId = "";
        switch (view.getId()) {
            case R.id.left_city_btn:
                intent = new Intent(mContext, CityChooseActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.htb_right_text:
                if (aCache == null) {
                    aCache = ACache.get(SpringApplication.getContext());
                }
                // Reads the city stored under "CHOOSE_CITY"; the cast assumes the cached object is
                // a CompanyCityDTO.
                CompanyCityDTO companyCityDTO = (CompanyCityDTO) aCache.getAsObject("CHOOSE_CITY");
                if (companyCityDTO != null) {
                    companyId = companyCityDTO.getCompanyId();
                }
                // The typed text goes into the name parameter URL-encoded.
                content = etSearch.getText().toString();
                intent = new Intent(mContext, WebViewActivity.class);
                bundle = new Bundle();
                tipDict = new TipDict();
                tipDict.setIsHied(false);
                tipDict.setIsBack(true);
                // For example, typing "a b" gives name=a%20b, because Uri.encode escapes the
                // space; companyId is appended without encoding.
                tipDict.setUrl(URLenu.DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/search-store/store-list.html?name=" + Uri.encode(content) + "&companyId=" + companyId);
                // putSerializable requires TipDict to be Serializable, because it is copied into
                // the Intent extras.
                bundle.putSerializable("BaseWebViewFragment", tipDict);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
        }
    }

    private void initMessage() {
        MToast.showToast(mContext, "msg");
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    public TextView getLeftCityBtn() {
        return leftCityBtn;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftCityVisibility(int mode) {
        leftCityBtn.setVisibility(mode);
    }

    /**
     * Changes only the button's label, not the view itself.
     */
    public void setLeftCityBtn(String text) {
        leftCityBtn.setText(text);
    }

    public RelativeLayout getHtbContentLine() {
        return htbContentLine;
    }

    public ClearEditText getEtSearch() {
        return etSearch;
    }
}
