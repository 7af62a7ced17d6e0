/*
 * Feeds a sectioned city list. setDatas stores the lettered city groups from a CitysAndHistoryDTO
 * and refreshes the list; each group becomes a section whose header shows its first letter and
 * whose rows are its cities. Rows and headers reuse recycled views through holders kept in the
 * view's tag. Tapping a city name hands that city's CompanyCityDTO to the listener given to
 * setOnItemCityDataClick, if one is set. getItem and getItemId carry no data, so row content is
 * read straight from the stored list by section and position.
 */
package com.melnora.microshop.main.home.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melnora.data.entity.home.CityResetedDTO;
import com.melnora.data.entity.home.CitysAndHistoryDTO;
import com.melnora.data.entity.home.CompanyCityDTO;
import com.melnora.microshop.R;
import com.melnora.microshop.main.home.view.HistoryTagView;
import com.melnora.microshop.view.sortview.SectionedBaseAdapter;

import java.util.List;

public class CityAdapter extends SectionedBaseAdapter {

    public interface OnItemCityDataClick {
        void onClick(CompanyCityDTO data);
    }

    /**
     * Receives the tapped city; while it is null, taps on a city name do nothing.
     */
    private OnItemCityDataClick itemCityDataClick;

    private Context mContext;
    /**
     * One entry per section, replaced on each setDatas call and null before the first one.
     */
    private List<CityResetedDTO> mCityData;

    public CityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // Zero sections until setDatas has run, so the list starts out empty.
        return mCityData != null ? mCityData.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        // Rows per section equal the size of that group's city list, or zero when the list is
        // null; a group holding cities A, B and C gives 3 rows.
        return mCityData.get(section).getCitys() != null ? mCityData.get(section).getCitys().size() : 0;
    }

    /**
     * Holds the row's city name, history block and tag view so a recycled row skips the view
     * lookups.
     */
    class ViewHolder {
        @InjectView(R.id.text_city_name)
        TextView textCityName;
        @InjectView(R.id.history_choose)
        LinearLayout historyLayout;
        @InjectView(R.id.history_tag_view)
        HistoryTagView tagView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag; a new view is inflated, wrapped
        // in a holder and tagged once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_name, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Only a section with cities fills the row: the history block is hidden and the name is
        // shown and set from the city at this position.
        if (mCityData.get(section).getCitys() != null && mCityData.get(section).getCitys().size() > 0) {
            holder.historyLayout.setVisibility(View.GONE);
            holder.textCityName.setVisibility(View.VISIBLE);
            holder.textCityName.setText(mCityData.get(section).getCitys().get(position).getCityName());
            // The listener captures section and position and reads the city from the current list
            // at click time; each rebind of a reused view replaces the previous listener.
            holder.textCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCityDataClick != null) {
                        itemCityDataClick.onClick(mCityData.get(section).getCitys().get(position));
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHeaderHolder {
        @InjectView(R.id.text_title)
        TextView textName;

        public ViewHeaderHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The header shows the section's first letter on a grey background, and only for sections that
     * have cities; for any other it is left blank.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        ViewHeaderHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHeaderHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_title, null);
            viewHolder = new ViewHeaderHolder(convertView);
            convertView.setTag(viewHolder);
        }
        if (mCityData.get(section).getCitys() != null && mCityData.get(section).getCitys().size() > 0) {
            viewHolder.textName.setText(mCityData.get(section).getFirstAlpha());
            viewHolder.textName.setBackgroundColor(mContext.getResources().getColor(R.color.text_colors_grey_item));
        } else {
            viewHolder.textName.setText("");
        }
        return convertView;
    }

    public void setOnItemCityDataClick(OnItemCityDataClick itemCityDataClick) {
        this.itemCityDataClick = itemCityDataClick;
    }

    /**
     * Keeps only the city groups of the DTO and tells the list to redraw; cityData itself must be
     * non-null because it is dereferenced.
     */
    public void setDatas(CitysAndHistoryDTO cityData) {
        this.mCityData = cityData.getCitys();
        notifyDataSetChanged();
    }

}
