/*
 * Binds the views of a HomeFragment layout to its fields, wires their click handling, and clears
 * those fields again. inject looks up each view by id through the Finder. If a required view is
 * missing, the lookup fails with the description given. Otherwise the view is cast to the field's
 * type and stored on the target. Five of the views also get a listener that forwards each click to
 * the target's single onClick(View), which tells them apart by view id. reset nulls the same
 * fifteen fields and is paired with inject by HomeFragment.onDestroyView.
 */
package com.melnora.microshop.main.home.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.main.home.view.BrowseStoresView;
import com.melnora.microshop.view.SelectableRoundedImageView;

public class HomeFragment$$ViewInjector {
    /**
     * source is the root view inflated in HomeFragment.onCreateView. target is final so the
     * anonymous listeners below can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
        View view;
        // The description names both the field and the method, so a missing text_address view
        // reports that both bindings failed.
        view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress' and method 'onClick'");
        target.textAddress = (TextView) view;
        // Forwarded clicks reach HomeFragment.onClick, whose switch on the view id opens the city
        // chooser for this view.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // No listener is attached here, so the result is assigned straight to the field without
        // going through the shared view variable.
        target.editSearch = (EditText) finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
        view = finder.findRequiredView(source, R.id.layout_no_login, "field 'layoutNoLogin'");
        target.layoutNoLogin = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.view_browse_stores, "field 'viewBrowseStores'");
        target.viewBrowseStores = (BrowseStoresView) view;
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_has_sale, "field 'textHasSale'");
        target.textHasSale = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_telphone, "field 'tvTelphone'");
        target.tvTelphone = (TextView) view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        // Each cast must match the view type declared in the layout; a mismatch shows up here as a
        // ClassCastException when inject runs.
        target.image = (SelectableRoundedImageView) view;
        view = finder.findRequiredView(source, R.id.text_describe, "field 'textDescribe'");
        target.textDescribe = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_ok_login, "field 'layoutOkLogin'");
        target.layoutOkLogin = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = (NestedScrollView) view;
        view = finder.findRequiredView(source, R.id.scroll_view_mask, "field 'scrollViewMask'");
        target.scrollViewMask = (ImageView) view;
        view = finder.findRequiredView(source, R.id.divider_browse_stores, "field 'dividerBrowseStores'");
        target.dividerBrowseStores = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.divider_trading, "field 'dividerTrading'");
        target.dividerTrading = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.recent_trade_view, "field 'recentTradeView' and method 'onClick'");
        target.recentTradeView = (FrameLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // btn_login, btn_near_shop and btn_star_shop have no fields; they are looked up only to
        // attach the click listener, and the view reference is not kept.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_near_shop, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_star_shop, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the field references are dropped; the listeners set in inject are not removed here, and
     * views without fields need no clearing.
     */
    public static void reset(HomeFragment target) {
        target.textAddress = null;
        target.editSearch = null;
        target.layoutNoLogin = null;
        target.viewBrowseStores = null;
        target.shopName = null;
        target.textHasSale = null;
        target.tvTelphone = null;
        target.image = null;
        target.textDescribe = null;
        target.layoutOkLogin = null;
        target.scrollView = null;
        target.scrollViewMask = null;
        target.dividerBrowseStores = null;
        target.dividerTrading = null;
        target.recentTradeView = null;
    }
}
