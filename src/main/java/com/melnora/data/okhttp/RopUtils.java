package com.melnora.data.okhttp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名工具
 */
public class RopUtils {

    /**
     * Rule (the server checks it the same way): upper-case hex SHA-1 of the UTF-8 bytes of
     * secret + k1 + v1 + k2 + v2 + ... + secret, over every parameter except "springsign" itself,
     * keys in ascending String order, values as sent before URL encoding.
     */
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"springsign".equals(entry.getKey())) {
                text.append(entry.getKey()).append(entry.getValue());
            }
        }
        text.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
