/*
 * Binds the four views of a star-adviser list row to the holder's fields by resource id, and
 * clears those fields again on reset.
 */
package com.melnora.microshop.main.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.main.home.view.ParentTagView;
import com.melnora.microshop.view.SelectableRoundedImageView;

public class StarAdaviserAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call looks the id up under source and throws, quoting the field name, if
   * the view is absent. The result is then cast to the field's type, so a different widget under
   * that id fails with a cast error.
   */
  public static void inject(ButterKnife.Finder finder, final StarAdaviserAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (SelectableRoundedImageView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tags_view, "field 'tagsView'");
    target.tagsView = (ParentTagView) view;
    view = finder.findRequiredView(source, R.id.has_sale, "field 'hasSales'");
    target.hasSales = (TextView) view;
  }

  /**
   * Drops the holder's view references so they no longer point at the row's views once unbound.
   */
  public static void reset(StarAdaviserAdapter.ViewHolder target) {
    target.image = null;
    target.shopName = null;
    target.tagsView = null;
    target.hasSales = null;
  }
}
