/*
 * Shows shop tags as colored labels in a flow layout, cycling through three background and text
 * color pairs by position. initView drops any earlier flow layout and fills an empty or null list
 * with three sample names. It then inflates a new flow layout and binds a fresh adapter to it.
 * setTags and the list constructor feed it a new list, and the tags carry no click handling.
 */
package com.melnora.microshop.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnora.data.entity.home.ShopTagDTO;
import com.melnora.microshop.R;
import com.melnora.microshop.view.tagview.FlowLayout;
import com.melnora.microshop.view.tagview.TagAdapter;
import com.melnora.microshop.view.tagview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ParentTagView extends LinearLayout {

    private List<ShopTagDTO> mTags = new ArrayList<>();
    private TagFlowLayout tagView;

    private LayoutInflater mInflater;

    private TagAdapter<ShopTagDTO> mTagAdapter;

    /**
     * Parallel arrays: index i of bgs goes with index i of textColors. Both hold three entries,
     * which the modulo in getView relies on.
     */
    private int[] bgs = {R.drawable
            .shape_tag_yellow, R.drawable.shape_tag_purpse, R.drawable.shape_tag_blue};
    private int[] textColors = {R.color.text_colors_tag_yellow, R.color.text_colors_tag_purpose, R
            .color.text_colors_tag_blue};

	public ParentTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        initView();

    }


	public ParentTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

	public ParentTagView(Context context) {
		super(context);
        mInflater = LayoutInflater.from(context);
        initView();
    }

	public ParentTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public ParentTagView(Context context,List<ShopTagDTO> tags){
        super(context);
        mInflater = LayoutInflater.from(context);
        mTags = tags;
        initView();
    }


    private void initView(){

    	if(tagView != null){
    		tagView.removeAllViews();
    		removeView(tagView);
    	}
        // An empty list still shows three sample tags. A non-null empty list passed in is filled
        // in place, so the caller's own list object gains these three entries.
        if(mTags == null || mTags.size() == 0){
            if (mTags == null) {
                mTags = new ArrayList<>();
            }
            ShopTagDTO model1 = new ShopTagDTO();
            ShopTagDTO model2 = new ShopTagDTO();
            ShopTagDTO model3 = new ShopTagDTO();
            model1.setName("旅行家");
            model2.setName("摄影");
            model3.setName("美食");
            mTags.add(model1);
            mTags.add(model2);
            mTags.add(model3);
        }

        tagView = (TagFlowLayout)mInflater.inflate(R.layout.tagflowlayout_view, null);

        addView(tagView);

        tagView.setAdapter(mTagAdapter = new TagAdapter<ShopTagDTO>(mTags){
            @Override
            public View getView(FlowLayout parent, int position, ShopTagDTO model) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_view, null, false);
                // Both branches pick the same pair, since position % 3 equals position for 0 to 2.
                // Position 4 gives 4 % 3 = 1, the second background and text color, so colors
                // repeat every three tags.
                if(position <= 2){
                    tv.setBackgroundResource(bgs[position]);
                    tv.setTextColor(getResources().getColor(textColors[position]));
                }else {
                    tv.setBackgroundResource(bgs[position % 3]);
                    tv.setTextColor(getResources().getColor(textColors[position % 3]));
                }

                tv.setText(model.getName());
                return tv;
            }

        });

    }

    /**
     * Passing null or an empty list makes initView fall back to the three sample tags.
     */
    public void setTags(List<ShopTagDTO> mTags) {

        this.mTags = mTags;
        initView();
    }


}
