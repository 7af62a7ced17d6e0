// Stand-in for the app's shop and content servers: the signed router (m.travel.example/app/router:
// substations, cities, shops around a point, top shops, members' view and trade records, member
// info, app versions), the home data (/m/home), the file behind a version's download URL and the
// statistics hits (clk.travel.example/c.gif). Shops, cities, substations and versions come from
// stubs/stubserver-data.json; records and hits are kept in memory.
package com.melnora.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnora.data.okhttp.RopUtils;
import com.melnora.stubserver.Accounts.Member;
import com.melnora.stubserver.StubServer.Refusal;
import com.melnora.stubserver.StubServer.Req;
import com.melnora.stubserver.StubServer.Route;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Shops {
    private static final int PAGE = 5;
    private final JSONObject data;
    private final Accounts accounts;
    private final Map<String, Route> methods = new HashMap<>();
    private final List<JSONObject> records = new ArrayList<>();
    static final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();

    Shops(JSONObject data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    void register(Map<String, Route> routes) {
        routes.put("/app/router", this::router);
        routes.put("/m/home", r -> wrap("micshopInfoDTOList", top(r.get("companyId"), Integer.MAX_VALUE)));
        routes.put("/c.gif", this::hit);
        for (JSONObject v : list("versions")) {
            routes.put(URI.create(v.getString("url")).getPath().toLowerCase(), r -> apk(v));
        }
        methods.put("cms.querySubStationInfo", this::subStation);
        methods.put("external.queryCityOfCompanyList", this::cities);
        methods.put("external.queryMicshopAround", this::around);
        methods.put("external.queryTopMicshop", r -> wrap("micshopInfoDTOList", top(r.get("companyId"), count(r.get("count"), 4))));
        methods.put("external.queryMicshopHistory", this::history);
        methods.put("external.addMicshopInfoCollections", this::collect);
        methods.put("order.queryMemberBaseInfo", this::memberInfo);
        methods.put("cms.queryAppVersionInfo", this::versions);
    }

    /** Refused unless springsign is the RopUtils signature of the other parameters with the appKey's secret
     *  (the update library's version check carries no springsign and is let through). */
    private Object router(Req r) throws Exception {
        String method = r.get("method"), sign = r.p.get("springsign");
        Route route = methods.get(method);
        if (route == null) throw new Refusal("不支持的方法: " + method);
        String secret = data.getJSONObject("appKeys").getString(r.get("appKey"));
        boolean versionCheck = sign == null && method.equals("cms.queryAppVersionInfo");
        if (!versionCheck && (sign == null || secret == null || !sign.equals(RopUtils.sign(r.p, secret)))) {
            throw new Refusal("签名错误");
        }
        return route.handle(r);
    }

    private List<JSONObject> list(String key) {
        return data.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private JSONObject find(String key, String field, String value) {
        for (JSONObject o : list(key)) {
            if (o.getString(field).equals(value)) return o;
        }
        return null;
    }

    private static JSONObject wrap(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    private static int count(String s, int fallback) {
        return s.matches("\\d{1,6}") ? Integer.parseInt(s) : fallback;
    }

    private Object subStation(Req r) {
        String name = r.get("cityName");
        JSONArray out = new JSONArray();
        for (JSONObject s : list("substations")) {
            for (Object c : s.getJSONArray("cities")) {
                if (!name.isEmpty() && name.startsWith((String) c)) {
                    JSONObject city = find("cities", "companyId", s.getString("cityId"));
                    JSONObject o = pick(city, "cityName", "cityPinyin");
                    o.put("cityFirstLetter", city.getString("cityPinyin").substring(0, 1).toUpperCase());
                    o.put("startCityInfoDto", wrap("cityId", city.getString("companyId")));
                    out.add(o);
                }
            }
        }
        return wrap("subStationInfoDTOList", out);
    }

    private Object cities(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject c : list("cities")) {
            if (r.get("companyId").isEmpty() || r.get("companyId").equals(c.getString("companyId"))) {
                JSONObject o = pick(c, "cityName", "companyId", "cityPinyin");
                o.put("firstAlpha", c.getString("cityPinyin").substring(0, 1).toUpperCase());
                out.add(o);
            }
        }
        return wrap("companyCityDTOList", out);
    }

    private static double number(Req r, String key) {
        try {
            return Double.parseDouble(r.get(key));
        } catch (NumberFormatException e) {
            throw new Refusal("缺少定位信息");
        }
    }

    /** Metres between the point and the shop (haversine). */
    private static double distance(double lat, double lng, JSONObject shop) {
        double a = Math.toRadians(lat), b = Math.toRadians(shop.getDoubleValue("lat"));
        double h = Math.pow(Math.sin((b - a) / 2), 2)
                + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(shop.getDoubleValue("lng") - lng) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private Object around(Req r) {
        double lat = number(r, "latitude"), lng = number(r, "longitude");
        int page = Math.max(1, count(r.get("currentPage"), 1));
        List<JSONObject> shops = list("shops");
        shops.sort(Comparator.comparingDouble(s -> distance(lat, lng, s)));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, shops.size()); i++) {
            JSONObject o = pick(shops.get(i), "micshopId", "departmentId", "shopName", "address", "lat", "lng");
            double d = distance(lat, lng, shops.get(i));
            o.put("distance", d < 1000 ? Math.round(d) + "m" : String.format(Locale.ROOT, "%.1fkm", d / 1000));
            out.add(o);
        }
        JSONObject o = wrap("totalPage", String.valueOf((shops.size() + PAGE - 1) / PAGE));
        o.put("micshopInfoDTOList", out);
        return o;
    }

    private static JSONObject star(JSONObject shop, String productName) {
        JSONObject o = pick(shop, "micshopId", "shopName", "salerName", "url", "mobile", "tel");
        o.put("productName", productName);
        JSONArray tags = new JSONArray();
        for (Object t : shop.getJSONArray("tags")) tags.add(wrap("name", t));
        o.put("micshopTagDTOList", tags);
        return o;
    }

    /** The company's shops (all when companyId is empty), most recorded first. */
    private JSONArray top(String companyId, int count) {
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject s : list("shops")) {
            if (companyId.isEmpty() || companyId.equals(s.getString("companyId"))) shops.add(s);
        }
        shops.sort(Comparator.comparingLong(s -> -records.stream().filter(x -> s.getString("micshopId").equals(x.getString("shopId"))).count()));
        JSONArray out = new JSONArray();
        for (JSONObject s : shops.subList(0, Math.min(count, shops.size()))) out.add(star(s, null));
        return out;
    }

    private Member member(String memberId) {
        Member m = accounts.member(memberId);
        if (m == null) throw new Refusal(Accounts.TIMEOUT);
        return m;
    }

    private Object history(Req r) {
        Member m = member(r.get("memberId"));
        JSONObject city = find("cities", "companyId", r.get("companyId"));
        JSONObject o = wrap("cityName", city == null ? "" : city.getString("cityName"));
        o.put("companyId", r.get("companyId"));
        o.put("micshopForTopList", top(r.get("companyId"), 4));
        o.put("micshopForViewList", recordsOf(m, "1"));
        o.put("micshopForTransactionList", recordsOf(m, "2"));
        return o;
    }

    /** The member's records of a type, newest first (views once per shop). */
    private JSONArray recordsOf(Member m, String type) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject x : records) {
            if (m.memberId.equals(x.getString("memberId")) && type.equals(x.getString("type"))) mine.add(0, x);
        }
        mine.sort(Comparator.comparing((JSONObject x) -> String.valueOf(x.getString("createTime"))).reversed());
        JSONArray out = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (JSONObject x : mine) {
            if (type.equals("2") || seen.add(x.getString("shopId"))) {
                out.add(star(find("shops", "micshopId", x.getString("shopId")), x.getString("productName")));
            }
        }
        return out;
    }

    /** Stores view ("1") and trade ("2") records of known members and shops. */
    private Object collect(Req r) {
        JSONArray list = JSON.parseArray(r.get("micshopColRelsDTOList"));
        if (list == null || list.isEmpty()) throw new Refusal("没有要提交的记录");
        List<JSONObject> add = list.toJavaList(JSONObject.class);
        for (JSONObject x : add) {
            member(x.getString("memberId"));
            if (find("shops", "micshopId", String.valueOf(x.getString("shopId"))) == null) throw new Refusal("门店不存在");
            if (!"1".equals(x.getString("type")) && !"2".equals(x.getString("type"))) throw new Refusal("记录类型错误");
        }
        records.addAll(add);
        return add.size();
    }

    private Object memberInfo(Req r) {
        JSONObject criteria = JSON.parseObject(r.get("memberBaseInfoCriteriaDTO"));
        String id = criteria == null ? null : criteria.getString("memberId");
        Member m = id != null ? accounts.member(id) : accounts.session(r);
        if (m == null) throw new Refusal(Accounts.TIMEOUT);
        JSONObject o = wrap("name", m.name);
        o.put("iconUri", m.icon);
        return wrap("mobileMemberBaseInfoDTO", o);
    }

    private Object versions(Req r) {
        List<JSONObject> versions = new ArrayList<>();
        for (JSONObject v : list("versions")) {
            if (r.get("opesystemType").equals(v.getString("opesystemType"))) versions.add(v);
        }
        versions.sort(Comparator.comparingInt((JSONObject v) -> v.getIntValue("versionCode")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject v : versions) out.add(pick(v, "url", "versionCode", "version", "tips", "forceUpdate"));
        return wrap("appVersionList", out);
    }

    /** The package a version entry names: a zip holding its version. */
    private static byte[] apk(JSONObject v) throws IOException {
        // The served download is a zip whose single entry, version.properties, holds the entry's
        // versionCode and version, so it can be read back for the version but cannot be installed,
        // unlike a real Android package, which must carry an AndroidManifest.xml and compiled
        // code.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.properties"));
            zip.write(("versionCode=" + v.get("versionCode") + "\nversionName=" + v.get("version") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Records a statistics hit; answers how many hits this device (C) has made. */
    private Object hit(Req r) {
        hits.add(new HashMap<>(r.p));
        return wrap("hits", hits.stream().filter(h -> r.get("C").equals(h.getOrDefault("C", "").trim())).count());
    }
}
