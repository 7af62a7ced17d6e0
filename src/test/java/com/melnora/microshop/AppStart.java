/*
 * Boots the app in Robolectric the way a device launch would. It starts StubServer, routes HTTP
 * through it with the JVM proxy properties, seeds the baidu.location.* system properties unless
 * they are already set, and turns on the standard status bar. It then opens the launcher activity,
 * advances the main looper three seconds so the splash can start its successor, and opens that one
 * too, also drawing any dialog still showing. open and show print every visible text and save a
 * PNG of each screen under target.
 */
package com.melnora.microshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnora.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android would, against the stand-ins: run with `mvn -B test -Dtest=AppStart`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server choose; start returns the port, which the proxy properties then
        // name.
        int port = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        position("lat", "31.2304");
        position("lng", "121.4737");
        position("city", "上海市");
        position("address", "上海市黄浦区人民大道200号");

        // the device's status bar (Robolectric has none unless asked)
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        // The members are looked up by name and made accessible before they are invoked; the
        // nested StatusBarBehavior class is found by its binary name with a dollar sign.
        Method get = systemUi.getMethod("systemUiForDefaultDisplay");
        Method set = systemUi.getMethod("setStatusBarBehavior", Class.forName(systemUi.getName() + "$StatusBarBehavior"));
        Field standard = systemUi.getField("STANDARD_STATUS_BAR");
        AccessibleObject.setAccessible(new AccessibleObject[]{get, set, standard}, true);
        // Both calls are static on SystemUi: get.invoke(null) yields the default display's
        // instance, and the standard behaviour is set on it.
        set.invoke(get.invoke(null), standard.get(null));

        Context app = RuntimeEnvironment.getApplication();
        // The first activity is whatever the manifest declares as launcher, not a hard-coded
        // class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName() + ", server stand-in on port " + port);
        Activity splash = open(launch);
        // Three seconds of simulated time let the splash's delayed posts run; if it has started
        // nothing by then, next is null and the print line fails.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println(splash.getClass().getSimpleName() + (splash.isFinishing() ? " finished" : "") + ", went to " + next.getComponent().getClassName());
        Activity home = open(next);
        // getLatestDialog can return a dialog from an earlier screen, so it is drawn only while it
        // is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) show(home.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
    }

    private static void position(String key, String value) {
        // A property already set, for example with -D on the command line, wins over these
        // defaults.
        if (System.getProperty("baidu.location." + key) == null) System.setProperty("baidu.location." + key, value);
    }

    /** Launches the activity the intent names, lets its replies arrive, prints and draws it. */
    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Forty rounds of a 50 ms real sleep followed by a looper idle give background replies
        // about two seconds to reach the main thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void show(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        System.out.println("== " + name + ":" + texts);
        // The bitmap takes the decor view's laid-out size; a view that has not been laid out gives
        // zero width, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The name comes from the screen's simple name, so a rerun overwrites the previous file;
        // the target directory must already exist, as it does under a Maven build.
        File file = new File("target", "screen-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file);
    }

    private static void texts(View view, StringBuilder out) {
        // Hidden views and views lying wholly off screen are skipped along with their whole
        // subtree, so only text a user could see is collected.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
