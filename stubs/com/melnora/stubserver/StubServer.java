// Stand-in for the app's own servers (URLenu: m.travel.example account paths, /app/router and
// version downloads, clk.travel.example/c.gif). The app reaches it through the JVM proxy setting
// (http.proxyHost=127.0.0.1, http.proxyPort=<port>). Replies are the ApiResponse JSON that HttpThread
// parses: Status 0 with Response, or Status 1 with a message. Start: main [port] (or
// -Dstubserver.port), or StubServer.start(0) in the same JVM; data from stubs/stubserver-data.json.
package com.melnora.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer implements HttpHandler {

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: sent as Status 1 with the message. */
    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    /** One request: path (lower case), parameters from query and body, session token (cookie sid, else the Authorization header), picture code client (cookie pic). */
    static class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        String token, pic;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            URI uri = ex.getRequestURI();
            path = uri.getPath().toLowerCase();
            form(uri.getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !body.isEmpty()) {
                for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                    Object v = e.getValue();
                    if (v != null) p.put(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
                }
            } else {
                form(body);
            }
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";")) {
                    if (c.trim().startsWith("sid=")) token = c.trim().substring(4);
                    if (c.trim().startsWith("pic=")) pic = c.trim().substring(4);
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (token == null && auth != null) token = auth.replaceFirst("^Bearer ", "");
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    StubServer(JSONObject data) {
        Accounts accounts = new Accounts();
        accounts.register(routes);
        new Shops(data, accounts).register(routes);
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8080");
        int bound = start(Integer.parseInt(port));
        System.out.println("StubServer listening on 127.0.0.1:" + bound
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + bound + ")");
    }

    /** Serves on 127.0.0.1:port (0 = a free port) in this JVM and returns the bound port. */
    public static int start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new StubServer(loadData()));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    /** The statistics hits (c.gif) recorded in this JVM so far: each hit's parameters. */
    public static List<Map<String, String>> hits() {
        return Shops.hits;
    }

    /** The file named by -Dstubserver.data, else stubs/stubserver-data.json. */
    static JSONObject loadData() throws IOException {
        File file = new File(System.getProperty("stubserver.data", "stubs/stubserver-data.json"));
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        JSONObject reply = new JSONObject(true);
        try {
            Req r = new Req(ex);
            String host = ex.getRequestURI().getHost();
            Route route = host != null && host.endsWith("travel.example") ? routes.get(r.path) : null;
            if (route == null) {
                code = 404;
                throw new Refusal("404 " + ex.getRequestURI());
            }
            Object response;
            synchronized (this) {
                response = route.handle(r);
            }
            if (response instanceof byte[]) {
                body = (byte[]) response;
                type = "application/vnd.android.package-archive";
            } else {
                reply.put("Status", 0);
                reply.put("HasError", false);
                reply.put("Msg", "");
                reply.put("Response", response);
                body = JSON.toJSONBytes(reply);
            }
        } catch (Refusal e) {
            body = refusal(reply, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = refusal(reply, "服务器错误: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        // One request a connection: a kept-alive one that the server later drops would make OkHttp
        // mark the proxy route as failed and try a direct connection next.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] refusal(JSONObject reply, String msg) {
        reply.put("Status", 1);
        reply.put("HasError", true);
        reply.put("Msg", msg);
        return JSON.toJSONBytes(reply);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
