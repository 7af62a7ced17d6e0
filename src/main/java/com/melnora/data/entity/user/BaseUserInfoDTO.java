/*
 * Serializable holder of a user's name and icon URI, with plain getters and setters and no checks;
 * both fields stay null until set.
 */
package com.melnora.data.entity.user;

import java.io.Serializable;

public class BaseUserInfoDTO implements Serializable {
    private String name;
    private String iconUri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }
}
