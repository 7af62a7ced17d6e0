/*
 * Binds the city_name TextView of a HistoryCityView.ViewHolder: inject finds it in source through
 * the ButterKnife finder, which requires it to exist, and reset clears the field.
 */
package com.melnora.microshop.view.sortview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class HistoryCityView$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryCityView.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_name, "field 'cityName'");
    target.cityName = (TextView) view;
  }

  public static void reset(HistoryCityView.ViewHolder target) {
    target.cityName = null;
  }
}
