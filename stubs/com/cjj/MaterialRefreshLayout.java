// Stand-in for com.cjj's MaterialRefreshLayout: a layout around one list (its first child). A pull
// down further than 60dp while the list is at its top calls onRefresh; a pull up as far while the
// list is at its end calls onRefreshLoadMore, when load-more is on. A spinner shows at the top or
// bottom until finishRefresh or finishRefreshLoadMore; no new pull starts meanwhile.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Unlike the cjj library, which draws a wave header with its own circular progress view, this stub
 * draws no wave: the list simply follows half the finger's travel, and a plain ProgressBar stands
 * for the header and the footer.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private final int slop;
    private final int trigger;
    private final ProgressBar topBar;
    private final ProgressBar bottomBar;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    /**
     * The layout's own XML attributes that the library reads, such as overlay and wave_show, have
     * no effect in this stub; only the attributes FrameLayout itself reads are applied.
     */
    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        topBar = spinner(context, Gravity.TOP);
        bottomBar = spinner(context, Gravity.BOTTOM);
    }

    private ProgressBar spinner(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(GONE);
        bar.setLayoutParams(new LayoutParams(-2, -2, gravity | Gravity.CENTER_HORIZONTAL));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(topBar);
        addView(bottomBar);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        topBar.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        bottomBar.setVisibility(GONE);
    }

    private boolean pulls(float dy, int distance) {
        View list = getChildAt(0);
        return !refreshing && !loadingMore && (dy > distance && !list.canScrollVertically(-1)
                || dy < -distance && loadMore && !list.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulls(event.getY() - downY, slop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        View list = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                list.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                list.setTranslationY(0);
                if (listener != null && pulls(dy, trigger)) {
                    if (dy > 0) {
                        refreshing = true;
                        topBar.setVisibility(VISIBLE);
                        listener.onRefresh(this);
                    } else {
                        loadingMore = true;
                        bottomBar.setVisibility(VISIBLE);
                        listener.onRefreshLoadMore(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                list.setTranslationY(0);
                return true;
            default:
                return false;
        }
    }
}
