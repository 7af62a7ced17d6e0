package com.melnora.domain;

import android.app.Application;
import android.os.Looper;

import com.melnora.data.okhttp.OkHttpFactory;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.stubserver.StubServer;
import com.squareup.okhttp.ConnectionPool;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once, points the JVM proxy at it and reads the SMS and picture codes it prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    private static int port;
    private static int phones;
    private static final ByteArrayOutputStream sms = new ByteArrayOutputStream();
    protected Application context;

    @BeforeClass
    public static void startServer() throws Exception {
        if (port == 0) {
            final PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (sms) {
                        sms.write(b);
                    }
                }
            }, true));
            port = StubServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Kept-alive connections to this server would outlive a later test's proxy setting. */
    @AfterClass
    public static void dropConnections() {
        ConnectionPool.getDefault().evictAll();
    }

    /** Each test signs out and opens new connections (the server closes idle ones). */
    @Before
    public void signOut() {
        context = RuntimeEnvironment.getApplication();
        ConnectionPool.getDefault().evictAll();
        ((CookieManager) OkHttpFactory.getOkHttpClientFactory(600000, context).getCookieHandler()).getCookieStore().removeAll();
    }

    protected static String newPhone() {
        return "1390000" + (1000 + ++phones);
    }

    /** Signs a new phone in by SMS code, as LoginActivity does; returns the memberId. */
    protected String smsMember(String phone) throws Exception {
        return smsUser(phone).getMemberId();
    }

    /** Signs a new phone in by SMS code; returns the member LoginActivity caches as "userInfo". */
    protected UserInfoModel smsUser(String phone) throws Exception {
        LoginRespository login = new LoginRespository(context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        Probe<Object> send = new Probe<>();
        login.sendLoginSmsCode(send, params);
        send.get();
        params.put("smsCode", smsCode(phone));
        Probe<UserInfoModel> user = new Probe<>();
        login.loginBySms(user, params);
        return user.get();
    }

    /** The last code the server sent by SMS to the phone. */
    protected static String smsCode(String phone) {
        String text;
        synchronized (sms) {
            text = sms.toString();
        }
        Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(text);
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull("no SMS to " + phone, code);
        return code;
    }

    /** The answer of the last picture code the server drew, as a person reads it off the picture. */
    protected static String pictureCode() {
        Matcher m;
        synchronized (sms) {
            m = Pattern.compile("Picture code: (\\d+)").matcher(sms.toString());
        }
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull("no picture code", code);
        return code;
    }

    protected static HashMap<String, String> map(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /** A subscriber that waits (running the main looper) for the result or the error message. */
    protected static class Probe<T> extends Subscriber<T> {
        private T value;
        private Throwable error;
        private volatile boolean done;

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        private void await() throws InterruptedException {
            for (int i = 0; i < 2000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            if (!done) throw new AssertionError("no answer");
        }

        public T get() throws InterruptedException {
            await();
            if (error != null) throw new AssertionError("refused: " + error.getMessage(), error);
            return value;
        }

        public String refusal() throws InterruptedException {
            await();
            if (error == null) throw new AssertionError("not refused: " + value);
            return error.getMessage();
        }
    }
}
