/*
 * Tests CityChooseActivity as started by a click on HomeFragment's city label. choose starts it
 * from the recorded intent and waits until the ListView has rows past its headers, rows and texts
 * flatten each row's TextViews, and sideIndex touches the side letter bar and reads the row that
 * ends up at the top. The tests cover the pinyin-sectioned list, the located city, the history
 * header built from earlier choices, the choice reaching the home page, a failed request, a reply
 * whose only city is left out, and page-view statistics recorded by StubServer.
 */
package com.melnora.microshop.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnora.common.cache.ACache;
import com.melnora.data.entity.home.CompanyCityDTO;
import com.melnora.microshop.R;
import com.melnora.microshop.main.home.activity.CityChooseActivity;
import com.melnora.microshop.main.home.fragment.HomeFragment;
import com.melnora.stubserver.StubServer;
import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city chooser opened from the home page's city label, and its page statistics. */
public class CityChooseTest extends HomeTestBase {
    private CityChooseActivity chooser;
    private ListView list;

    /** Opens the chooser as the home page's city label does and waits for the cities. */
    private void choose() throws Exception {
        view(HomeFragment.class, R.id.text_address).performClick();
        chooser = Robolectric.buildActivity(CityChooseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        list = (ListView) chooser.findViewById(R.id.list_city);
        // The adapter's count includes header views, so the wait is for a count above the header
        // count, not merely above zero.
        until("cities listed", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
    }

    /** The texts of the list's rows: section letters and city names. */
    private String rows() {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // Starts after the headers so that only section letters and cities are collected; each row
        // is built afresh by getView with a null convert view.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            out.append(texts(adapter.getView(i, null, list))).append(' ');
        }
        return out.toString().trim();
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        // Depth-first, skipping empty texts, so separators appear only between real texts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) out.append(out.length() > 0 ? " " : "").append(text);
        }
        return out.toString();
    }

    private void tapCity(String name) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            TextView city = list.getAdapter().getView(i, null, list).findViewById(R.id.text_city_name);
            // Every matching row is clicked, not only the first; the chooser must then be
            // finishing.
            if (city != null && name.equals(city.getText().toString())) city.performClick();
        }
        assertTrue(chooser.isFinishing());
    }

    /** Touches the side index at a letter (0 定位, 1 历史, 2 A ...); answers the row the list then shows on top. */
    private String sideIndex(int letter) throws Exception {
        View side = chooser.findViewById(R.id.sideView);
        long t = SystemClock.uptimeMillis();
        // y is the centre of slot number letter when the bar is split into 29 equal slots; letter
        // 9 gives height times 9.5 over 29.
        float y = side.getHeight() * (letter + 0.5f) / 29;
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The letter overlay must be visible while the finger is down; the up event then lets the
        // list jump.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.dialog).getVisibility());
        side.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 5, y, 0));
        settle();
        // The first child whose top is not above the list's top edge is the row now showing on
        // top.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTop() >= 0) return texts(list.getChildAt(i));
        }
        return null;
    }

    @Test
    public void citiesInPinyinSectionsSideIndexLocatedCityHistoryAndTheChoiceOnTheHomePage() throws Exception {
        locatedBySplash();
        home();
        choose();
        // Only letters that have cities appear, in pinyin order, with the cities that share a
        // letter grouped under it.
        assertEquals("b 北京 c 成都 g 广州 h 杭州 n 南京 s 上海 深圳 x 西安", rows());
        assertEquals("上海", ((TextView) chooser.findViewById(R.id.currentCityName)).getText().toString());
        assertEquals("h", sideIndex(9));
        chooser.findViewById(R.id.currentCityName).performClick();
        // Clicking the located city caches it as CHOOSE_CITY, with the company id the city list
        // gives it.
        assertEquals("61", ((CompanyCityDTO) ACache.get(context).getAsObject("CHOOSE_CITY")).getCompanyId());
        // Three choices in turn; reopening the chooser each time adds one more entry to the
        // history.
        for (String city : new String[]{"北京", "广州", "杭州"}) {
            choose();
            tapCity(city);
        }

        choose();
        // The history header is now the list's one header, and it lists the choices newest first.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("h", sideIndex(9));
        assertEquals("历史选择 杭州 广州 北京", sideIndex(1));
        // The history row's touchables are its city tags; clicking 广州 must finish the chooser.
        for (View tag : list.getAdapter().getView(0, null, list).getTouchables()) {
            if ("广州".equals(((TextView) tag).getText().toString())) tag.performClick();
        }
        assertTrue(chooser.isFinishing());
        // The home label is checked only after a pause and resume of the home activity.
        controller.pause().resume();
        assertEquals("广州", text(view(HomeFragment.class, R.id.text_address)));
    }

    @Test
    public void noNetworkReplyIsShownAndTheProgressClosed() throws Exception {
        locatedBySplash();
        home();
        withoutServer(() -> {
            view(HomeFragment.class, R.id.text_address).performClick();
            chooser = Robolectric.buildActivity(CityChooseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            until("no reply reported", () -> toasted("网络异常"));
        });
        // After the failure the progress dialog must be closed and the list left empty.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) chooser.findViewById(R.id.list_city)).getAdapter().getCount());
    }

    @Test
    public void aListOfOnlyTheLeftOutCityShowsNoCitiesAndNoError() throws Exception {
        locatedBySplash();
        home();
        // Single quotes are swapped for double quotes to form the JSON; its only city, company
        // 182, is the one the chooser leaves out.
        byte[] reply = ("{'Status':0,'HasError':false,'Msg':'','Response':{'companyCityDTOList':"
                + "[{'cityName':'总部','companyId':'182','cityPinyin':'zongbu'}]}}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        // A one-off HttpServer on a free port answers every path with this reply; pointing
        // http.proxyPort at it routes the app's request there.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Evicting pooled connections forces a new connection through the changed proxy port.
        ConnectionPool.getDefault().evictAll();
        try {
            view(HomeFragment.class, R.id.text_address).performClick();
            chooser = Robolectric.buildActivity(CityChooseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            until("reply handled", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
        assertEquals(0, ((ListView) chooser.findViewById(R.id.list_city)).getAdapter().getCount());
        // Leaving the city out must raise no error toast.
        assertNull(toast());
    }

    @Test
    public void pageStartsReachTheStatisticsEndpoint() throws Exception {
        // Only hits from this index on are searched, so hits from earlier tests cannot satisfy the
        // checks.
        int before = StubServer.hits().size();
        locatedBySplash();
        home();
        choose();
        until("page views recorded", () -> hit(before, "City_Choose_Page") != null && hit(before, "Home_Page") != null);
        Map<String, String> city = hit(before, "City_Choose_Page");
        // The chooser's hit names Home_Page under R, the page it was opened from.
        assertEquals("Home_Page", city.get("R"));
        assertEquals("pageview", city.get("TYPE"));
        assertEquals("7", city.get("CH"));
        assertFalse(city.get("C").isEmpty());
    }

    private static Map<String, String> hit(int from, String page) {
        List<Map<String, String>> hits = StubServer.hits();
        // Returns the first hit for the page at or after index from, or null while none has
        // arrived.
        for (Map<String, String> hit : hits.subList(from, hits.size())) {
            if (page.equals(hit.get("H"))) return hit;
        }
        return null;
    }
}
