package com.melnora.microshop.main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnora.microshop.R;

/**
 * The content of the bind/unbind dialog of a shop page: a message with cancel and confirm buttons
 * and a close icon, each reported to the OnCancelConfirmListener.
 */
public class BindDialogView extends LinearLayout {

    public interface OnCancelConfirmListener {
        void confirm();

        void cancel();

        /** The close icon was tapped. */
        void icCancel();
    }

    private final TextView mMessage;
    private OnCancelConfirmListener mListener;

    public BindDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.widget_bind_dialog, this);
        mMessage = (TextView) findViewById(R.id.widget_bind_message);
        findViewById(R.id.widget_bind_confirm).setOnClickListener(v -> {
            if (mListener != null) mListener.confirm();
        });
        findViewById(R.id.widget_bind_cancel).setOnClickListener(v -> {
            if (mListener != null) mListener.cancel();
        });
        findViewById(R.id.widget_bind_close).setOnClickListener(v -> {
            if (mListener != null) mListener.icCancel();
        });
    }

    public void setText(String text) {
        mMessage.setText(text);
    }

    public void setOnCancelConfirmListener(OnCancelConfirmListener listener) {
        mListener = listener;
    }
}
