/*
 * Collects dialog settings through chained setters and applies them only in showCompleteDialog.
 * That method adds the header and footer views to the holder, sets its background, builds the
 * DialogPlus and shows it. A holder must be set by setHolder or basisDialogPlus before that call,
 * and whichever of the two runs last decides the content.
 */
package com.melnora.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnora.common.dialog.dialogplus.DialogPlus;
import com.melnora.common.dialog.dialogplus.Holder;
import com.melnora.common.dialog.dialogplus.ViewHolder;

import melnora.com.common.R;

/**
 * Builds and shows a {@link DialogPlus}: a holder (a custom view, or the message of
 * {@link #basisDialogPlus}), by default with a title header and a cancel/confirm footer.
 * Cancel dismisses; confirm goes to the {@link OnConfirmListener}, which dismisses the dialog
 * itself (with no listener, confirm dismisses).
 */
public class DialogPlusUtils {

    /**
     * Called instead of dismissing when confirm is tapped; it receives the dialog so it can
     * dismiss it once its work is done.
     */
    public interface OnConfirmListener {
        void confirmListener(DialogPlus dialog, View view);
    }

    private final Context context;
    private Holder holder;
    /**
     * Defaults: centered, sized to its content, with header and footer, on the white background
     * below.
     */
    private int gravity = Gravity.CENTER;
    private boolean expanded, header = true, footer = true;
    private int backgroundResource = R.color.dialogplus_white;
    /**
     * Null keeps the text already in the header and footer layouts.
     */
    private String titleName, confirmName;
    private OnConfirmListener onConfirmListener;

    private DialogPlusUtils(Context context) {
        this.context = context;
    }

    public static DialogPlusUtils Builder(Context context) {
        return new DialogPlusUtils(context);
    }

    /** type: the callers' holder kind (1003, a single view); the holder decides the content */
    public DialogPlusUtils setHolder(int type, Holder holder) {
        // Replaces any holder set before, including the message view from basisDialogPlus.
        this.holder = holder;
        return this;
    }

    public DialogPlusUtils setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogPlusUtils setIsExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public DialogPlusUtils setIsHeader(boolean header) {
        this.header = header;
        return this;
    }

    public DialogPlusUtils setIsFooter(boolean footer) {
        this.footer = footer;
        return this;
    }

    public DialogPlusUtils setContentBackgroundResource(int resId) {
        backgroundResource = resId;
        return this;
    }

    public DialogPlusUtils setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public DialogPlusUtils setConfirmName(String confirmName) {
        this.confirmName = confirmName;
        return this;
    }

    /** the holder becomes this message */
    public DialogPlusUtils basisDialogPlus(String message) {
        // Inflated without a parent, so the layout's root params are dropped and the holder's
        // container sets the size.
        TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.dialogplus_message, null);
        text.setText(message);
        holder = new ViewHolder(text);
        return this;
    }

    public DialogPlusUtils setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
        return this;
    }

    /**
     * Requires a holder; with none set, the first holder call below throws NullPointerException.
     */
    public DialogPlus showCompleteDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (header) {
            TextView title = (TextView) inflater.inflate(R.layout.dialogplus_header, null);
            if (titleName != null) title.setText(titleName);
            // Header and footer go to the holder before DialogPlus is built, because DialogPlus
            // wires click reporting to them in its constructor.
            holder.addHeader(title);
        }
        if (footer) {
            View bar = inflater.inflate(R.layout.dialogplus_footer, null);
            if (confirmName != null) ((TextView) bar.findViewById(R.id.dialogplus_confirm)).setText(confirmName);
            holder.addFooter(bar);
        }
        holder.setBackgroundResource(backgroundResource);
        DialogPlus dialog = new DialogPlus(context, holder, gravity, expanded).setOnClickListener((d, v) -> {
            // Only confirm with a listener skips dismissal. Cancel, any other clickable header or
            // footer view with an id, and confirm with no listener all dismiss.
            if (v.getId() == R.id.dialogplus_confirm && onConfirmListener != null) {
                onConfirmListener.confirmListener(d, v);
            } else {
                d.dismiss();
            }
        });
        // Returned after showing so the caller can dismiss it later.
        dialog.show();
        return dialog;
    }
}
