/*
 * Injects six views from the activity's layout into the matching ThirdAccoundManagerActivity
 * fields, and routes clicks on the three labels to the activity's onClick. inject must run after
 * the layout is set, because each lookup is by id in source. reset only nulls the fields; it does
 * not remove the click listeners.
 */
package com.melnora.microshop.main.center;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class ThirdAccoundManagerActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description if its id is missing, so
   * inject stops at the first absent view.
   */
  public static void inject(ButterKnife.Finder finder, final ThirdAccoundManagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_weibo, "field 'bindWeibo'");
    target.bindWeibo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bind_qq, "field 'bindQQ'");
    target.bindQQ = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bind_weixin, "field 'bindWeixin'");
    target.bindWeixin = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onClick'");
    target.tvWeibo = (TextView) view;
    // All three labels share target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQQ' and method 'onClick'");
    target.tvQQ = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onClick'");
    target.tvWeixin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Fields read after reset are null until inject runs again.
   */
  public static void reset(ThirdAccoundManagerActivity target) {
    target.bindWeibo = null;
    target.bindQQ = null;
    target.bindWeixin = null;
    target.tvWeibo = null;
    target.tvQQ = null;
    target.tvWeixin = null;
  }
}
