/*
 * Checks the page-view hits the statistics agent sends over HTTP by catching them on a local
 * server. setUp starts a server on a free loopback port and sets the JVM's HTTP proxy properties
 * to it, so plain-HTTP requests from clients that honour those properties arrive there whatever
 * host they name. The server thread puts each request's raw query string into a blocking queue.
 * nextPageView takes one query off the queue and splits it into parameters, and the test reads the
 * page (H) and referrer (R) values.
 */
package com.melnora.microshop.main.app.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Page views as the statistics endpoint receives them (H: page, R: referrer). */
@RunWith(RobolectricTestRunner.class)
public class StatisticalAgentTest {
    /**
     * A bare fragment passed to onPageStart; the second page view, which has no name set, is
     * expected to be named "Shop_List_Page".
     */
    public static class ShopListFragment extends Fragment {
    }

    /**
     * The server thread adds to this queue and the test thread drains it, so the test can wait for
     * a request across threads.
     */
    private final LinkedBlockingQueue<String> queries = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the proxy port is
        // set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
            // The query is queued only after the response is closed, so the client can finish
            // before the test sees the hit; the timed poll in nextPageView covers that gap.
            queries.add(exchange.getRequestURI().getRawQuery());
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Stops at once and clears both properties, so later tests do not send HTTP through a
        // proxy port that is closed.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private Map<String, String> nextPageView() throws InterruptedException {
        // Waits up to 20 seconds; a null result means no request arrived, and the assert then
        // fails with that message.
        String query = queries.poll(20, TimeUnit.SECONDS);
        assertNotNull("no page view sent", query);
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            // The limit of 2 keeps any further '=' inside the value, so "a=b=c" gives key "a" and
            // value "b=c"; values stay URL-encoded because the query is raw.
            String[] kv = pair.split("=", 2);
            // A pair with no '=' such as "flag" is stored with an empty value.
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return params;
    }

    @Test
    public void setNameSplitsOffTheTitleAndOtherwiseTheClassNamesThePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatisticalAgent home = StatisticalAgent.init(context);
        // The name is split at the pipe, and only the part after it is expected as H.
        home.setNowPageName("首页|Home_Page");
        home.onPageStart(new ShopListFragment());
        assertEquals("Home_Page", nextPageView().get("H"));

        // A fresh init call; the expected R is the previous page's name, so the referrer must
        // carry over between init calls.
        StatisticalAgent.init(context).onPageStart(new ShopListFragment());
        Map<String, String> second = nextPageView();
        assertEquals("Shop_List_Page", second.get("H"));
        assertEquals("Home_Page", second.get("R"));
    }
}
