/*
 * Connects a nearby-shop row holder to its six views. inject looks up each required view by id in
 * the source through ButterKnife's finder, casts the navigation area to FrameLayout and the three
 * labels to TextView, and stores the two divider lines as plain views. reset sets all six fields
 * back to null so the holder lets go of them.
 */
package com.melnora.microshop.main.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class AroundLocationAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AroundLocationAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.navigation_to, "field 'navigationTo'");
        target.navigationTo = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.shop_name, "field 'tvShopName'");
        target.tvShopName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.distance_info, "field 'tvDistance'");
        target.tvDistance = (TextView) view;
        // The two dividers are stored as View with no cast, so any view type under these ids fits.
        view = finder.findRequiredView(source, R.id.divider_top_line, "field 'topLine'");
        target.topLine = view;
        view = finder.findRequiredView(source, R.id.divider_bottom_line, "field 'bottomLine'");
        target.bottomLine = view;
    }

    public static void reset(AroundLocationAdapter.ViewHolder target) {
        target.navigationTo = null;
        target.tvShopName = null;
        target.tvAddress = null;
        target.tvDistance = null;
        target.topLine = null;
        target.bottomLine = null;
    }
}
