/*
 * Presents one shop's summary card: avatar, shop name, adviser, contact number, recent product and
 * colored tags. Every constructor inflates recent_trade_view into this view and binds its fields
 * through ButterKnife. After that, setData stores a shop and fills the child views from it, while
 * setTagModels reaches the tag view only while no shop is set. Both setters funnel into initView,
 * which picks its branch by whether shop data is present.
 */
package com.melnora.microshop.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.entity.home.ShopTagDTO;
import com.melnora.data.entity.home.StarShopDTO;
import com.melnora.microshop.R;
import com.melnora.microshop.view.SelectableRoundedImageView;

import java.util.List;

public class RecentTradeView extends LinearLayout {

	@InjectView(R.id.image)
	SelectableRoundedImageView image;
	@InjectView(R.id.shop_name)
	TextView shopName;
	@InjectView(R.id.adviser_name)
	TextView adviserName;
	@InjectView(R.id.recent_product)
	TextView recentProduct;
	@InjectView(R.id.tags_view)
	ParentTagView tagView;
	@InjectView(R.id.tv_telphone)
	TextView tel;

	private LayoutInflater inflater;

	private Context mContext;

	private List<ShopTagDTO> mTags;

	private StarShopDTO mShopData;

	public RecentTradeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	public RecentTradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	public RecentTradeView(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	public RecentTradeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
		inflater = LayoutInflater.from(context);
		initView();
	}


	/**
	 * With no shop data, the layout is inflated into this view once (by the constructor) and
	 * fields are bound; with data, the fields are filled from mShopData.
	 */
	private void initView() {
		if (mShopData == null){
			if (tagView == null) {
				// Inflating with this as root attaches the layout and returns this view, so the
				// inject call binds this object's own annotated fields. Because tagView is
				// non-null afterward, later calls don't inflate a second copy.
				View view = inflater.inflate(R.layout.recent_trade_view, this);
				ButterKnife.inject(view);
			}
			if (mTags != null) {
				tagView.setTags(mTags);
			}
		} else {
			// The drawable is applied by hand in onResourceReady. The target is bound to the
			// avatar view, so it shows the placeholder or error image and a new shop's load
			// replaces the one before.
			Glide.with(mContext)
					.load(mShopData.getUrl())
					.placeholder(R.drawable.ic_head_portrait)
					.error(R.drawable.ic_head_portrait)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(new GlideDrawableImageViewTarget(image) {
						@Override
						public void onResourceReady(GlideDrawable resource, GlideAnimation<?
								super GlideDrawable> glideAnimation) {
							image.setImageDrawable(resource);
						}
					});
			shopName.setText(mShopData.getShopName());
			// A missing adviser name hides the label with INVISIBLE, which keeps its space,
			// whereas the phone and product rows below use GONE and collapse.
			if (StringUtil.isEmpty(mShopData.getSalerName())){
				adviserName.setVisibility(INVISIBLE);
			} else {
				adviserName.setVisibility(VISIBLE);
				adviserName.setText("顾问 " + mShopData.getSalerName());
			}

			// With a null tag list, the tag view keeps whatever tags it showed before.
			if (mShopData.getMicshopTagDTOList() != null) {
				tagView.setTags(mShopData.getMicshopTagDTOList());
			}

			// The mobile number wins; the landline is used only when mobile is empty, and the row
			// is hidden when both are empty.
			if (StringUtil.isEmpty(mShopData.getMobile())) {
				if (StringUtil.isEmpty(mShopData.getTel())) {
					tel.setVisibility(View.GONE);
				} else {
					String phone = mShopData.getTel();
					if (phone.contains("|")) {
						// This local array shadows the tel field only inside this block, so the
						// TextView calls below still reach the field. Only the part before the
						// first pipe is shown: "111|222" becomes "111", and "|222" becomes an
						// empty string.
						String[] tel = phone.split("\\|");
						phone = tel[0];
					}
					tel.setVisibility(View.VISIBLE);
					tel.setText(phone);
				}
			} else {
				tel.setVisibility(View.VISIBLE);
				tel.setText(mShopData.getMobile());
			}
			if (StringUtil.isEmpty(mShopData.getProductName())){
				recentProduct.setVisibility(GONE);
			}else {
				recentProduct.setVisibility(VISIBLE);
				recentProduct.setText("交易产品:" + mShopData.getProductName());
			}

		}
	}

	/**
	 * Once setData has stored a shop, initView takes the data branch and this list is not
	 * forwarded to the tag view.
	 */
	public void setTagModels(List<ShopTagDTO> mTags) {
		this.mTags = mTags;
		initView();
	}

	public SelectableRoundedImageView getImage() {
		return image;
	}

	public TextView getShopName() {
		return shopName;
	}

	public TextView getAdviserName() {
		return adviserName;
	}

	public TextView getRecentProduct() {
		return recentProduct;
	}

	public ParentTagView getTagView() {
		return tagView;
	}

	/**
	 * Passing null sends initView back to the first branch, which leaves the previous shop's text
	 * and image in place.
	 */
	public void setData(StarShopDTO shopDTO){
		this.mShopData = shopDTO;
		initView();
	}


}
