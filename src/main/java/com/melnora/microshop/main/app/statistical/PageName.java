/*
 * Derives statistics page names from class names through one shared instance.
 */
package com.melnora.microshop.main.app.statistical;

import android.content.Context;

/**
 * 由界面类名得出统计用的页面名称，如 CityChooseActivity -> City_Choose_Page
 */
public class PageName {
    private static final PageName INSTANCE = new PageName();

    public static PageName getInstance(Context context) {
        return INSTANCE;
    }

    public String getPageName(String className) {
        // Example: URLListActivity becomes URLList_Page, as no lowercase letter or digit there
        // precedes an uppercase one.
        return className.replaceFirst("(Activity|Fragment)$", "")
                .replaceAll("([a-z0-9])([A-Z])", "$1_$2") + "_Page";
    }
}
