/*
 * Binds the views of MyCenterFragment's layout to its fields and routes their taps to its onClick.
 * inject looks up each view by id in source through the finder and casts three of them into
 * ivUser, tvUsername and tvLoginOut. It gives five views a listener that passes the tapped view to
 * target.onClick, which then switches on the view id. reset only nulls the three fields.
 */
package com.melnora.microshop.main.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.view.SelectableRoundedImageView;

public class MyCenterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCenterFragment target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    target.ivUser = (SelectableRoundedImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onClick'");
    target.tvLoginOut = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // my_order, my_favourite and bind get listeners only; no field holds them.
    view = finder.findRequiredView(source, R.id.my_order, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_favourite, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bind, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners attached in inject stay on their views; only the field references are dropped.
   */
  public static void reset(MyCenterFragment target) {
    target.ivUser = null;
    target.tvUsername = null;
    target.tvLoginOut = null;
  }
}
