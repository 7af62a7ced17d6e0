/*
 * Stores an object and a list under keys and reads them back through a second instance. Every
 * cache file is then aged past the timeout, and the entries must count as uncached and reads must
 * fail.
 */
package com.melnora.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melnora.data.Constants;
import com.melnora.data.entity.home.CompanyCityDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObjectCacheImplTest {

    @Test
    public void entriesRoundTripUntilTheyExpire() {
        Context context = RuntimeEnvironment.getApplication();
        CompanyCityDTO city = new CompanyCityDTO();
        city.setCityName("上海");
        ObjectCacheImpl cache = new ObjectCacheImpl(context);
        cache.put(city, "one");
        cache.put(Collections.singletonList(city), "list");

        // A second instance on the same context must find the entries, so they live on disk under
        // the cache path, not in one instance.
        ObjectCacheImpl reopened = new ObjectCacheImpl(context);
        assertTrue(reopened.isCached("one"));
        assertFalse(reopened.isCached("two"));
        assertEquals("上海", ((CompanyCityDTO) reopened.get("one", CompanyCityDTO.class).toBlocking().single()).getCityName());
        List<?> list = (List<?>) reopened.getList("list", CompanyCityDTO.class).toBlocking().single();
        assertEquals("上海", ((CompanyCityDTO) list.get(0)).getCityName());

        for (File file : new File(context.getCacheDir(), Constants.CACHE_PATH).listFiles()) {
            // Backdating each file to one second beyond the timeout makes it expired; with timeout
            // T, the file time becomes now minus T minus 1000 ms.
            file.setLastModified(System.currentTimeMillis() - Constants.CACHE_TIMEOUT - 1000);
        }
        assertFalse(reopened.isCached("one"));
        // materialize turns the error into a notification, so the blocking read returns it instead
        // of throwing.
        assertTrue(reopened.get("one", CompanyCityDTO.class).materialize().toBlocking().first().isOnError());
    }
}
