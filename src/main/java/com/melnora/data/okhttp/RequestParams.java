/*
 * Collects request parameters and headers, then renders the parameters as a form body or JSON
 * text, or hands the map out for a query string. Every value enters through put, so its null
 * filter applies to all three put methods.
 */
package com.melnora.data.okhttp;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: text values in put order (query string, form body or JSON body) and headers.
 * Object values (lists, models) are sent as their JSON text; null values are left out.
 */
public class RequestParams {

    /**
     * Kept apart from the parameters, so headers are never part of toJSON or the form body.
     */
    public Map<String, String> headerMap = new HashMap<>();
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) {
            // Putting an existing key again replaces its value but keeps its first position in the
            // order.
            urlParams.put(key, value);
        }
    }

    public void putAll(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void putAllObj(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // For example a List holding 1 and 2 becomes the text [1,2].
                put(entry.getKey(), value == null || value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        }
    }

    public void putHeader(String key, String value) {
        headerMap.put(key, value);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public String toJSON() {
        return JSON.toJSONString(urlParams);
    }

    public RequestBody getRequestBody() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
