/*
 * Shows up to three starred shops in a RecyclerView, each with an avatar loaded by Glide, the shop
 * name and, when there is one, its seller. Tapping a row reads the current user and opens
 * WebViewActivity on the shop's home page, passing a TipDict whose URL carries the shop id and
 * member id. The divider under a row is hidden on the last shown row, which follows the three-row
 * cap rather than the list size.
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
import com.melnora.data.entity.home.StarShopDTO;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.R;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.view.SelectableRoundedImageView;

import java.util.List;

public class HistoryShopAdapter extends RecyclerView.Adapter<HistoryShopAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private Intent intent;
    private Bundle bundle;
    private TipDict tipDict;
    /**
     * Set only by the two-argument constructor; with the other constructor it stays null and the
     * count is zero.
     */
    private List<StarShopDTO> mShops;
    /**
     * Last non-null user found at a tap; a later tap with no user keeps it.
     */
    private UserInfoModel mUserInfo;

    public HistoryShopAdapter(Context context, List<StarShopDTO> shops) {
        this.mContext = context;
        this.mShops = shops;
        this.inflater = LayoutInflater.from(context);
    }

    public HistoryShopAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_star_adviser, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position is always below getItemCount, so at most the first three entries are ever read.
        StarShopDTO mShop = mShops.get(position);
        if (mShop != null) {
            if (!StringUtil.isEmpty(mShop.getUrl())) {
                // The image is loaded only for a non-empty URL and is set on the view when ready.
                // An empty URL shows the default avatar. The target is bound to the holder's
                // image, so a load for the shop it showed before is dropped.
                Glide.with(mContext)
                        .load(mShop.getUrl())
                        .placeholder(R.drawable.ic_head_portrait)
                        .error(R.drawable.ic_head_portrait)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new GlideDrawableImageViewTarget(holder.image) {
                                  @Override
                                  public void onResourceReady(final GlideDrawable resource, final GlideAnimation<? super GlideDrawable> glideAnimation) {
                                      holder.image.setImageDrawable(resource);
                                  }
                              }
                        );
            } else {
                // Clearing first cancels any pending load on this reused image view, so a late
                // result for the shop it showed before cannot replace the default avatar.
                Glide.clear(holder.image);
                holder.image.setImageResource(R.drawable.ic_head_portrait);
            }

            holder.shopName.setText(mShop.getShopName());

            // The seller label is hidden for an empty seller name and otherwise shown as a fixed
            // prefix followed by the name.
            if (StringUtil.isEmpty(mShop.getSalerName())) {
                holder.hasSales.setVisibility(View.GONE);
            } else {
                holder.hasSales.setVisibility(View.VISIBLE);
                holder.hasSales.setText("顾问  " + mShop.getSalerName());
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoModel mUser = SpringApplication.getUserInfo();
                if (mUser != null) {
                    mUserInfo = mUser;
                }
                // The shop is read again at click time, using the position captured at bind. A
                // null entry opens nothing.
                StarShopDTO shopDTO = mShops.get(position);
                if (shopDTO == null) {
                    return;
                }
                String shopId = shopDTO.getMicshopId();

                // Stays empty when no user is known, so the URL then carries memberId with no
                // value.
                String memberId = "";
                intent = new Intent(mContext, WebViewActivity.class);
                bundle = new Bundle();
                tipDict = new TipDict();
                tipDict.setIsHied(false);
                tipDict.setIsBack(true);
                // The TipDict's shop name takes the seller name, and only when that is not empty.
                if (!StringUtil.isEmpty(shopDTO.getSalerName())) {
                    tipDict.setShopName(shopDTO.getSalerName());
                }
                tipDict.setShopId(shopDTO.getMicshopId());
                if (mUserInfo != null) {
                    memberId = mUserInfo.getMemberId();
                }
                // For shop id S1 and member M1 the URL is the base address followed by
                // /micro-shop-resource/shop/home/user-shop.html?shopid=S1&memberId=M1&app=2.
                tipDict.setUrl(URLenu.DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/home/user-shop.html?shopid=" + shopId + "&memberId=" + memberId + "&app=2");
                bundle.putSerializable("BaseWebViewFragment", tipDict);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Compares against the capped count: with five shops, rows 0 and 1 show the divider and
        // row 2 hides it.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three: null gives 0, two shops give 2 and five shops give 3.
        return mShops == null ? 0 : mShops.size() <= 3 ? mShops.size() : 3;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image)
        SelectableRoundedImageView image;
        @InjectView(R.id.shop_name)
        TextView shopName;
        @InjectView(R.id.has_sale)
        TextView hasSales;
        @InjectView(R.id.divider)
        TextView divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
