/*
 * Keeps the clear icon in the right compound-drawable slot, recomputed after every text or focus
 * change, and empties the text when a touch is released over that slot.
 */
package com.melnora.microshop.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit text that shows a clear icon at its right end while it has focus and text; tapping the
 * icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables draws with the bounds as set, so they are given here; 20dp becomes,
        // for example, 40 px at density 2.0.
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (mClearDrawable != null) { // null while the super constructor sets the text
            Drawable[] d = getCompoundDrawables();
            boolean visible = hasFocus() && length() > 0;
            // The left, top and bottom drawables are kept, and only the right slot changes.
            setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip runs from the width minus the total right padding, which includes the
        // icon, to the width minus the plain right padding, and it is tested only on release.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still reaches the super class, so ordinary edit-text touch handling runs too.
        return super.onTouchEvent(event);
    }
}
