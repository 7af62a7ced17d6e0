/*
 * Binds the fragment's webview field to the required view with id R.id.webview inside the inflated
 * layout, and reset clears that field again.
 */
package com.melnora.microshop.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class BaseWebViewFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, BaseWebViewFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
		target.webview = (WebView) view;


	}

	public static void reset(BaseWebViewFragment target) 
	{
		target.webview = null;

	}
}
