/*
 * Tests app start: SplashActivity's location and cache work, its three-second hand-off to the next
 * screen, then HomeActivity's pager, first-run city chooser and double-back exit. splash runs one
 * splash to its timer and returns the intent it started, so each splash test only arranges ACache
 * entries before it and checks the cache and target after it. located seeds coordinates so
 * HomeActivity opens no chooser. ACache, shared by the app and the tests, is the state that links
 * each arrangement to its assertions.
 */
package com.melnora.microshop.start;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.melnora.common.cache.ACache;
import com.melnora.data.entity.home.CompanyCityDTO;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.R;
import com.melnora.microshop.main.app.SplashActivity;
import com.melnora.microshop.main.web.model.BindingData;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.home.HomeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the splash, then HomeActivity's pages, first-run city chooser and exit. */
public class StartTest extends HomeTestBase {

    /** Runs the splash until its 3 s have passed; answers the screen it opened. */
    private Intent splash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // settle lets start-up work finish; before the timer runs, the splash must not have
        // started anything yet.
        settle();
        assertNull(next(splash));
        // Advancing the main looper by 3 s fires the splash delay; the splash is then finishing
        // and the intent it started is returned.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Cached coordinates count as already located, so HomeActivity skips the first-run city
     * chooser that firstRunWithoutLocationOpensTheCityChooserOnce expects.
     */
    private void located() {
        ACache.get(context).put("LONGITUDE", "121.4998");
        ACache.get(context).put("LATITUDE", "31.2397");
    }

    @Test
    public void splashLocatesCachesTheCityAndItsSubstationThenOpensHome() throws Exception {
        ACache cache = ACache.get(context);
        // An old city is cached first so the test proves the splash overwrites it with the fresh
        // fix.
        cache.put("LOCATION_CITY", "北京");
        assertEquals("com.melnora.microshop.main.home.HomeActivity", splash().getComponent().getClassName());
        assertEquals("上海", cache.getAsString("LOCATION_CITY"));
        assertEquals("上海市浦东新区世纪大道100号", cache.getAsString("ADDRESS"));
        assertEquals("121.4998", cache.getAsString("LONGITUDE"));
        assertEquals("31.2397", cache.getAsString("LATITUDE"));
        // The substation entry can appear after the splash has handed off, so the test polls for
        // it instead of reading it at once.
        until("substation cached", () -> cache.getAsObject("LOCATION_CITY_ID") != null);
        CompanyCityDTO city = (CompanyCityDTO) cache.getAsObject("LOCATION_CITY_ID");
        // Four fields joined into one string, so a mismatch shows all of them in a single failure
        // message.
        assertEquals("上海 61 shanghai S", city.getCityName() + " " + city.getCompanyId() + " " + city.getCityPinyin() + " " + city.getFirstAlpha());
    }

    @Test
    public void splashWithACachedBindingOpensTheBoundShopForTheMember() throws Exception {
        BindingData binding = new BindingData();
        binding.setShopId("S1001");
        // A cached binding plus a signed-in member sends the splash to the bound shop page instead
        // of HomeActivity.
        ACache.get(context).put("ISBIND", binding);
        UserInfoModel user = new UserInfoModel();
        user.setMemberId("M77");
        ACache.get(context).put("userInfo", user);
        Intent next = splash();
        assertEquals("com.melnora.microshop.base.WebViewActivity", next.getComponent().getClassName());
        TipDict page = (TipDict) next.getExtras().getSerializable("BaseWebViewFragment");
        // The page URL must end with the bound shop id and the member id as query parameters; the
        // URL itself is the failure message.
        assertTrue(page.getUrl(), page.getUrl().endsWith("/micro-shop-resource/shop/home/user-shop.html?shopid=S1001&memberId=M77"));
        assertEquals("S1001", page.getShopId());
        assertTrue(page.isMian() && page.isBack() && !page.isHied());
    }

    @Test
    public void aSplashDestroyedBeforeItsTimeOpensNothing() throws Exception {
        // The splash is destroyed after setup but before its 3 s delay ends; idling past the delay
        // must then start no activity.
        ActivityController<SplashActivity> gone = Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        gone.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(gone.get()).getNextStartedActivity());
    }

    @Test
    public void failedFixOfflineDropsTheOldLocationAndStillOpensHome() throws Exception {
        // With a fix that yields no values and no active network, the splash takes its failure
        // path: a toast, the stale city and longitude removed from the cache, and still
        // HomeActivity.
        position(null, null, null, null);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ACache cache = ACache.get(context);
        cache.put("LOCATION_CITY", "北京");
        cache.put("LONGITUDE", "116.4");
        assertEquals("com.melnora.microshop.main.home.HomeActivity", splash().getComponent().getClassName());
        assertEquals("定位失败", toast());
        assertNull(cache.getAsString("LOCATION_CITY"));
        assertNull(cache.getAsString("LONGITUDE"));
    }

    @Test
    public void radioGroupSwitchesThePagesAndALocatedStartOpensNoChooser() throws Exception {
        located();
        home();
        // Radio buttons map to pager items, rb_mine to 2 and rb_home to 0, and the link also runs
        // backwards: paging to item 2 checks rb_mine.
        home.findViewById(R.id.rb_mine).performClick();
        assertEquals(2, home.getViewPager().getCurrentItem());
        home.findViewById(R.id.rb_home).performClick();
        assertEquals(0, home.getViewPager().getCurrentItem());
        home.getViewPager().setCurrentItem(2);
        assertTrue(((RadioButton) home.findViewById(R.id.rb_mine)).isChecked());
        // Because located() seeded coordinates, HomeActivity started nothing.
        assertNull(next(home));
    }

    @Test
    public void firstRunWithoutLocationOpensTheCityChooserOnce() throws Exception {
        home();
        // The first home() on an empty location opens the chooser; the second, on the same cache,
        // opens nothing, so the chooser shows only once.
        assertEquals("CityChooseActivity", next(home));
        home();
        assertNull(next(home));
    }

    @Test
    public void backTwiceExitsAndSignsOutWithoutAutoLogin() throws Exception {
        located();
        ACache.get(context).put("Authorization", "token");
        // With auto-login stored as "false", exiting must clear the stored Authorization token.
        ACache.get(context).put("AUTO_LOGIN", "false");
        home();
        // The first back press only warns with a toast; the activity keeps running.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出微店助手", toast());
        assertFalse(home.isFinishing());
        // The second back press calls System.exit(0), which would end the test JVM, so a manager
        // that throws on checkExit turns the exit into an exception carrying its status;
        // checkPermission allows everything else.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is put back even when the assertion fails, so later tests run
            // without the throwing checkExit.
            System.setSecurityManager(none);
        }
        // The activity was finished before exit was attempted, and the token is gone because
        // auto-login is off.
        assertTrue(home.isFinishing());
        assertNull(ACache.get(context).getAsString("Authorization"));
    }
}
