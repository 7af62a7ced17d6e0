/*
 * Shows a horizontal row of at most three recently chosen cities, one inflated item per
 * SubstationModel, and reports taps back through a listener. setHistoryCityData rebuilds the whole
 * row on each call. Each item's click handler captures its own model and passes it to the
 * OnHistoryCityDataClick registered at click time, so the listener may be set before or after the
 * data.
 */
package com.melnora.microshop.view.sortview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melnora.domain.model.home.SubstationModel;
import com.melnora.microshop.R;

import java.util.List;

/**
 * 历史选择城市
 */
public class HistoryCityView extends LinearLayout {

    private LayoutInflater mInflater;
    private OnHistoryCityDataClick historyCityDataClick;

    /**
     * Each constructor sets horizontal orientation after super, so it overrides any orientation
     * given in XML, and caches the inflater used for items.
     */
    public HistoryCityView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        mInflater = LayoutInflater.from(context);
    }

    public HistoryCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        mInflater = LayoutInflater.from(context);
    }

    public HistoryCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        mInflater = LayoutInflater.from(context);
    }

    @TargetApi(21)
    public HistoryCityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.HORIZONTAL);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Removing all children first means repeated calls replace the row rather than append to it,
     * and a null or empty list leaves it empty. The child count check skips items past the third;
     * for example, five cities give three items, the first three in list order.
     */
    public void setHistoryCityData(List<SubstationModel> historyCityData) {
        removeAllViews();
        if (historyCityData != null && historyCityData.size() > 0) {
            for (final SubstationModel model : historyCityData) {
                if (getChildCount() < 3) {
                    // With a null parent the item root's own layout params are ignored, so addView
                    // gives it default LinearLayout params.
                    View view = mInflater.inflate(R.layout.item_history_city, null);
                    ViewHolder holder = new ViewHolder(view);
                    addView(view);
                    holder.cityName.setText(model.getCityName());
                    holder.cityName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at tap time, so one registered later still
                            // receives taps, and taps are ignored while none is set.
                            if (historyCityDataClick != null) {
                                historyCityDataClick.onClick(model);
                            }
                        }
                    });
                }
            }
        }

    }

    static class ViewHolder {
        @InjectView(R.id.city_name)
        TextView cityName;

        /**
         * The item layout must contain city_name, or the required-view lookup in inject fails.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface OnHistoryCityDataClick {
        void onClick(SubstationModel model);
    }

    public void setOnHistoryCityDataClick(OnHistoryCityDataClick historyCityDataClick) {
        this.historyCityDataClick = historyCityDataClick;
    }
}
