/*
 * Rebuilds a rounded-rectangle path on each size change, and onDraw then uses that path to clip
 * the image drawing.
 */
package com.melnora.microshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose picture is clipped to a rectangle with rounded corners.
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    private static final float RADIUS_DP = 6;
    private final Path mClip = new Path();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is 6dp in pixels, for example 18 px at density 3.0, and it is used for both
        // corner axes.
        float r = RADIUS_DP * getResources().getDisplayMetrics().density;
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring to that count limits the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
