/*
 * Each test sets the local server's reply code and body, then posts one request synchronously and
 * checks the subscriber's events. Error replies must end in onError with either the server's Msg
 * or the HTTP status, and a success must deliver the parsed class and then complete. The server
 * records the decoded request body so the sent parameters can be checked.
 */
package com.melnora.data.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melnora.data.URLenu;
import com.melnora.data.entity.home.CompanyCityDTOList;
import com.melnora.data.executor.NetworkConnectionException;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import rx.observers.TestSubscriber;

/** Replies of a local server, reached through the http proxy settings as the app's hosts are. */
@RunWith(RobolectricTestRunner.class)
public class HttpThreadTest {
    private static HttpServer server;
    /**
     * Set by each call before the request and read on the server's handler thread; static because
     * the handler is created once for the class.
     */
    private static int replyCode;
    private static String replyBody;
    /**
     * URL-decoded body of the latest request, kept for assertions on what was sent.
     */
    private static String lastBody;
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastBody = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] body = replyBody.getBytes(StandardCharsets.UTF_8);
            // The content length must be the byte count of the UTF-8 body, which differs from its
            // character count for multi-byte text.
            exchange.sendResponseHeaders(replyCode, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Clearing the properties stops later test classes from routing through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        OkHttpFactory.getOkHttpClientFactory(600000, context).setCache(null);
    }

    /**
     * Sets the reply, builds params holding a list value and a method with an
     * ampersand-and-version suffix, posts synchronously and returns the subscriber with its
     * recorded events. A null jsonClass is passed when no parsed value is expected.
     */
    private TestSubscriber<Object> call(int code, String body, Class<?> jsonClass) {
        replyCode = code;
        replyBody = body;
        RequestParams params = new RequestParams();
        HashMap<String, Object> values = new HashMap<>();
        values.put("ids", Arrays.asList("a", "b"));
        params.putAllObj(values);
        params.put("method", "external.queryCityOfCompanyList&3.0");
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        // The synchronous call means all events have been delivered before the assertions read
        // them.
        HttpRequest.post(context, URLenu.DEFAULT_C_JAVA, params).setSubscriber(subscriber).setJsonClass(jsonClass).requestSyncCall();
        return subscriber;
    }

    @Test
    public void serverErrorRepliesEndInOnErrorWithServerMessage() {
        // A nonzero Status, or Status 0 with HasError true, must each end in onError carrying the
        // Msg text.
        for (String reply : new String[]{"{\"Status\":1,\"Msg\":\"不行\"}", "{\"Status\":2,\"Msg\":\"不行\"}",
                "{\"Status\":0,\"HasError\":true,\"Msg\":\"不行\"}"}) {
            TestSubscriber<Object> subscriber = call(200, reply, null);
            subscriber.assertNoValues();
            // An error must end the stream, so completion must not also be signalled.
            subscriber.assertNotCompleted();
            assertEquals(reply, "不行", ((NetworkConnectionException) subscriber.getOnErrorEvents().get(0)).getMsg());
        }
    }

    @Test
    public void successGivesParsedClassThenCompleted() {
        TestSubscriber<Object> subscriber = call(200,
                "{\"Status\":0,\"HasError\":false,\"Response\":{\"companyCityDTOList\":[{\"cityName\":\"上海\",\"companyId\":\"7\"}]}}",
                CompanyCityDTOList.class);
        subscriber.assertNoErrors();
        subscriber.assertCompleted();
        CompanyCityDTOList list = (CompanyCityDTOList) subscriber.getOnNextEvents().get(0);
        assertEquals("7", list.getCompanyCityDTOList().get(0).getCompanyId());
        // The list value must be sent as a JSON array string, and the method under its bare name.
        assertTrue(lastBody, lastBody.contains("ids=[\"a\",\"b\"]") && lastBody.contains("method=external.queryCityOfCompanyList"));
    }

    @Test
    public void non2xxReplyGivesOneOnErrorWithItsCode() {
        // A 503 with a body that is not JSON must give exactly one error carrying the HTTP status.
        TestSubscriber<Object> subscriber = call(503, "busy", null);
        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        assertEquals(503, ((NetworkConnectionException) subscriber.getOnErrorEvents().get(0)).getStatus());
    }
}
