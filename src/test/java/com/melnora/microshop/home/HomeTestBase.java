package com.melnora.microshop.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.common.cache.ACache;
import com.melnora.data.entity.home.CompanyCityDTO;
import com.squareup.okhttp.ConnectionPool;
import com.melnora.domain.ServerTestBase;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.model.TipDict;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity against the server stand-in, the device in Shanghai. */
public abstract class HomeTestBase extends ServerTestBase {
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;

    @Before
    public void locate() {
        position("31.2397", "121.4998", "上海市", "上海市浦东新区世纪大道100号");
    }

    /** The Baidu stand-in's position; a null latitude makes every fix a failed one. */
    protected static void position(String lat, String lng, String city, String address) {
        String[] keys = {"lat", "lng", "city", "address"}, values = {lat, lng, city, address};
        for (int i = 0; i < 4; i++) {
            if (values[i] == null) System.clearProperty("baidu.location." + keys[i]);
            else System.setProperty("baidu.location." + keys[i], values[i]);
        }
    }

    /** What SplashActivity caches after that fix and the substation reply. */
    protected void locatedBySplash() {
        ACache cache = ACache.get(context);
        cache.put("LOCATION_CITY", "上海");
        cache.put("ADDRESS", System.getProperty("baidu.location.address"));
        cache.put("LONGITUDE", System.getProperty("baidu.location.lng"));
        cache.put("LATITUDE", System.getProperty("baidu.location.lat"));
        CompanyCityDTO city = new CompanyCityDTO();
        city.setCityName("上海");
        city.setCompanyId("61");
        city.setCityPinyin("shanghai");
        city.setFirstAlpha("S");
        cache.put("LOCATION_CITY_ID", city);
    }

    /** A new member signed in by SMS and cached as LoginActivity does. */
    protected UserInfoModel member() throws Exception {
        String phone = newPhone();
        UserInfoModel user = smsUser(phone);
        user.setAccount(phone);
        ACache.get(context).put("userInfo", user);
        return user;
    }

    protected HomeActivity home() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        return home;
    }

    /** The view of the page's fragment (HomeFragment, AroundShopFragment, MyCenterFragment). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(Class<? extends Fragment> page, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (T) f.getView().findViewById(id);
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Runs the main looper until the condition holds (replies come from background threads). */
    protected static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Lets the replies in flight arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app's HTTP pointed at a closed port: no server replies. */
    protected void withoutServer(Steps steps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        ConnectionPool.getDefault().evictAll();
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    /** The simple class name of the screen the activity started next. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    protected boolean toasted(String message) {
        for (Toast toast : shadowOf(context).getShownToasts()) {
            if (message.equals(text(toast.getView()))) return true;
        }
        return false;
    }

    /** The next screen HomeActivity started: its class and, for a web page, the URL. */
    protected String next() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent == null) return null;
        TipDict page = intent.getExtras() == null ? null : (TipDict) intent.getExtras().getSerializable("BaseWebViewFragment");
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + (page == null ? "" : " " + page.getUrl());
    }
}
