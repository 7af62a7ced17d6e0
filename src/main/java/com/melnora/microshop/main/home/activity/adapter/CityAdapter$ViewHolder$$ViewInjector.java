/*
 * Binds the three views of a city row holder. inject finds each required view by id in the source
 * through ButterKnife's finder, casts it to the field's type and stores it on the holder. reset
 * sets all three fields back to null so the holder no longer refers to the views.
 */
package com.melnora.microshop.main.home.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.main.home.view.HistoryTagView;

public class CityAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CityAdapter.ViewHolder target, Object source) {
        View view;
        // findRequiredView takes the id plus a field description used in its error when the view
        // is absent; the cast after each call relies on the layout's view having the field's type.
        view = finder.findRequiredView(source, R.id.text_city_name, "field 'textCityName'");
        target.textCityName = (TextView) view;
        view = finder.findRequiredView(source, R.id.history_choose, "field 'historyLayout'");
        target.historyLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.history_tag_view, "field 'tagView'");
        target.tagView = (HistoryTagView) view;
    }

    public static void reset(CityAdapter.ViewHolder target) {
        target.textCityName = null;
        target.historyLayout = null;
        target.tagView = null;
    }
}
