/*
 * Holds a single String named IsOk, exposed through getIsOk and setIsOk.
 */
package com.melnora.domain.model.user;

import java.io.Serializable;

public class IsOk implements Serializable {

    private String IsOk;

    public String getIsOk() {
        return IsOk;
    }

    public void setIsOk(String isOk) {
        IsOk = isOk;
    }
}
