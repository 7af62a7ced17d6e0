package com.melnora.data.executor;

/**
 * A failed request: no network, an HTTP error (status = HTTP code) or an error reply of the server
 * (status = its Status, msg = its Msg, the server's ex text as cause).
 */
public class NetworkConnectionException extends Exception {
    private final int status;

    public NetworkConnectionException(String msg) {
        super(msg);
        this.status = 0;
    }

    public NetworkConnectionException(String msg, String ex, int status) {
        super(msg, ex == null ? null : new Exception(ex));
        this.status = status;
    }

    public String getMsg() {
        return getMessage();
    }

    public int getStatus() {
        return status;
    }
}
