/*
 * Holds a reply with a String hasError value and an int status. Status reads 0 until set, so 0
 * cannot signal a missing value.
 */
package com.melnora.domain.model.user;

import java.io.Serializable;

public class AuthCodeModel implements Serializable {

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
