/*
 * Binds the WebView with id webview in MyOrderWebViewFragment's layout to its webview field,
 * failing if that id is missing; reset nulls the field.
 */
package com.melnora.microshop.main.home.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class MyOrderWebViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MyOrderWebViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) view;
  }

  public static void reset(MyOrderWebViewFragment target) {
    target.webview = null;
  }
}
