/*
 * Checks cookie persistence across stores built on the same context. A cookie accepted by one
 * store must be sent by a new store for another path on the same host and not to a different host.
 * After removeAll, later stores must load nothing.
 */
package com.melnora.data.okhttp.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    @Test
    public void cookiesOutliveTheStoreUntilRemoveAll() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        URI uri = URI.create("http://m.travel.example/Home/AppCustomer/UserLogin");
        // Path=/ makes the cookie apply to every path on its host, so the router URL also receives
        // it.
        new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL)
                .put(uri, Collections.singletonMap("Set-Cookie", Collections.singletonList("sid=abc; Path=/")));

        PersistentCookieStore restarted = new PersistentCookieStore(context);
        Map<String, List<String>> sent = new CookieManager(restarted, CookiePolicy.ACCEPT_ALL)
                .get(URI.create("http://m.travel.example/app/router"), Collections.emptyMap());
        assertEquals(Collections.singletonList("sid=abc"), sent.get("Cookie"));
        assertEquals(0, restarted.get(URI.create("http://other.example/")).size());

        assertTrue(restarted.removeAll());
        // A fresh store must load nothing, so removeAll also cleared the persisted copy.
        assertTrue(new PersistentCookieStore(context).getCookies().isEmpty());
    }
}
