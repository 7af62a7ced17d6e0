/*
 * Binds five children of the title bar layout to TitleBarView fields with findRequiredView, which
 * throws if any id is missing, and reset sets those fields back to null. No listeners are attached
 * here; the right-hand text gets its click handler in TitleBarView.initView.
 */
package com.melnora.microshop.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class TitleBarView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TitleBarView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_center, "field 'textCenter'");
    target.textCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleView'");
    target.titleView = (RelativeLayout) view;
    // The divider is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line1, "field 'line'");
    target.line = view;
  }

  /**
   * Clears the five references but leaves the views themselves unchanged.
   */
  public static void reset(TitleBarView target) {
    target.ivLeft = null;
    target.textCenter = null;
    target.textRight = null;
    target.titleView = null;
    target.line = null;
  }
}
