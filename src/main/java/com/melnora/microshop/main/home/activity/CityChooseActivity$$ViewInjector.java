/*
 * Binds the five view fields of CityChooseActivity to views found by layout id and clears them
 * again. inject has to run after the layout is set, as each lookup is required.
 */
package com.melnora.microshop.main.home.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.view.sortview.SideView;

public class CityChooseActivity$$ViewInjector {
  /**
   * A missing id makes the required lookup fail, and a view of another type fails its cast.
   */
  public static void inject(ButterKnife.Finder finder, final CityChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_city, "field 'listCity'");
    target.listCity = (ListView) view;
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = (TextView) view;
    view = finder.findRequiredView(source, R.id.sideView, "field 'sideView'");
    target.sideView = (SideView) view;
    view = finder.findRequiredView(source, R.id.currentCityName, "field 'currentCityName'");
    target.currentCityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.prompt, "field 'prompt'");
    target.prompt = (TextView) view;
  }

  /**
   * Nulls each field that inject set.
   */
  public static void reset(CityChooseActivity target) {
    target.listCity = null;
    target.dialog = null;
    target.sideView = null;
    target.currentCityName = null;
    target.prompt = null;
  }
}
