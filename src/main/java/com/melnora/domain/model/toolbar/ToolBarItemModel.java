/*
 * Serializable bean for one toolbar item's payload, with plain getters and setters and no checks;
 * which fields are filled depends on the item, and the rest stay null.
 */
package com.melnora.domain.model.toolbar;

import java.io.Serializable;
import java.util.List;

/**
 * The data of a toolbar item: share content, a phone number, or the items of a MORE popup.
 */
public class ToolBarItemModel implements Serializable {
    private String title;
    private String description;
    private String shareUrl;
    private String imageUrl;
    /**
     * Held as text; no number format is checked.
     */
    private String phone;
    /**
     * Nests ToolbarRightItemModel entries, whose own data field is again a ToolBarItemModel, so a
     * popup entry can carry its own share or phone data.
     */
    private List<ToolbarRightItemModel> moreInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<ToolbarRightItemModel> getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(List<ToolbarRightItemModel> moreInfo) {
        this.moreInfo = moreInfo;
    }
}
