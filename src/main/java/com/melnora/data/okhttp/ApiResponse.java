/*
 * Holds the JSON envelope that HttpThread.parseResponseBody reads with fastjson. A Status of 1 or
 * 2, or a HasError of true, turns into onError carrying Msg, ex and Status; otherwise Response
 * goes to onNext.
 */
package com.melnora.data.okhttp;

import java.io.Serializable;

public class ApiResponse implements Serializable {
    private String Msg;
    private int Status;
    private boolean HasError;
    private String ex;
    /**
     * Typed as Object so it can hold any JSON value; parseResponseBody turns it back into text
     * with "" + value before a typed parse into jsonClass.
     */
    private Object Response;

    public ApiResponse() {
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public boolean getHasError() {
        return HasError;
    }

    public void setHasError(boolean hasError) {
        HasError = hasError;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public Object getResponse() {
        return Response;
    }

    public void setResponse(Object response) {
        Response = response;
    }
}
