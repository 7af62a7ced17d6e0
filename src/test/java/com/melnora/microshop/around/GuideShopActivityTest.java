/*
 * Drives GuideShopActivity with the server from ServerTestBase, opening it from an
 * AroundLocationAdapter row's navigation button and from WebViewActivity's JS prompt bridge. The
 * test reads the BaiduMap's location data, its map status and its Polyline overlays. Each
 * route-mode button must leave exactly one polyline, in that mode's colour, running from the
 * cached position to the shop. Bus errors show toasts, and navigation hands off to a map app
 * intent, or after a dialog to a browser intent when no app resolves. open keeps the controller
 * and map in fields, so later assertions and lifecycle steps act on the latest activity.
 */
package com.melnora.microshop.around;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.melnora.common.cache.ACache;
import com.melnora.data.entity.home.ShopAddressDTO;
import com.melnora.domain.ServerTestBase;
import com.melnora.microshop.R;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.around.GuideShopActivity;
import com.melnora.microshop.main.home.adapter.AroundLocationAdapter;
import com.melnora.microshop.model.TipDict;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop navigation map, opened from the around list and from the page's bridge. */
public class GuideShopActivityTest extends ServerTestBase {
    /**
     * The cached start position; it differs from the device fix set in located, so each assertion
     * shows which source a value came from.
     */
    private static final double LAT = 31.2304, LNG = 121.4737;
    private ActivityController<GuideShopActivity> controller;
    private BaiduMap map;

    @Before
    public void located() {
        // Each test starts with the device fix at 31.2310, 121.4740 and the cache holding LAT and
        // LNG; route start points must come from the cache, and the map's own location from the
        // fix.
        System.setProperty("baidu.location.lat", "31.2310");
        System.setProperty("baidu.location.lng", "121.4740");
        ACache cache = ACache.get(context);
        cache.put("LATITUDE", "" + LAT);
        cache.put("LONGITUDE", "" + LNG);
    }

    @Test
    public void fromTheAroundListDrawsEachRouteAndOpensTheMapApp() {
        ShopAddressDTO shop = new ShopAddressDTO();
        shop.setShopName("人民广场店");
        shop.setAddress("西藏中路1号");
        shop.setLat("31.2500");
        shop.setLng("121.4900");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        AroundLocationAdapter adapter = new AroundLocationAdapter(host, Collections.singletonList(shop));
        // The row is created and bound by hand, with no layout pass, which is enough for its click
        // listener to start the guide activity from host.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.navigation_to).performClick();
        // open retargets the started intent at GuideShopActivity, so the extras the adapter put on
        // it are what is under test.
        GuideShopActivity guide = open(shadowOf(host).getNextStartedActivity());

        // Both the location layer and the camera target must hold the device fix, not the cached
        // position or the shop.
        assertEquals(31.2310, map.getLocationData().latitude, 1e-9); // the device's fix, centred once
        assertEquals(31.2310, map.getMapStatus().target.latitude, 1e-9);
        assertEquals("人民广场店", text(guide, R.id.shop_name));
        assertEquals("西藏中路1号", text(guide, R.id.shop_address));

        // Parallel arrays: mode button i must draw its route in colours[i].
        int[] colours = {0xFF3A7BE0, 0xFFE08A1E, 0xFF2E9E4F};
        int[] modes = {R.id.driving, R.id.bus, R.id.walking};
        for (int i = 0; i < 3; i++) {
            guide.findViewById(modes[i]).performClick();
            idle();
            List<Polyline> lines = lines();
            // Exactly one polyline after each click shows that switching modes replaces the
            // previous route rather than adding to it.
            assertEquals(1, lines.size());
            assertEquals(colours[i], lines.get(0).getColor());
            List<LatLng> points = lines.get(0).getPoints();
            assertEquals(LAT, points.get(0).latitude, 1e-9);
            // The route must start at the cached LAT and end at the shop's 31.25, whatever points
            // lie between.
            assertEquals(31.25, points.get(points.size() - 1).latitude, 1e-9);
            assertTrue(guide.findViewById(modes[i]).isSelected());
        }

        // Walking was the last mode selected, so the link carries mode=walking, with the origin
        // taken from the cache and the destination from the shop; the shop's "31.2500" is parsed
        // and printed back as 31.25.
        String walk = "baidumap://map/direction?origin=31.2304,121.4737&destination=31.25,121.49&mode=walking";
        ResolveInfo app = new ResolveInfo(); // the Baidu Map app installed
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.baidu.BaiduMap";
        app.activityInfo.name = "Navi";
        // Registering a resolver for exactly this package-limited intent is what makes the map app
        // count as installed; without it, navigation takes the dialog path used in the next test.
        shadowOf(guide.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(walk)).setPackage("com.baidu.BaiduMap"), app);
        guide.findViewById(R.id.btn_navigation).performClick();
        assertEquals(walk, shadowOf(guide).getNextStartedActivity().getDataString());
    }

    /** The bridge's end point; bus routes too short or between cities; no map app; no end point. */
    @Test
    public void fromTheBridgeWithRouteErrorsAndNoMapApp() {
        // A bus route between points about 400 m apart is refused with a toast, and no line is
        // drawn.
        GuideShopActivity guide = fromBridge("121.4760", "31.2330"); // about 400 m away
        guide.findViewById(R.id.bus).performClick();
        idle();
        assertEquals("起点终点距离太近,建议步行", ShadowToast.getTextOfLatestToast());
        assertTrue(lines().isEmpty());

        guide = fromBridge("120.1551", "30.2741"); // Hangzhou: one step of each leg, not every choice
        guide.findViewById(R.id.bus).performClick();
        idle();
        assertEquals(6, lines().get(0).getPoints().size());
        guide.findViewById(R.id.walking).performClick();
        guide.findViewById(R.id.btn_navigation).performClick();
        // No resolver is registered here, so navigation starts nothing and shows a dialog instead;
        // its positive button then starts a browser intent for the web map.
        assertNull(shadowOf(guide).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://map.baidu.com/", shadowOf(guide).getNextStartedActivity().getDataString());

        // Empty coordinates from the bridge leave no end point: a toast shows on open, the MapView
        // has no children, and a later mode click repeats the toast instead of routing.
        guide = fromBridge("", "");
        assertEquals("抱歉,未找到结果!", toast());
        assertEquals(0, ((MapView) guide.findViewById(R.id.mapView)).getChildCount());
        // Resetting ensures the next toast assertion can pass only on a toast raised by the
        // driving click.
        ShadowToast.reset();
        guide.findViewById(R.id.driving).performClick();
        assertEquals("抱歉,未找到结果!", toast());
    }

    /** Location updates stop while the map is hidden and resume when it shows again. */
    @Test
    public void locationResumesAfterTheMapComesBack() {
        open(new Intent().putExtra("latlng", new LatLng(31.25, 121.49)));
        // The map is hidden by pause and stop, and the fix moves while it is stopped; after start
        // and resume, three simulated seconds must deliver the new latitude.
        controller.pause().stop();
        System.setProperty("baidu.location.lat", "31.2400");
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(31.24, map.getLocationData().latitude, 1e-9);
    }

    private GuideShopActivity fromBridge(String lng, String lat) {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtras(page())).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        String[] answer = {null};
        // This subclass captures the value the bridge confirms, so the test can check the bridge's
        // answer.
        JsPromptResult result = new JsPromptResult(null) {
            @Override
            public void confirm(String value) {
                answer[0] = value;
            }
        };
        // The prompt text is the bridge's JSON call: method startGuidePage with arguments
        // longitude, latitude, name and address, in that order.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", "{\"obj\":\"nativeAndroidOrIos\",\"method\":\"startGuidePage\",\"args\":[\""
                + lng + "\",\"" + lat + "\",\"店\",\"地址\"]}", "", result);
        // The bridge must confirm with an empty string, and the page must then have started the
        // guide activity.
        assertEquals("", answer[0]);
        return open(shadowOf(page).getNextStartedActivity());
    }

    private GuideShopActivity open(Intent intent) {
        // setClass overrides any component the intent named, so even a bare intent opens the
        // guide.
        intent.setClass(context, GuideShopActivity.class);
        controller = Robolectric.buildActivity(GuideShopActivity.class, intent).setup();
        // map is reassigned on every open, so after several fromBridge calls it belongs to the
        // latest activity.
        map = ((MapView) controller.get().findViewById(R.id.mapView)).getMap();
        idle();
        return controller.get();
    }

    private List<Polyline> lines() {
        List<Polyline> lines = new ArrayList<>();
        // Only Polyline overlays are counted; overlays of any other type are ignored.
        for (Overlay o : map.getOverlays()) if (o instanceof Polyline) lines.add((Polyline) o);
        return lines;
    }

    private static Bundle page() {
        TipDict dict = new TipDict();
        // A page URL for WebViewActivity, handed over as a TipDict under the key
        // BaseWebViewFragment.
        dict.setUrl("http://m.travel.example/micro-shop-resource/shop/home/user-shop.html?shopid=42");
        Bundle bundle = new Bundle();
        bundle.putSerializable("BaseWebViewFragment", dict);
        return bundle;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Called only where a toast is expected; when none has been shown, getLatestToast gives
        // null.
        return ((TextView) toast.getView()).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
