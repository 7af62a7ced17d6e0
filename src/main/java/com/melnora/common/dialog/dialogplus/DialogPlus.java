package com.melnora.common.dialog.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog showing its {@link Holder} at the given gravity over a dimmed screen. A tap outside the
 * holder or the back key cancels it. Clickable views with an id in the holder's header and footer
 * report to the {@link OnClickListener}.
 */
public class DialogPlus {

    private final Dialog dialog;
    private OnClickListener onClickListener;

    /** expanded: the holder takes the whole screen height instead of its own */
    public DialogPlus(Context context, Holder holder, int gravity, boolean expanded) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        View body = holder.getView(LayoutInflater.from(context), root);
        body.setClickable(true);
        int mp = ViewGroup.LayoutParams.MATCH_PARENT;
        root.addView(body, new FrameLayout.LayoutParams(mp, expanded ? mp : ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            int margin = (int) (32 * context.getResources().getDisplayMetrics().density);
            root.setPadding(margin, 0, margin, 0);
        }
        root.setOnClickListener(v -> dialog.cancel());
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(mp, mp);
        reportClicks(holder.getHeader());
        reportClicks(holder.getFooter());
    }

    private void reportClicks(View v) {
        if (v == null) return;
        if (v.getId() != View.NO_ID && v.isClickable()) {
            v.setOnClickListener(c -> {
                if (onClickListener != null) onClickListener.onClick(this, c);
            });
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) reportClicks(((ViewGroup) v).getChildAt(i));
        }
    }

    public DialogPlus setOnClickListener(OnClickListener l) {
        onClickListener = l;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
