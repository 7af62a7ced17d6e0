/*
 * Copies the fragment's web view and toolbar references from views found by id in a source, and
 * nulls them again on reset.
 */
package com.melnora.microshop.main.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.view.title.WebToolbar;

public class WebViewFragment$$ViewInjector {
  /**
   * Both lookups are required, so a layout missing either id fails here instead of leaving a null
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final com.melnora.microshop.main.web.WebViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) view;
    view = finder.findRequiredView(source, R.id.web_toolbar, "field 'webToolbar'");
    target.webToolbar = (WebToolbar) view;
  }

  public static void reset(com.melnora.microshop.main.web.WebViewFragment target) {
    target.webview = null;
    target.webToolbar = null;
  }
}
