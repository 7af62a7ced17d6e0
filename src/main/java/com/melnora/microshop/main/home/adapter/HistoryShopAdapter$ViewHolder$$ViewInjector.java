/*
 * Connects a starred-shop row holder to its four views: inject finds each required view by id
 * through ButterKnife's finder, casting the image to SelectableRoundedImageView and the name,
 * seller label and divider to TextView, and reset clears all four fields to null.
 */
package com.melnora.microshop.main.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.view.SelectableRoundedImageView;

public class HistoryShopAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HistoryShopAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (SelectableRoundedImageView) view;
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = (TextView) view;
        view = finder.findRequiredView(source, R.id.has_sale, "field 'hasSales'");
        target.hasSales = (TextView) view;
        // The cast requires the layout's divider view to be a TextView or a subclass of it.
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = (TextView) view;
    }

    public static void reset(HistoryShopAdapter.ViewHolder target) {
        target.image = null;
        target.shopName = null;
        target.hasSales = null;
        target.divider = null;
    }
}
