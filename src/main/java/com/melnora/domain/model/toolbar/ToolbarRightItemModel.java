/*
 * Holds the same fields as ToolbarRightItemDataMap, but with data already parsed into a
 * ToolBarItemModel instead of JSON text; all setters store values unchecked.
 */
package com.melnora.domain.model.toolbar;

import java.io.Serializable;

/**
 * A right-hand toolbar item; type is a ToolBarType id.
 */
public class ToolbarRightItemModel implements Serializable {
    /**
     * Boxed, so an item with no type reads as null rather than 0.
     */
    private Integer type;
    private String name;
    private String icon;
    private String url;
    private String action;
    /**
     * May be null; for a MORE popup the entries sit in this object's moreInfo list.
     */
    private ToolBarItemModel data;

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

    public ToolBarItemModel getData() {
        return data;
    }

    public void setData(ToolBarItemModel data) {
        this.data = data;
    }
}
