/*
 * Serializable description of a title bar: a title string, an isBack flag held as a string, and
 * nested search, share and action objects. Any nested part may be null when absent, and the
 * accessors store and return references with no defaults or checks.
 */
package com.melnora.data.entity.webview;

import java.io.Serializable;

public class TitleInfo implements Serializable {
    private String title;
    /**
     * Held as a string rather than a boolean, so whoever reads it decides which values it accepts.
     */
    private String isBack;
    private SearchInfo search;
    private ShareInfo share ;
    private ActionInfo action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public SearchInfo getSearch() {
        return search;
    }

    public void setSearch(SearchInfo search) {
        this.search = search;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public ActionInfo getAction() {
        return action;
    }

    public void setAction(ActionInfo action) {
        this.action = action;
    }
}
