/*
 * Lists nearby shops in a RecyclerView from a list given at construction. Each row shows the shop
 * name, address and distance, with a top divider only on the first row and a bottom divider only
 * on the last. Tapping the navigation area opens GuideShopActivity with the shop's coordinates,
 * name and address. Tapping the row opens WebViewActivity on the shop's department page, whose URL
 * is built from the shop, location values cached in ACache and the base address. Both taps read
 * the shop again from the list by the position captured at bind.
 */
package com.melnora.microshop.main.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.melnora.common.cache.ACache;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.URLenu;
import com.melnora.data.entity.home.ShopAddressDTO;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.R;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.around.GuideShopActivity;
import com.melnora.microshop.model.TipDict;

import java.util.List;

public class AroundLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Set only in the constructor; a null list gives zero rows and skips all binding.
     */
    private List<ShopAddressDTO> mShops;
    /**
     * Intent, bundle and TipDict are rebuilt on every row tap and stored here, so each tap
     * overwrites what the last one left.
     */
    private Intent intent;
    private String memberId;
    private Bundle bundle;
    private TipDict tipDict;
    /**
     * Last non-null user seen at a row tap; a later tap with no user keeps the earlier value.
     */
    private UserInfoModel mUserInfo;

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.navigation_to)
        FrameLayout navigationTo;
        @InjectView(R.id.shop_name)
        TextView tvShopName;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.distance_info)
        TextView tvDistance;
        @InjectView(R.id.divider_top_line)
        View topLine;
        @InjectView(R.id.divider_bottom_line)
        View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public AroundLocationAdapter(Context mContext, List<ShopAddressDTO> mShops) {
        this.mContext = mContext;
        this.mShops = mShops;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // parameters.
        View view = inflater.inflate(R.layout.item_around_shop_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        if (mShops != null) {
            // With 3 shops, position 0 shows only the top line, position 2 only the bottom line
            // and position 1 neither; a single shop shows both.
            if (position == 0) {
                vh.topLine.setVisibility(View.VISIBLE);
            } else {
                vh.topLine.setVisibility(View.GONE);
            }
            if (position == mShops.size() - 1) {
                vh.bottomLine.setVisibility(View.VISIBLE);
            } else {
                vh.bottomLine.setVisibility(View.GONE);
            }
            ShopAddressDTO address = mShops.get(position);
            if (address != null) {

                // A missing or empty field is set to "" rather than skipped, so a reused row does
                // not keep another shop's text.
                vh.tvAddress.setText(StringUtil.isEmpty(address.getAddress()) ? "" : address.getAddress());
                vh.tvShopName.setText(StringUtil.isEmpty(address.getShopName()) ? "" : address.getShopName());
                vh.tvDistance.setText(StringUtil.isEmpty(address.getDistance()) ? "" : address.getDistance());
                //点击导航至门店
                vh.navigationTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts at 0,0 and is replaced only when both coordinates are present;
                        // they are parsed from strings, so "31.2" becomes 31.2, and text that is
                        // not a number makes parseDouble throw.
                        LatLng shopLoc = new LatLng(0, 0);

                        ShopAddressDTO shopAddress = mShops.get(position);
                        if (shopAddress != null && shopAddress.getLat() != null && shopAddress.getLng() != null) {
                            shopLoc = new LatLng(Double.parseDouble(shopAddress.getLat()), Double.parseDouble(shopAddress.getLng()));
                        }
                        Intent intent = new Intent(mContext, GuideShopActivity.class);
                        if (shopLoc != null) {
                            intent.putExtra("latlng", shopLoc);
                        }
                        intent.putExtra("shopName", shopAddress.getShopName());
                        intent.putExtra("shopAddress", shopAddress.getAddress());
                        mContext.startActivity(intent);

                    }
                });

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current user is fetched on each tap, so a sign-in that happens after
                    // binding is still picked up.
                    UserInfoModel mUser = SpringApplication.getUserInfo();
                    if (mUser != null) {
                        mUserInfo = mUser;
                    }
                    ShopAddressDTO dto = mShops.get(position);
                    // Every value starts as "", so a null shop entry still yields a URL, only with
                    // empty parameters.
                    String departmentId = "";
                    String shopName = "";
                    String distance = "";
                    String address = "";
                    String lgtitude = "";
                    String latitude = "";
                    String sbAddress = "";
                    String currentLgtitude = "";
                    String currentLatitude = "";
                    if (dto != null) {
                        dto.getMicshopId();
                        departmentId = dto.getDepartmentId();
                        shopName = dto.getShopName();
                        distance = dto.getDistance();
                        // The position parameter and the current coordinates come from ACache
                        // under ADDRESS, LONGITUDE and LATITUDE, not from the shop.
                        address = ACache.get(mContext).getAsString("ADDRESS");
                        lgtitude = dto.getLng();
                        latitude = dto.getLat();
                        sbAddress = dto.getAddress();
                        currentLgtitude = ACache.get(mContext).getAsString("LONGITUDE");
                        currentLatitude = ACache.get(mContext).getAsString("LATITUDE");
                    }
                    intent = new Intent(mContext, WebViewActivity.class);
                    bundle = new Bundle();
                    tipDict = new TipDict();
                    tipDict.setIsHied(false);
                    tipDict.setIsBack(true);
                    if (mUserInfo != null) {
                        memberId = mUserInfo.getMemberId();
                    }
                    // Shop department, position, address, name, distance, shop coordinates and
                    // current coordinates are all passed as query parameters of the page URL; the
                    // texts URL-encoded.
                    tipDict.setUrl(URLenu.DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/search-store/department.html?departmentId=" +
                            departmentId + "&position=" + Uri.encode(address) + "&address=" + Uri.encode(sbAddress) + "&name=" + Uri.encode(shopName) + "&distance=" + distance + "&longitude="
                            + lgtitude + "&latitude=" + latitude + "&curLongitude=" + currentLgtitude + "&curLatitude=" + currentLatitude + "&app=2");
                    // The TipDict carrying the URL is passed as a Serializable extra under the key
                    // BaseWebViewFragment.
                    bundle.putSerializable("BaseWebViewFragment", tipDict);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the list size.
        return mShops == null || mShops.size() == 0 ? 0 : mShops.size();
    }


}
