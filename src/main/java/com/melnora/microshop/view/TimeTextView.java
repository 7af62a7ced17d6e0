/*
 * A TextView that acts as a countdown button. It is enabled only after setIsCode(true). A click
 * first calls any outside listener, then disables the view and counts down once per second. A
 * java.util.Timer thread sends the ticks to a Handler, which updates the text. When the count
 * passes zero, the handler restores the idle text, re-enables the view and cancels the timer.
 */
package com.melnora.microshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeTextView extends TextView implements View.OnClickListener {
    /**
     * The countdown length in milliseconds. With the default 60000, the ticks show 60 down to 0,
     * and the tick at 60 s after the click restores the idle text.
     */
    private long lenght = 60 * 1000;    // Total time
    /**
     * Suffix appended after the remaining seconds during the countdown.
     */
    private String textafter = "\u79d2\u91cd\u65b0\u83b7\u53d6";
    /**
     * Text shown when no countdown is running.
     */
    private String textbefore = "\u83b7\u53d6\u9a8c\u8bc1\u7801";
    private Context mContext;
    private final String TIME = "time";
    private final String CTIME = "ctime";
    private OnClickListener mOnclickListener;
    private Timer timer;
    private TimerTask timerTask;
    private long time;
    Map<String, Long> map = new HashMap<String, Long>();
    /**
     * Decides both whether the view is enabled and whether a click starts a countdown; because it
     * starts false, a new view is disabled.
     */
    private boolean isCode = false;

    public TimeTextView(Context context) {
        super(context);
        setOnClickListener(this);
        setEnabled(isCode);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOnClickListener(this);
        setEnabled(isCode);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Shows the current second first and decrements after it, so 0 is still shown before
            // the check below ends the countdown.
            TimeTextView.this.setText(time / 1000 + textafter);
            time -= 1000;
            if (time < 0) {
                TimeTextView.this.setEnabled(true);
                TimeTextView.this.setText(textbefore);
                clearTimer();
            }
        }
    };

    /**
     * Builds a fresh Timer and TimerTask for each start, because a cancelled Timer or TimerTask
     * cannot be scheduled again.
     */
    private void initTimer() {
        time = lenght;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0x01);
            }
        };
    }

    /**
     * Safe to call when nothing is running, because both references are null-checked.
     */
    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        // The view registers itself through this override in its constructors, and only that goes
        // to super; any other listener is kept aside and called from onClick.
        if (l instanceof TimeTextView) {
            super.setOnClickListener(l);
        } else
            this.mOnclickListener = l;

    }

    @Override
    public void onClick(View v) {
        // The outside listener runs on every click, even when isCode is false.
        if (mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
        if (isCode) {
            initTimer();
            this.setText(time / 1000 + textafter);
            // Disabling the view during the countdown stops touch clicks from restarting it.
            TimeTextView.this.setEnabled(false);
            // The first tick runs at once (delay 0), then every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Stops the timer thread; without this, ticks keep reaching the handler after the host screen
     * is gone.
     */
    public void onDestroy() {
        clearTimer();
    }

    public void setIsCode(boolean isCode) {
        this.isCode = isCode;
        setEnabled(isCode);
    }

    /**
     * Used from the next tick onward.
     */
    public TimeTextView setTextAfter(String text) {
        this.textafter = text;
        return this;
    }

    public TimeTextView setTextBefore(String text) {
        this.textbefore = text;
        this.setText(textbefore);
        return this;
    }

    /**
     * Used from the next click, because initTimer copies it into time.
     */
    public TimeTextView setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

}
