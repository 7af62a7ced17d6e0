/*
 * Describes a toolbar: its title, the left button's action, whether that button acts as back,
 * whether the title bar is hidden, and right-side items keyed by String. Both booleans default to
 * false until set.
 */
package com.melnora.domain.model.toolbar;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ToolbarDataMap implements Serializable {

    /**
     * 标题
     */
    private String title;

    /**
     * 左侧按扭作用
     */
    private String backAction;

    /**
     * 左侧按扭是否为返回
     */
    private boolean isBack;

    /**
     * 是否隐藏标题栏
     */
    private boolean isHideTitle;

    /**
     * LinkedHashMap keeps insertion order, so right items iterate in the order they were put; a
     * plain HashMap would lose that order.
     */
    private LinkedHashMap<String,ToolbarRightItemDataMap> rightItems;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackAction() {
        return backAction;
    }

    public void setBackAction(String backAction) {
        this.backAction = backAction;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public boolean isHideTitle() {
        return isHideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        isHideTitle = hideTitle;
    }

    public LinkedHashMap<String, ToolbarRightItemDataMap> getRightItems() {
        return rightItems;
    }

    public void setRightItems(LinkedHashMap<String, ToolbarRightItemDataMap> rightItems) {
        this.rightItems = rightItems;
    }
}
