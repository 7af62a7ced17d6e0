/*
 * Percent-encodes text as UTF-8 for use in URLs.
 */
package com.melnora.common.utils.string;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 编码
 */
public class UrlUtil {

    /** UTF-8 URL encoding; null gives "" */
    public static String getURLEncoderString(String s) {
        if (s == null) return "";
        try {
            // Form encoding: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
