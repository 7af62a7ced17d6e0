/*
 * Stores header, content and footer views and lays them out top to bottom in a new vertical
 * LinearLayout on each getView call. A background or key listener set before that call is stored
 * and applied when the layout is built; one set afterwards also goes straight to the current
 * layout. Header and footer take effect only at the next getView.
 */
package com.melnora.common.dialog.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A {@link Holder} around one content view, shown between an optional header and footer.
 * The content view may be reused by later dialogs: it leaves its old parent when shown again.
 */
public class ViewHolder implements Holder {

    private final View contentView;
    private View header, footer;
    private LinearLayout inflatedView;
    private int backgroundResource;
    private View.OnKeyListener keyListener;

    public ViewHolder(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // A new layout on each call; views move out of the previous one into this one.
        inflatedView = new LinearLayout(inflater.getContext());
        inflatedView.setOrientation(LinearLayout.VERTICAL);
        for (View v : new View[]{header, contentView, footer}) {
            if (v == null) continue;
            // A view can have only one parent, so it is detached from an earlier dialog's layout
            // before being added again.
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            inflatedView.addView(v);
        }
        // Zero means no background was set, which leaves the layout's default.
        if (backgroundResource != 0) inflatedView.setBackgroundResource(backgroundResource);
        inflatedView.setOnKeyListener(keyListener);
        return inflatedView;
    }

    @Override
    public View getInflatedView() {
        return inflatedView;
    }

    @Override
    public View getHeader() {
        return header;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public View getFooter() {
        return footer;
    }

    @Override
    public View getKeyListenerView() {
        // Null until getView has run.
        return inflatedView;
    }

    @Override
    public void setBackgroundResource(int resourceId) {
        backgroundResource = resourceId;
        if (inflatedView != null) inflatedView.setBackgroundResource(resourceId);
    }

    @Override
    public void addHeader(View header) {
        // Replaces an earlier header; nothing changes on screen until getView runs again.
        this.header = header;
    }

    @Override
    public void addFooter(View footer) {
        this.footer = footer;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        keyListener = onKeyListener;
        if (inflatedView != null) inflatedView.setOnKeyListener(onKeyListener);
    }

    @Override
    public View.OnKeyListener getKeyListener() {
        return keyListener;
    }
}
