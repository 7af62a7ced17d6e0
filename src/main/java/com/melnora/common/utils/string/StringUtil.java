package com.melnora.common.utils.string;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** null or "" */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** null, "" or only whitespace */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** null-safe equality: two nulls are equal */
    public static boolean equals(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }

    /** a mainland mobile number: 11 digits starting with 13 to 19 */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    /** a web address the WebView may load (http or https) */
    public static boolean isUrl(String s) {
        if (s == null) return false;
        String l = s.trim().toLowerCase();
        return l.startsWith("http://") || l.startsWith("https://");
    }

    /** hex MD5 of the UTF-8 bytes, in upper case when upperCase is true */
    public static String MD5(String s, boolean upperCase) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** the decoded text, or "" when s is null or cannot be decoded with enc */
    public static String getURLDecoderString(String s, String enc) {
        if (s == null) return "";
        try {
            return URLDecoder.decode(s, enc);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }
}
