/*
 * Binds the views of a HomeFragment_2 layout into the fragment's fields and sends their clicks to
 * its onClick. inject looks up each id in source through the finder, casts the view to the field's
 * type, and for four ids installs a listener that forwards the clicked view to target.onClick,
 * which then switches on the view id. reset nulls every field that inject assigned, so the two
 * calls bracket one view lifetime.
 */
package com.melnora.microshop.main.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.main.home.view.RecentTradeView;
import com.melnora.microshop.view.BaseSearchToolbarView;

public class HomeFragment_2$$ViewInjector {
  /**
   * Each lookup passes a description that names the field or method in the error findRequiredView
   * raises when the id is absent from the layout; a view of another class makes the cast throw
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment_2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_more_adviser, "field 'recyclerViewMore'");
    target.recyclerViewMore = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.search_toolbar, "field 'searchToolbarView'");
    target.searchToolbarView = (BaseSearchToolbarView) view;
    view = finder.findRequiredView(source, R.id.cardview_login, "field 'cardViewLogin'");
    target.cardViewLogin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recent_trade_view, "field 'recentTradeView' and method 'onClick'");
    target.recentTradeView = (RecentTradeView) view;
    // The listener captures the final target, so a click on this view always reaches the same
    // fragment's onClick, which tells the sources apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.layoutHistoryShop = (LinearLayout) finder.findRequiredView(source, R.id.layout_history_shop, "field 'layoutHistoryShop'");
    view = finder.findRequiredView(source, R.id.recycler_history_shop, "field 'recyclerViewHistory'");
    target.recyclerViewHistory = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.parent_star, "field 'parentStar'");
    target.parentStar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.parent_recent_trade, "field 'parentRecentTrade'");
    target.parentRecentTrade = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_star_title, "field 'starTitle'");
    target.starTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_around_shop, "field 'aroundShop' and method 'onClick'");
    target.aroundShop = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.noHistoryView = (LinearLayout) finder.findRequiredView(source, R.id.no_history_view, "field 'noHistoryView'");
    // These two ids are bound only for clicks and have no field, which is why reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_more_adviser, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all eleven view fields so the fragment no longer refers to views after its view is
   * gone; the click listeners stay attached to the views themselves.
   */
  public static void reset(HomeFragment_2 target) {
    target.recyclerViewMore = null;
    target.searchToolbarView = null;
    target.cardViewLogin = null;
    target.recentTradeView = null;
    target.layoutHistoryShop = null;
    target.recyclerViewHistory = null;
    target.parentStar = null;
    target.parentRecentTrade = null;
    target.starTitle = null;
    target.aroundShop = null;
    target.noHistoryView = null;
  }
}
