package com.melnora.domain.model.toolbar;

import java.io.Serializable;

/**
 * A right-hand item as the page sends it; data stays JSON text (a ToolBarItemModel, or for type 7
 * the items of the popup).
 */
public class ToolbarRightItemDataMap implements Serializable {
    private Integer type;
    private String name;
    private String icon;
    private String url;
    private String action;
    private String data;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
