/*
 * Turns a list of strings into centred text rows, one per string, for a popup list of buttons; a
 * null list shows as empty.
 */
package com.melnora.microshop.camera.photo;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The buttons of PopWindow: one centred text row per string of its list.
 */
public class PopWindowListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, so later changes by the caller show only after notifyDataSetChanged.
     */
    private final List<String> data;

    public PopWindowListAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is never asked for a row of it.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            // 14 dp in pixels, truncated: density 2.0 gives 28 px, density 1.5 gives 21 px; the
            // styling runs only for new views, recycled ones keep it and just get new text.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setTextColor(Color.parseColor("#333333"));
        }
        text.setText(getItem(position));
        return text;
    }
}
