/*
 * Holds the same toolbar description as ToolbarDataMap, but keeps right items as an ordered List
 * of ToolbarRightItemModel instead of a keyed map. Its boolean accessors are named getIsBack and
 * getIsHideTitle rather than in the is-prefix style, so code that finds properties by accessor
 * name sees different names on the two classes.
 */
package com.melnora.domain.model.toolbar;

import java.io.Serializable;
import java.util.List;

public class ToolbarDataModel implements Serializable{

    private String title;

    private String backAction;

    private boolean isBack;

    private boolean isHideTitle;

    private List<ToolbarRightItemModel> rightItems;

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

    public List<ToolbarRightItemModel> getRightItems() {
        return rightItems;
    }

    public void setRightItems(List<ToolbarRightItemModel> rightItems) {
        this.rightItems = rightItems;
    }

    public boolean getIsBack(){
        return isBack;
    }

    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    public boolean getIsHideTitle(){
        return isHideTitle;
    }

    public void setIsHideTitle(boolean isHideTitle) {
        this.isHideTitle = isHideTitle;
    }
}
