/*
 * Binds the search toolbar's child views to the fields of a BaseSearchToolbarView and sends clicks
 * from three of those views to its setListener method. inject looks each id up in source with
 * findRequiredView, which throws when an id is absent. reset clears the four fields again.
 */
package com.melnora.microshop.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class BaseSearchToolbarView$$ViewInjector {
  /**
   * The source is the object the ids are searched in; BaseSearchToolbarView passes the layout it
   * has just inflated into itself.
   */
  public static void inject(ButterKnife.Finder finder, final BaseSearchToolbarView target, Object source) {
    View view;
    // The description string is used only in the error findRequiredView raises for a missing id.
    view = finder.findRequiredView(source, R.id.left_city_btn, "field 'leftCityBtn' and method 'setListener'");
    target.leftCityBtn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.htb_content_line, "field 'htbContentLine' and method 'setListener'");
    target.htbContentLine = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setListener(p0);
        }
      });
    // This view is bound to a field only and gets no click listener.
    target.titleBarLineId = (RelativeLayout) finder.findRequiredView(source, R.id.title_bar_line_id, "field 'titleBarLineId'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (ClearEditText) view;
    // This view is looked up only to attach the listener, so no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.htb_right_text, "method 'setListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setListener(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  public static void reset(BaseSearchToolbarView target) {
    target.leftCityBtn = null;
    target.htbContentLine = null;
    target.titleBarLineId = null;
    target.etSearch = null;
  }
}
