/*
 * The builder resolves a dimension resource and a colour resource into pixels and a colour. The
 * decoration reserves that height under every item through getItemOffsets and fills the reserved
 * strip in onDraw.
 */
package com.melnora.microshop.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given height under every item and paints it in the given colour.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * In pixels; this stays 0 when setHeight is never called, which leaves no gap.
     */
    private final int mHeight;
    private final Paint mPaint = new Paint();

    private DividerDecoration(int height, int color) {
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each strip spans the child's width from its bottom edge down by the height. For
            // example, a child ending at 300 with height 2 gets a strip from 300 to 302.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mHeight;
        private int mColor;

        public Builder(Context context) {
            mContext = context;
        }

        /** @param heightRes a dimension resource */
        public Builder setHeight(int heightRes) {
            mHeight = mContext.getResources().getDimensionPixelSize(heightRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            // Without this call the colour stays 0, which is fully transparent.
            mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(mHeight, mColor);
        }
    }
}
