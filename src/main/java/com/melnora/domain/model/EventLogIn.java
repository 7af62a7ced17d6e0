package com.melnora.domain.model;

/**
 * Posted on EventBus when the server answers 401: the member must log in again.
 */
public class EventLogIn {
    public final String msg;

    public EventLogIn(String msg) {
        this.msg = msg;
    }
}
