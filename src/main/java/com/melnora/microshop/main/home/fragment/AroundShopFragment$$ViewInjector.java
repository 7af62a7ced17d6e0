/*
 * Wires AroundShopFragment to its layout: it stores the refresh icon, the shop list, the address
 * text and the refresh layout in the fragment's fields. It also sends taps on the icon to the
 * fragment's onClick.
 */
package com.melnora.microshop.main.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.melnora.microshop.R;

public class AroundShopFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AroundShopFragment target, Object source) {
    View view;
    // The refresh icon is both stored and given a listener, and every tap on it is passed to
    // target.onClick with the tapped view.
    view = finder.findRequiredView(source, R.id.change_location, "field 'changeLocation' and method 'onClick'");
    target.changeLocation = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_location, "field 'recyclerViewLocation'");
    target.recyclerViewLocation = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (MaterialRefreshLayout) view;
  }

  /**
   * Only the field references are cleared; the click listener set during inject stays on the view.
   */
  public static void reset(AroundShopFragment target) {
    target.changeLocation = null;
    target.recyclerViewLocation = null;
    target.tvLocation = null;
    target.mRefreshView = null;
  }
}
