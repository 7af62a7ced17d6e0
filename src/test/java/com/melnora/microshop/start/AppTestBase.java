package com.melnora.microshop.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.domain.ServerTestBase;
import com.melnora.microshop.main.home.HomeActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app against the server stand-in, the device in Shanghai. */
public abstract class AppTestBase extends ServerTestBase {
    protected HomeActivity home;

    @Before
    public void locate() {
        position("31.2397", "121.4998", "上海市", "上海市浦东新区世纪大道100号");
    }

    /** The Baidu stand-in's position; null values make every fix a failed one. */
    protected static void position(String lat, String lng, String city, String address) {
        String[] keys = {"lat", "lng", "city", "address"}, values = {lat, lng, city, address};
        for (int i = 0; i < 4; i++) {
            if (values[i] == null) System.clearProperty("baidu.location." + keys[i]);
            else System.setProperty("baidu.location." + keys[i], values[i]);
        }
    }

    protected HomeActivity home() {
        return home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (replies come from background threads). */
    protected static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The simple class name of the screen the activity started next. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }
}
