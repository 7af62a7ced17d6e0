/*
 * Declares what a DialogPlus view holder must provide: inflating its view, exposing header,
 * content, footer and key-listener views, and accepting a background resource, a header, a footer
 * and a key listener.
 */
package com.melnora.common.dialog.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Class used to get the view of DialogPlus
 */
public interface Holder {

  public View getView(LayoutInflater inflater, ViewGroup parent);

  public View getInflatedView();

  public View getHeader();

  public View getContentView();

  public View getFooter();

  public View getKeyListenerView();

  public void setBackgroundResource(int resourceId);

  public void addHeader(View header);

  public void addFooter(View header);

  public void setOnKeyListener(View.OnKeyListener onKeyListener);

  public View.OnKeyListener getKeyListener();
}
