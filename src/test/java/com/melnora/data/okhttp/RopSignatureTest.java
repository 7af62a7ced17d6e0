/*
 * Verifies request signing for two hosts. For the router host, the method's ampersand-and-version
 * suffix is split into method and v, format and orderFrom defaults are added, and springsign must
 * match an independently computed SHA-1. For another host, no method entry is added and the
 * signature must still match.
 */
package com.melnora.data.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.melnora.data.URLenu;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class RopSignatureTest {

    /** The rule the server stand-in checks: SHA-1 of secret + sorted key/value pairs + secret. */
    private static String expectedSign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder(RopSignature.APP_KEY_SECRET);
        // TreeMap orders the keys so the digest does not depend on insertion order, and springsign
        // itself is left out because it is the value being computed.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("springsign")) text.append(e.getKey()).append(e.getValue());
        }
        text.append(RopSignature.APP_KEY_SECRET);
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        // %040X pads the unsigned value to 40 upper-case hex digits, keeping leading zeros that
        // BigInteger's string form would drop.
        return String.format("%040X", new BigInteger(1, sha));
    }

    @Test
    public void routerCallSplitsMethodAndVersionAndSignsFinalParams() throws Exception {
        RequestParams params = new RequestParams();
        // putAll must accept null without throwing.
        params.putAll(null);
        params.put("cityName", "上海");
        params.put("method", "cms.querySubStationInfo&3.0");
        RopSignature.setSignature(params, URLenu.DEFAULT_C_JAVA);
        Map<String, String> sent = params.getUrlParams();
        assertEquals("cms.querySubStationInfo", sent.get("method"));
        assertEquals("3.0", sent.get("v"));
        assertEquals("json", sent.get("format"));
        assertEquals("5", sent.get("orderFrom"));
        assertEquals(expectedSign(sent), sent.get("springsign"));

        String before = sent.get("springsign");
        // Changing one signed value must change the signature.
        sent.put("cityName", "北京");
        assertNotEquals(before, RopUtils.sign(sent, RopSignature.APP_KEY_SECRET));
    }

    @Test
    public void otherHostsAreSignedWithoutMethodSplit() throws Exception {
        RequestParams params = new RequestParams();
        params.put("phone", "13800000000");
        RopSignature.setSignature(params, URLenu.DEFAULT_C_NET);
        Map<String, String> sent = params.getUrlParams();
        // No method entry is added for this host when none was given.
        assertFalse(sent.containsKey("method"));
        assertEquals(expectedSign(sent), sent.get("springsign"));
    }
}
