/*
 * Binds the views of an inflated RecentTradeView layout to its package-private fields and clears
 * those fields again.
 */
package com.melnora.microshop.main.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.view.SelectableRoundedImageView;

public class RecentTradeView$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which throws if the id is absent in
   * source and names the field in its message. Each cast also requires the layout to declare that
   * id with the matching view class, such as tags_view being a ParentTagView.
   */
  public static void inject(ButterKnife.Finder finder, final RecentTradeView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (SelectableRoundedImageView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.adviser_name, "field 'adviserName'");
    target.adviserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.recent_product, "field 'recentProduct'");
    target.recentProduct = (TextView) view;
    view = finder.findRequiredView(source, R.id.tags_view, "field 'tagView'");
    target.tagView = (ParentTagView) view;
    view = finder.findRequiredView(source, R.id.tv_telphone, "field 'tel'");
    target.tel = (TextView) view;
  }

  /**
   * Only drops the references; the views themselves stay attached.
   */
  public static void reset(RecentTradeView target) {
    target.image = null;
    target.shopName = null;
    target.adviserName = null;
    target.recentProduct = null;
    target.tagView = null;
    target.tel = null;
  }
}
