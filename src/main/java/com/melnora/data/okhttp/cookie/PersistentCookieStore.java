/*
 * Keeps cookies in a memory map mirrored to the "CookiePrefsFile" preferences, each under the key
 * name@domain+path with JSON text as the value. The constructor loads every stored entry once;
 * add, remove and removeAll then change the map and the preferences together, and getCookies
 * prunes expired entries from both before get and getURIs use the list. Every overridden method is
 * synchronized on the store, while preference writes go through apply and finish asynchronously.
 */
package com.melnora.data.okhttp.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's cookies, kept in SharedPreferences so they survive restarts (session cookies too);
 * expired cookies are dropped when read.
 */
public class PersistentCookieStore implements CookieStore {
    private final SharedPreferences prefs;
    private final Map<String, HttpCookie> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            JSONObject o = JSONObject.parseObject((String) entry.getValue());
            HttpCookie cookie = new HttpCookie(o.getString("name"), o.getString("value"));
            cookie.setDomain(o.getString("domain"));
            cookie.setPath(o.getString("path"));
            cookie.setSecure(o.getBooleanValue("secure"));
            cookie.setHttpOnly(o.getBooleanValue("httpOnly"));
            cookie.setVersion(o.getIntValue("version"));
            long expiry = o.getLongValue("expiry");
            // Stored expiry is an absolute time in ms or -1; it is turned back into seconds left,
            // so an expiry 60000 ms after now gives max age 60, and -1 stays -1 (no expiry).
            cookie.setMaxAge(expiry < 0 ? -1 : (expiry - now) / 1000);
            cookies.put(entry.getKey(), cookie);
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (cookie.getDomain() == null) {
            // A cookie without its own domain is bound to the request host so it gets a stable
            // key.
            cookie.setDomain(uri.getHost());
        }
        String key = cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
        // An already-expired cookie, such as one sent with max age 0, deletes the stored cookie
        // under the same key instead of being saved.
        if (cookie.hasExpired()) {
            cookies.remove(key);
            prefs.edit().remove(key).apply();
            return;
        }
        cookies.put(key, cookie);
        JSONObject o = new JSONObject();
        o.put("name", cookie.getName());
        o.put("value", cookie.getValue());
        o.put("domain", cookie.getDomain());
        o.put("path", cookie.getPath());
        o.put("secure", cookie.getSecure());
        o.put("httpOnly", cookie.isHttpOnly());
        o.put("version", cookie.getVersion());
        // Max age becomes an absolute expiry so the remaining lifetime survives a restart; -1
        // marks a session cookie, which is persisted too.
        o.put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
        prefs.edit().putString(key, o.toJSONString()).apply();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> result = new ArrayList<>();
        for (HttpCookie cookie : getCookies()) {
            // A cookie is returned when domainMatches accepts the host or its domain equals the
            // host ignoring case; path and secure flag are not checked.
            if (HttpCookie.domainMatches(cookie.getDomain(), uri.getHost()) || cookie.getDomain().equalsIgnoreCase(uri.getHost())) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Map.Entry<String, HttpCookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, HttpCookie> entry = it.next();
            if (entry.getValue().hasExpired()) {
                it.remove();
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
        return new ArrayList<>(cookies.values());
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> uris = new ArrayList<>();
        for (HttpCookie cookie : getCookies()) {
            // A leading dot is stripped, so a domain with a leading dot yields the same URI as the
            // one without it.
            uris.add(URI.create("http://" + cookie.getDomain().replaceFirst("^\\.", "") + cookie.getPath()));
        }
        return uris;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // Rebuilds the key the same way add does, using the URI host when the cookie has no
        // domain.
        String key = cookie.getName() + "@" + (cookie.getDomain() == null ? uri.getHost() : cookie.getDomain()) + cookie.getPath();
        prefs.edit().remove(key).apply();
        return cookies.remove(key) != null;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        // Clears the whole preferences file, not only keys this store wrote; the return value
        // reflects the memory map alone.
        prefs.edit().clear().apply();
        return had;
    }
}
