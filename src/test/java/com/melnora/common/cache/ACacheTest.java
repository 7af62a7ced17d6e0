/*
 * Checks that the disk cache writes one file per key under the app cache directory. It also checks
 * that strings and serializable lists read back by key and that removed keys read as null.
 */
package com.melnora.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stringsAndObjectsRoundTripOnDiskUntilRemoved() {
        ACache cache = ACache.get(context);
        cache.put("AUTO_LOGIN", "true");
        cache.put("VIEW_HISTORY", new ArrayList<>(Arrays.asList("shop1", "shop2")));
        // Two keys were put, so exactly two files are expected; this relies on the directory
        // holding no other entries.
        assertEquals(2, new File(context.getCacheDir(), "ACache").list().length);

        // Reads go through get again rather than the held reference.
        assertEquals("true", ACache.get(context).getAsString("AUTO_LOGIN"));
        assertEquals(Arrays.asList("shop1", "shop2"), ACache.get(context).getAsObject("VIEW_HISTORY"));

        cache.remove("AUTO_LOGIN");
        cache.remove("VIEW_HISTORY");
        assertNull(cache.getAsString("AUTO_LOGIN"));
        assertNull(cache.getAsObject("VIEW_HISTORY"));
    }
}
