// Stand-in for the app's account servers (m.travel.example /Home/AppCustomer, /home/Customer,
// /home/AppThirdcastInfo, /site/applogin): members, SMS codes by phone and purpose (printed as
// "SMS to <phone>: <code>", checked then spent), picture codes (answer kept by cookie "pic", printed as
// "Picture code: <code>" for what a person reads off the picture, asked by the next SMS code request
// as picCode and spent when right), sessions (cookie "sid" or the Authorization header) and
// third-party bindings (QQTX, SINA, WXHY), all in memory.
package com.melnora.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnora.stubserver.StubServer.Refusal;
import com.melnora.stubserver.StubServer.Req;
import com.melnora.stubserver.StubServer.Route;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

class Accounts {
    static final String TIMEOUT = "登录超时，请重新登录";
    private static final List<String> TYPES = Arrays.asList("QQTX", "SINA", "WXHY");
    // seven-segment masks (bits a..g) of the digits 0-9, for the picture code
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static class Member {
        String phone, password, memberId, custId, userId, name, icon = "";
    }

    static class Binding {
        String id, type, uid;
        Member member;
    }

    private final Map<String, Member> byPhone = new HashMap<>();
    private final Map<String, Member> byId = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> pictures = new HashMap<>();
    private final Map<String, Member> sessions = new HashMap<>();
    private final List<Binding> bindings = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    void register(Map<String, Route> routes) {
        routes.put("/home/appcustomer/getsmscode", this::smsCode);
        routes.put("/home/appcustomer/registphone", this::regist);
        routes.put("/home/appcustomer/userlogin", this::login);
        routes.put("/home/appcustomer/resetphonepassword", this::resetPassword);
        routes.put("/home/appcustomer/getpicturevalidate", this::picture);
        routes.put("/home/appcustomer/sharecustloginforweixin", r -> thirdLogin(r, "WXHY"));
        routes.put("/home/appcustomer/sharecustloginfortencent", r -> thirdLogin(r, "QQTX"));
        routes.put("/home/appcustomer/sharecustloginforsina", r -> thirdLogin(r, "SINA"));
        routes.put("/home/customer/isregistedphone", r -> isOk(byPhone.containsKey(phone(r.get("phone")))));
        routes.put("/home/appthirdcastinfo/bindfirstcastinfo", this::bindFirst);
        routes.put("/home/appthirdcastinfo/getthirdcastinfolist", this::bindingList);
        routes.put("/home/appthirdcastinfo/bindthirdcastinfo", this::bindThird);
        routes.put("/home/appthirdcastinfo/unbindthirdcastinfo", this::unbind);
        routes.put("/site/applogin/getloginsmscode", r -> send(phone(r.get("phone")), "login"));
        routes.put("/site/applogin/loginbysms", this::loginBySms);
    }

    Member member(String memberId) {
        return byId.get(memberId);
    }

    /** The signed-in member of the request, or null. */
    Member session(Req r) {
        return r.token == null ? null : sessions.get(r.token);
    }

    private Member signedIn(Req r) {
        Member m = session(r);
        if (m == null) throw new Refusal(TIMEOUT);
        return m;
    }

    private void signIn(Req r, Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, m);
        r.ex.getResponseHeaders().add("Set-Cookie", "sid=" + token + "; Path=/; HttpOnly");
        r.ex.getResponseHeaders().add("Authorization", token);
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Refusal("请输入正确的手机号码");
        return phone;
    }

    private Object smsCode(Req r) {
        String phone = phone(r.get("phone")), type = r.get("type");
        String answer = pictures.get(r.pic);
        if (answer != null && !answer.equals(r.get("picCode"))) throw new Refusal("验证码输入不正确");
        pictures.remove(r.pic);
        boolean known = byPhone.containsKey(phone);
        if (!type.equals("0") && !type.equals("1")) throw new Refusal("验证码类型错误");
        if (type.equals("0") && known) throw new Refusal("该手机号已注册");
        if (type.equals("1") && !known) throw new Refusal("该手机号未注册");
        return send(phone, type);
    }

    private Object send(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + purpose, code);
        System.out.println("SMS to " + phone + ": " + code);
        return null;
    }

    private void spend(String phone, String purpose, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone + "/" + purpose))) throw new Refusal("验证码错误或已失效");
        codes.remove(phone + "/" + purpose);
    }

    private static String newPassword(String password) {
        if (password.length() < 6 || password.length() > 16) throw new Refusal("密码为6到16个字符");
        return password;
    }

    private Member create(String phone, String password) {
        Member m = new Member();
        seq++;
        m.phone = phone;
        m.password = password;
        m.memberId = String.valueOf(10000000 + seq);
        m.custId = "C" + m.memberId;
        m.userId = "U" + m.memberId;
        m.name = "用户" + phone.substring(7);
        byPhone.put(phone, m);
        byId.put(m.memberId, m);
        return m;
    }

    private Member known(String phone) {
        Member m = byPhone.get(phone(phone));
        if (m == null) throw new Refusal("该手机号未注册");
        return m;
    }

    private Object regist(Req r) {
        String phone = phone(r.get("phone"));
        if (byPhone.containsKey(phone)) throw new Refusal("该手机号已注册");
        String password = newPassword(r.get("password"));
        spend(phone, "0", r.get("code"));
        return userInfo(create(phone, password));
    }

    private Object login(Req r) throws Exception {
        Member m = known(r.get("userName"));
        if (m.password == null || !md5(m.password).equalsIgnoreCase(r.get("password"))) throw new Refusal("密码错误");
        signIn(r, m);
        return userInfo(m);
    }

    private Object resetPassword(Req r) {
        Member m = known(r.get("phone"));
        String password = newPassword(r.get("password"));
        spend(m.phone, "1", r.get("code"));
        m.password = password;
        return null;
    }

    private Object loginBySms(Req r) {
        String phone = phone(r.get("phone"));
        spend(phone, "login", r.get("smsCode"));
        Member m = byPhone.containsKey(phone) ? byPhone.get(phone) : create(phone, null);
        signIn(r, m);
        JSONObject o = new JSONObject(true);
        o.put("memberId", m.memberId);
        o.put("userId", m.userId);
        o.put("custId", m.custId);
        o.put("userName", m.name);
        o.put("phone", m.phone);
        o.put("iconUri", m.icon);
        return o;
    }

    private static JSONObject userInfo(Member m) {
        JSONObject o = new JSONObject(true);
        o.put("MemberId", m.memberId);
        o.put("UserId", m.userId);
        o.put("CustId", m.custId);
        o.put("CustName", m.name);
        o.put("CustPhone", m.phone);
        o.put("profileImageUrl", m.icon);
        o.put("IsSuccess", "success");
        return o;
    }

    private static JSONObject isOk(boolean ok) {
        JSONObject o = new JSONObject();
        o.put("IsOk", String.valueOf(ok));
        return o;
    }

    private Binding find(String type, String uid) {
        for (Binding b : bindings) {
            if (b.type.equals(type) && b.uid.equals(uid)) return b;
        }
        return null;
    }

    private static void identity(String type, String uid) {
        if (!TYPES.contains(type) || uid.isEmpty()) throw new Refusal("授权信息不完整");
    }

    /** Binds type/uid to m, replacing m's earlier binding of that type; refused if another member holds it. */
    private Binding bind(Member m, String type, String uid, String icon) {
        Binding b = find(type, uid);
        if (b != null && b.member != m) throw new Refusal("该第三方账号已绑定其他会员");
        bindings.removeIf(x -> x.member == m && x.type.equals(type));
        b = new Binding();
        b.id = String.valueOf(++seq);
        b.type = type;
        b.uid = uid;
        b.member = m;
        bindings.add(b);
        if (m.icon.isEmpty()) m.icon = icon;
        return b;
    }

    private Object thirdLogin(Req r, String type) {
        String uid = r.get("uid");
        JSONObject o = new JSONObject(true);
        if (uid.isEmpty()) { // an authorization without the account id: answered as failed
            o.put("IsSuccess", "fail");
            return o;
        }
        identity(type, uid);
        Binding b = find(type, uid);
        o.put("IsSuccess", "success");
        o.put("CustId", type);
        o.put("UserId", uid);
        o.put("CustType", type);
        if (b != null) {
            o.put("MemberId", b.member.memberId);
            o.put("CustPhone", b.member.phone);
            signIn(r, b.member);
        }
        return o;
    }

    private Object bindFirst(Req r) {
        String type = r.get("custId"), uid = r.get("userId"), phone = phone(r.get("userName"));
        identity(type, uid);
        Member m = byPhone.get(phone);
        Binding b = find(type, uid);
        if (b != null && b.member != m) throw new Refusal("该第三方账号已绑定其他会员");
        if (m == null) {
            String password = newPassword(r.get("password"));
            spend(phone, "0", r.get("checkCode"));
            m = create(phone, password);
        } else if (m.password == null || !m.password.equals(r.get("password"))) {
            throw new Refusal("密码错误");
        }
        bind(m, type, uid, "");
        signIn(r, m);
        return userInfo(m);
    }

    private Object bindingList(Req r) {
        Member m = signedIn(r);
        JSONArray list = new JSONArray();
        for (Binding b : bindings) {
            if (b.member == m) list.add(entry(b));
        }
        return list;
    }

    private static JSONObject entry(Binding b) {
        JSONObject o = new JSONObject(true);
        o.put("Id", b.id);
        o.put("CustId", b.member.custId);
        o.put("UserId", b.uid);
        o.put("MemberId", b.member.memberId);
        o.put("CustType", b.type);
        o.put("Valid", true);
        return o;
    }

    private Object bindThird(Req r) {
        Member m = signedIn(r);
        String type = r.get("type"), uid = r.get("uid");
        identity(type, uid);
        String icon = r.get("profile_image_url").isEmpty() ? r.get("headimgurl") : r.get("profile_image_url");
        return entry(bind(m, type, uid, icon));
    }

    private Object unbind(Req r) {
        Member m = signedIn(r);
        String id = r.get("id");
        if (!r.get("custId").equals(m.custId) || !bindings.removeIf(b -> b.member == m && b.id.equals(id))) {
            throw new Refusal("未找到该绑定");
        }
        return null;
    }

    /** A random 4-digit code's picture (PNG, base64), drawn headless as seven-segment digits; the code stays here. */
    private JSONObject picture(Req r) throws Exception {
        String code = String.format("%04d", random.nextInt(10000)), client = UUID.randomUUID().toString().replace("-", "");
        pictures.put(client, code);
        r.ex.getResponseHeaders().add("Set-Cookie", "pic=" + client + "; Path=/; HttpOnly");
        System.out.println("Picture code: " + code);
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setStroke(new BasicStroke(3));
        for (int i = 0; i < 4; i++) {
            int s = SEGMENTS[code.charAt(i) - '0'], x = 10 + i * 22 + random.nextInt(4), y = 6 + random.nextInt(4);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 80 + random.nextInt(120)));
            int[][] lines = {{0, 0, 12, 0}, {12, 0, 12, 13}, {12, 13, 12, 26}, {0, 26, 12, 26}, {0, 13, 0, 26}, {0, 0, 0, 13}, {0, 13, 12, 13}};
            for (int k = 0; k < 7; k++) {
                if ((s >> k & 1) != 0) g.drawLine(x + lines[k][0], y + lines[k][1], x + lines[k][2], y + lines[k][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        JSONObject o = new JSONObject(true);
        o.put("PictureSource", Base64.getEncoder().encodeToString(png.toByteArray()));
        return o;
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }
}
