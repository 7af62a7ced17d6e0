/*
 * Feeds a RecyclerView with star shops, one row per list entry: a portrait loaded by Glide, the
 * shop name, an optional adviser line and the shop tags. Tapping a row builds a TipDict for that
 * shop's home page URL, with the shop id and the current member id. It then starts WebViewActivity
 * with the TipDict as a serializable extra. Row views come from the holder, which ButterKnife
 * fills through the generated injector.
 */
package com.melnora.microshop.main.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.URLenu;
import com.melnora.data.entity.home.ShopTagDTO;
import com.melnora.data.entity.home.StarShopDTO;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.R;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.view.ParentTagView;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.view.SelectableRoundedImageView;

import java.util.List;

public class StarAdaviserAdapter extends RecyclerView.Adapter<StarAdaviserAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference and not copied, so its later changes show after a
     * notify.
     */
    private List<StarShopDTO> mShops;
    private LayoutInflater inflater;
    private Bundle bundle;
    private Intent intent;
    private TipDict tipDict;
    /**
     * The last non-null user seen on a click; a click with no user reuses it, and it stays null
     * until one is seen.
     */
    private UserInfoModel mUserInfo;

    public StarAdaviserAdapter(Context context,List<StarShopDTO> shops){
        mContext=context;
        mShops=shops;
        inflater=LayoutInflater.from(context);
    }
    /**
     * Leaves mShops null, so getItemCount reports zero and no row is ever bound.
     */
    public StarAdaviserAdapter(Context context){
        mContext=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row root's layout params are applied.
        View itemView=inflater.inflate(R.layout.item_star_adviser,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        StarShopDTO starShopDTO=mShops.get(position);
        holder.itemView.setBackgroundResource(R.drawable.bg_yellow);
        // For a null entry only the background is set, and the views keep what the reused holder
        // last showed.
        if (starShopDTO!=null){
            if (!StringUtil.isEmpty(starShopDTO.getUrl())){
                // An empty URL skips the request and shows the default portrait directly.
                // Otherwise the drawable is set only when Glide reports it ready. The target is
                // bound to the holder's image, so a load for the shop it showed before is dropped.
                Glide.with(mContext).load(starShopDTO.getUrl())
                        .placeholder(R.drawable.ic_head_portrait)
                        .error(R.drawable.ic_head_portrait)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(holder.image) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        holder.image.setImageDrawable(resource);
                    }
                });
            }else {
                // Cancels any load still pending on this image view from an earlier bind, so it
                // cannot replace the default portrait afterwards.
                Glide.clear(holder.image);
                holder.image.setImageResource(R.drawable.ic_head_portrait);
            }
            holder.shopName.setText(starShopDTO.getShopName());
            // With no adviser name the line is removed from the layout; otherwise it shows a fixed
            // label, two spaces, then the name.
            if (StringUtil.isEmpty(starShopDTO.getSalerName())){
                holder.hasSales.setVisibility(View.GONE);
            }else {
                holder.hasSales.setVisibility(View.VISIBLE);
                holder.hasSales.setText("顾问  "+starShopDTO.getSalerName());
            }
            List<ShopTagDTO> tags = starShopDTO.getMicshopTagDTOList();
            // A null tag list skips setTags, leaving the tag view as it was.
            if (tags!=null){
                holder.tagsView.setTags(tags);
            }
            // The click reads the entry again by the position captured at bind time instead of
            // using the bound object.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoModel userInfo = SpringApplication.getUserInfo();
                    if (userInfo != null) {
                        mUserInfo = userInfo;
                    }

                    //根据实体类和集合的position , 获取当前item的Bean对象
                    StarShopDTO starShopDTO = mShops.get(position);
                    //获取当前item中layout的shopId值
                    String micshopId = starShopDTO.getMicshopId();

                    //设置跳转到WebViewActivity的intent
                    intent = new Intent(mContext, WebViewActivity.class);
                    bundle = new Bundle();
                    tipDict = new TipDict();
                    tipDict.setIsHied(false);
                    tipDict.setIsBack(true);

                    // Only a non-empty adviser name is set as the TipDict shop name.
                    if (!StringUtil.isEmpty(starShopDTO.getSalerName())) {
                        tipDict.setShopName(starShopDTO.getSalerName());
                    }
                    tipDict.setShopId(starShopDTO.getMicshopId());

                    String memberId = "";
                    if (mUserInfo != null) {
                        memberId = mUserInfo.getMemberId();
                    }
                    // Example: with shop id 42 and no user info, the URL ends in
                    // user-shop.html?shopid=42&memberId= with no member value.
                    tipDict.setUrl(URLenu.DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/home/user-shop.html?shopid=" + micshopId + "&memberId=" + memberId);
                    // The TipDict is stored under this key in the extras, and the opened screen
                    // reads it back by the same key.
                    bundle.putSerializable("BaseWebViewFragment", tipDict);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mShops==null?0:mShops.size();
    }
    /**
     * Non-static inner class; the constructor has the generated injector fill the four view fields
     * from the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.image) SelectableRoundedImageView image;
        @InjectView(R.id.shop_name) TextView shopName;
        @InjectView(R.id.tags_view) ParentTagView tagsView;
        @InjectView(R.id.has_sale) TextView hasSales;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }
}
