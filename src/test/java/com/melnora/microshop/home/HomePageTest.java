/*
 * Drives HomeActivity's first tab under Robolectric and checks what HomeFragment shows and which
 * screen each control starts. Every test first caches a Shanghai location with company id 61
 * through locatedBySplash and then builds the activity with home(). Member tests also cache a
 * signed-in user, and the records test stores history on the server before home() so the
 * fragment's first load can find it. Started screens are read back through next(), which joins the
 * simple class name and, for web pages, the page URL, so each check compares one string.
 */
package com.melnora.microshop.home;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.R;
import com.melnora.microshop.main.home.fragment.HomeFragment;

import org.junit.Test;

import java.util.HashMap;

import static com.melnora.data.URLenu.DEFAULT_M_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page of HomeActivity for a guest and for a member with view and trade records. */
public class HomePageTest extends HomeTestBase {

    @Test
    public void guestSearchesOpensStarShopsSwitchesToNearShopsAndIsOfferedLogin() throws Exception {
        // No member is cached here, so the fragment shows the not-logged-in layout checked below.
        locatedBySplash();
        home();
        // The shown city equals the value locatedBySplash caches under LOCATION_CITY, not the
        // longer located city name that position() sets.
        assertEquals("上海", text(view(HomeFragment.class, R.id.text_address)));
        assertEquals(View.VISIBLE, view(HomeFragment.class, R.id.layout_no_login).getVisibility());
        assertEquals(View.GONE, view(HomeFragment.class, R.id.layout_ok_login).getVisibility());
        // This is the common base of the shop web pages; the search and star-shop URLs below each
        // add their own page path to it.
        String m = DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/";

        EditText search = view(HomeFragment.class, R.id.edit_search);
        search.setText("海岛");
        // Firing the IME search action is what submits the query. The expected URL carries the
        // term URL-encoded and the cached company id 61.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("WebViewActivity " + m + "search-store/store-list.html?name=" + Uri.encode("海岛") + "&companyId=61&app=2", next());
        view(HomeFragment.class, R.id.btn_star_shop).performClick();
        // The cached company id 61 fills both postcity and city, and the city name goes in
        // unencoded.
        assertEquals("WebViewActivity " + m + "search-store/star-store.html?postcity=61&city=61&name=上海&app=2", next());
        view(HomeFragment.class, R.id.btn_login).performClick();
        assertEquals("LoginActivity", next());
        view(HomeFragment.class, R.id.text_address).performClick();
        assertEquals("CityChooseActivity", next());

        // The near-shop button switches the pager in place instead of starting a screen, so the
        // test checks pager index 1 and its radio button.
        view(HomeFragment.class, R.id.btn_near_shop).performClick();
        assertEquals(1, home.getViewPager().getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_around)).isChecked());
    }

    @Test
    public void memberSeesTheRecentTradeShopAndBrowsedStoresAndOpensThem() throws Exception {
        locatedBySplash();
        String memberId = member().getMemberId();
        HashMap<String, Object> records = new HashMap<>();
        // These are three records for this member: two of type 1 (shop 1003 at createTime 2, shop
        // 1002 at 1) and one of type 2 for shop 1001 with a product name. The checks below expect
        // the two type 1 shops in the browse list, with 1003 at position 0, and shop 1001 as the
        // trade.
        records.put("micshopColRelsDTOList", JSON.parseArray("[{'memberId':'" + memberId + "','shopId':'1003','createTime':'2','type':'1'},"
                + "{'memberId':'" + memberId + "','shopId':'1002','createTime':'1','type':'1'},"
                + "{'memberId':'" + memberId + "','shopId':'1001','createTime':'3','type':'2','productName':'三亚5日游'}]"));
        Probe<Object> stored = new Probe<Object>() {};
        new LoginRespository(context).submitViewLists(stored, records);
        // The submission's reply is taken through the probe before home() is built, so the records
        // already exist when the fragment asks for history.
        stored.get();

        home();
        // The shop name, seller and phone appear nowhere in the submitted records, so the test
        // waits for the reply to fill the name before reading the other fields.
        until("recent trade shown", () -> "人民广场旅游门店".equals(text(view(HomeFragment.class, R.id.shop_name))));
        assertEquals(View.GONE, view(HomeFragment.class, R.id.layout_no_login).getVisibility());
        assertEquals("顾问 王芳", text(view(HomeFragment.class, R.id.text_has_sale)));
        assertEquals("13800001001", text(view(HomeFragment.class, R.id.tv_telphone)));
        // The describe line puts a label before the productName of the type 2 record.
        assertEquals("交易产品:三亚5日游", text(view(HomeFragment.class, R.id.text_describe)));
        RecyclerView stores = view(HomeFragment.class, R.id.view_browse_stores);
        assertEquals(2, stores.getAdapter().getItemCount());

        String shop = "WebViewActivity " + DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/home/user-shop.html?shopid=";
        view(HomeFragment.class, R.id.recent_trade_view).performClick();
        assertEquals(shop + "1001&memberId=" + memberId + "&app=2", next());
        // settle() lets the list's pending work run so that position 0 has a view holder to click.
        settle();
        stores.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(shop + "1003&memberId=" + memberId + "&app=2", next());
    }

    @Test
    public void memberTabGivenANewViewByThePagerFillsItAgain() throws Exception {
        locatedBySplash();
        member();
        home();
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow(); // as the pager drops a far tab
        settle(); // the history reply finds no view
        // The hint is set while the fragment has no view, so only the reattach below can fill the
        // new view.
        tab.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // A fresh member has no records, so a hidden trade row shows the history reply reached the
        // recreated view rather than the dropped one.
        until("history answered", () -> view(HomeFragment.class, R.id.recent_trade_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(HomeFragment.class, R.id.layout_ok_login).getVisibility());
    }

    @Test
    public void memberWithoutRecordsSeesNeitherTradeNorBrowsedStores() throws Exception {
        locatedBySplash();
        member();
        home();
        // The history reply comes from a background thread, so until() keeps pumping the main
        // looper until the trade row hides.
        until("history answered", () -> view(HomeFragment.class, R.id.recent_trade_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(HomeFragment.class, R.id.layout_ok_login).getVisibility());
        assertEquals(View.GONE, view(HomeFragment.class, R.id.view_browse_stores).getVisibility());
    }
}
