/*
 * Holds the request that checks for an update: method, URL and parameter map, each set on its own.
 * The method starts as GET, while URL and parameters stay null until set.
 */
package spring.update.model;

import java.util.Map;

/**
 * 检测更新的请求：方法、地址和参数
 */
public class CheckEntity {
    private HttpMethod method = HttpMethod.GET;
    private String url;
    private Map<String, String> params;

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
