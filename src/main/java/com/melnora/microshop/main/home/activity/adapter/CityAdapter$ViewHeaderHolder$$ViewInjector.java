/*
 * Connects the city section header holder to its layout: inject looks up the required title view
 * in the source through the ButterKnife finder and stores it on the holder, and reset clears that
 * field again.
 */
package com.melnora.microshop.main.home.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class CityAdapter$ViewHeaderHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CityAdapter.ViewHeaderHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'textName'");
        target.textName = (TextView) view;
    }

    public static void reset(CityAdapter.ViewHeaderHolder target) {
        target.textName = null;
    }
}
