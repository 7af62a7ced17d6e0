/*
 * Shows a list of city entries as tappable tags in a flow layout and reports which entry was
 * tapped. Each constructor stores an inflater and calls initView. initView discards any earlier
 * flow layout, inflates a fresh one, adds it and attaches a new adapter over the current list.
 * setTags swaps the list and rebuilds the same way, and each tag's click goes to whichever
 * listener is held when the tap happens.
 */
package com.melnora.microshop.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnora.data.entity.home.CompanyCityDTO;
import com.melnora.microshop.R;
import com.melnora.microshop.view.tagview.FlowLayout;
import com.melnora.microshop.view.tagview.TagAdapter;
import com.melnora.microshop.view.tagview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryTagView extends LinearLayout {

    /**
     * Starts empty, so the plain constructors build a layout with no tags; setTags and the list
     * constructor replace the reference.
     */
    private List<CompanyCityDTO> mTags = new ArrayList<>();
    private TagFlowLayout tagView;

    private LayoutInflater mInflater;

    private TagAdapter<CompanyCityDTO> mTagAdapter;

	public HistoryTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        initView();

    }


	public HistoryTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

	public HistoryTagView(Context context) {
		super(context);
        mInflater = LayoutInflater.from(context);
        initView();
    }

	public HistoryTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public HistoryTagView(Context context, List<CompanyCityDTO> tags){
        super(context);
        mInflater = LayoutInflater.from(context);
        mTags = tags;
        initView();
    }


    private void initView(){

    	// On a rebuild the old flow layout is emptied and detached first, so tags from an earlier
    	// list don't stay on screen beside the new ones.
    	if(tagView != null){
    		tagView.removeAllViews();
    		removeView(tagView);
    	}
        // Inflated with no parent, so the layout_ attributes on the XML root are dropped and
        // addView gives it this LinearLayout's default params.
        tagView = (TagFlowLayout)mInflater.inflate(R.layout.tagflowlayout_view, null);

        addView(tagView);

        tagView.setAdapter(mTagAdapter = new TagAdapter<CompanyCityDTO>(mTags){
            

            @Override
            public View getView(FlowLayout parent, int position, final CompanyCityDTO model) {
            	TextView tv = (TextView) mInflater.inflate(R.layout.item_history_tag_view, null, false);
            	tv.setBackgroundResource(R.drawable.bg_border_green_b2);
                tv.setTextColor(getResources().getColor(R.color.light_blue_main));
                tv.setText(model.getCityName());
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The field is read at tap time, so a listener set after the tags are
						// built still receives the tapped entry.
						mTagViewClickListener.tagViewClick(model);
					}
				});

                return tv;
            }

        });

    }

    public void setTags(List<CompanyCityDTO> mTags) {

        this.mTags = mTags;
        initView();
    }
    private TagViewClickListener mTagViewClickListener;

    /**
	 * 标签点击事件
	 * 
	 * @param tagViewClickListener
	 */
	public void setOnTagViewClickListener(
			TagViewClickListener tagViewClickListener) {
		this.mTagViewClickListener = tagViewClickListener;
	}

	public interface TagViewClickListener {

		void tagViewClick(CompanyCityDTO model);
	}


}
