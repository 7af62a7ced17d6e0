/*
 * Mutable holder for one HTTP reply: status code, message, body text and headers, plus two flags.
 * Every field keeps its Java default (false, 0 or null) until a setter runs, so a reader checks
 * responseNull before trusting the rest.
 */
package com.melnora.data.okhttp;

import com.squareup.okhttp.Headers;

/**
 * One HTTP reply as HttpThread reads it; responseNull when the call itself failed.
 */
public class ResponseData {
    private boolean responseNull;
    /**
     * Set independently of code; nothing here derives it from the status number.
     */
    private boolean success;
    private int code;
    private String message;
    private String response;
    /**
     * The OkHttp headers object, stored by reference.
     */
    private Headers headers;

    public boolean isResponseNull() {
        return responseNull;
    }

    public void setResponseNull(boolean responseNull) {
        this.responseNull = responseNull;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }
}
