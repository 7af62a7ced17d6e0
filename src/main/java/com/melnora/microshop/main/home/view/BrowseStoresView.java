package com.melnora.microshop.main.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.melnora.data.entity.home.StarShopDTO;
import com.melnora.microshop.main.home.adapter.HistoryShopAdapter;

import java.util.List;

/**
 * The member's recently browsed shops on the home page, one row each (at most three, as
 * HistoryShopAdapter shows them); tapping a row opens that shop's page.
 */
public class BrowseStoresView extends RecyclerView {

    public BrowseStoresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
    }

    public void setDataView(List<StarShopDTO> shops) {
        setAdapter(new HistoryShopAdapter(getContext(), shops));
    }
}
