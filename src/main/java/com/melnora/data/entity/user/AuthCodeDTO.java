/*
 * Serializable pair of a hasError string and an int status. Because status is a primitive, an
 * unset value reads as 0, while an unset hasError reads as null.
 */
package com.melnora.data.entity.user;

import java.io.Serializable;

public class AuthCodeDTO implements Serializable{
    private String hasError;
    private int status;

    public String getHasError() {
        return hasError;
    }

    public void setHasError(String hasError) {
        this.hasError = hasError;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
