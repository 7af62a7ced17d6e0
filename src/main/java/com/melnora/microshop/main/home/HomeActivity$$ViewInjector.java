/*
 * Binds the six view fields of HomeActivity to views found by layout id, and clears them again.
 * inject has to run after the layout is set, since every lookup is required.
 */
package com.melnora.microshop.main.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.view.NoScollViewPager;

public class HomeActivity$$ViewInjector {
  /**
   * Each id is looked up in source and cast to its field's type, so a missing view makes the
   * required lookup fail and a view of another type makes the cast fail.
   */
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (NoScollViewPager) view;
    view = finder.findRequiredView(source, R.id.rb_home, "field 'rbHome'");
    target.rbHome = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_around, "field 'rbAround'");
    target.rbAround = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_order, "field 'rbOrder'");
    target.rbOrder = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_mine, "field 'rbMine'");
    target.rbMine = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.main_radio, "field 'mainRadio'");
    target.mainRadio = (RadioGroup) view;
  }

  /**
   * Nulls every field that inject set.
   */
  public static void reset(HomeActivity target) {
    target.viewPager = null;
    target.rbHome = null;
    target.rbAround = null;
    target.rbOrder = null;
    target.rbMine = null;
    target.mainRadio = null;
  }
}
