/*
 * Exercises AroundShopFragment inside HomeActivity through the HomeTestBase helpers. around
 * switches to the second pager page and keeps its RecyclerView, row lays the list out at 480 x 800
 * so a row's view exists before it is read, and pull feeds a four-event drag to the
 * MaterialRefreshLayout. The tests cover shops listed by distance five per page, loading more and
 * reaching the end, refresh, row clicks, relocation, a fragment added before its activity starts,
 * a failed fix and a missing network reply.
 */
package com.melnora.microshop.home;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.cjj.MaterialRefreshLayout;
import com.melnora.common.cache.ACache;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.main.home.fragment.AroundShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.melnora.data.URLenu.DEFAULT_M_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The around page of HomeActivity, nearby shops by distance from the located position. */
public class AroundShopsTest extends HomeTestBase {
    private RecyclerView list;

    private void around() throws Exception {
        home();
        home.findViewById(R.id.rb_around).performClick();
        // Pager item 1 is the around page; clicking the bottom tab must switch to it.
        assertEquals(1, home.getViewPager().getCurrentItem());
        list = view(AroundShopFragment.class, R.id.recycler_location);
    }

    private String row(int position, int id) {
        // scrollToPosition only records the target; the forced measure and layout make the
        // RecyclerView create the holder, which findViewHolderForAdapterPosition then finds.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** A finger drag over the refresh layout: down (dy > 0) refreshes, up loads more. */
    private void pull(int dy) {
        MaterialRefreshLayout layout = view(AroundShopFragment.class, R.id.refresh_view);
        // Scrolls to the first row for a pull down or to the last row for a pull up, so the list
        // sits at the edge the layout reacts to.
        row(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1, R.id.shop_name);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // y runs 400, 400 + dy/3, 400 + 2dy/3, then 400 + dy; for dy = -400 that gives 400,
            // 267, 134 and 0, with event times one millisecond apart.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100, 400 + (i == 0 ? 0 : i * dy / 3), 0));
        }
    }

    private void shops(int count) throws InterruptedException {
        until(count + " shops listed", () -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void shopsByDistancePageByPageWithLoadMoreRefreshAndRowActions() throws Exception {
        locatedBySplash();
        around();
        // The first page holds five shops, and the first row's distance must read 0m.
        shops(5);
        assertEquals("上海市浦东新区世纪大道100号", text(view(AroundShopFragment.class, R.id.tv_location)));
        assertEquals("陆家嘴旅游门店", row(0, R.id.shop_name));
        assertEquals("0m", row(0, R.id.distance_info));
        assertEquals("人民广场旅游门店", row(1, R.id.shop_name));

        // Each pull up loads the next five; the second one finds none, so a toast appears and the
        // count stays at 10.
        pull(-400);
        shops(10);
        assertEquals("天河旅游门店", row(9, R.id.shop_name));
        pull(-400);
        settle();
        assertTrue(toasted("没有更多了哦!"));
        assertEquals(10, list.getAdapter().getItemCount());
        // Pulling down reloads from page one, so the list drops back to five.
        pull(400);
        shops(5);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        String here = Uri.encode("上海市浦东新区世纪大道100号");
        // The row click must open WebViewActivity with a URL carrying the shop's fields and the
        // current position, each text value URL-encoded.
        assertEquals("WebViewActivity " + DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/search-store/department.html?departmentId=202&position="
                + here + "&address=" + here + "&name=" + Uri.encode("陆家嘴旅游门店") + "&distance=0m&longitude=121.4998&latitude=31.2397"
                + "&curLongitude=121.4998&curLatitude=31.2397&app=2", next());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.navigation_to).performClick();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals("GuideShopActivity", guide.getComponent().getClassName().replaceAll(".*\\.", ""));
        // The navigation button must pass the shop's coordinates as a LatLng extra, together with
        // its name and address.
        assertEquals(31.2325, guide.<LatLng>getParcelableExtra("latlng").latitude, 1e-9);
        assertEquals("人民广场旅游门店", guide.getStringExtra("shopName"));
        assertEquals("上海市黄浦区西藏中路268号", guide.getStringExtra("shopAddress"));
    }

    @Test
    public void relocateIconTakesTheNewPositionAndReloadsFromPageOne() throws Exception {
        locatedBySplash();
        around();
        shops(5);
        // A new fix is set before the relocate icon is clicked, so the reload must list shops
        // around the new place from page one, replacing the old rows rather than adding to them.
        position("23.1370", "113.3240", "广州市", "广州市天河区天河路208号");
        view(AroundShopFragment.class, R.id.change_location).performClick();
        until("relocated", () -> "天河旅游门店".equals(row(0, R.id.shop_name)));
        assertTrue(toasted("刷新成功"));
        assertEquals("广州市天河区天河路208号", text(view(AroundShopFragment.class, R.id.tv_location)));
        // The city is cached without the trailing 市 of the fix's city name.
        assertEquals("广州", ACache.get(context).getAsString("LOCATION_CITY"));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void pageCreatedWhileItsActivityIsNotYetStartedShowsTheFix() throws Exception {
        // Only create runs here, so the fragment is added and settled while its activity is not
        // started; the fix must still show once start and resume follow.
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).create();
        host.get().setContentView(R.layout.activity_base_webview);
        AroundShopFragment around = AroundShopFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.fragment, around).commitNow();
        settle();
        host.start().resume();
        list = around.getView().findViewById(R.id.recycler_location);
        until("5 shops listed", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("上海市浦东新区世纪大道100号", text(around.getView().findViewById(R.id.tv_location)));
    }

    @Test
    public void failedFixAndNoNetworkReplyAreShown() throws Exception {
        // An all-null position is a failed fix: the location label shows the failure text and no
        // shops load.
        position(null, null, null, null);
        around();
        settle();
        assertEquals("定位失败，请在设置中把定位服务打开", text(view(AroundShopFragment.class, R.id.tv_location)));
        assertEquals(0, list.getAdapter().getItemCount());
        // The first activity is torn down before around() runs again, this time with a fix but
        // inside withoutServer.
        controller.pause().stop().destroy();

        locate();
        withoutServer(() -> {
            around();
            until("no reply reported", () -> toasted("网络异常"));
            assertEquals(0, list.getAdapter().getItemCount());
        });
    }
}
