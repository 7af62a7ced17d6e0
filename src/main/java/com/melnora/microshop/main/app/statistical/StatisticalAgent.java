/*
 * Each agent owns its own StatisticalBusiness and reports page starts only while
 * StatisticalBusiness.isEnable is true. After a report the page's name is handed on as the
 * referring page, using the name from setNowPageName if not blank, else one that PageName derives
 * from the page's class, and the stored name is then cleared.
 */
package com.melnora.microshop.main.app.statistical;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.melnora.common.utils.string.StringUtil;

/**
 * 页面统计入口：界面设置页面名称后在启动时上报，交由StatisticalBusiness提交。
 * 上报后该页面成为下一个页面的上级页面。
 */
public class StatisticalAgent {
    private final Context context;
    private final StatisticalBusiness business;
    private String pageName;

    private StatisticalAgent(Context context) {
        this.context = context;
        business = new StatisticalBusiness(context);
    }

    public static StatisticalAgent init(Context context) {
        return new StatisticalAgent(context);
    }

    /** 只对下一次onPageStart有效 */
    public void setNowPageName(String pageName) {
        this.pageName = pageName;
        business.setNowPageName(pageName);
    }

    public void onPageStart(Activity activity) {
        if (StatisticalBusiness.isEnable) {
            business.onPageStart(activity, null, null, false, null, false);
            // The report comes before refer, so it still carries the previous page as referrer;
            // refer then makes this page the referrer of the next.
            refer(activity);
        }
    }

    public void onPageStart(Fragment fragment) {
        if (StatisticalBusiness.isEnable) {
            business.onPageStart(fragment, null, null, false, null, false);
            refer(fragment);
        }
    }

    private void refer(Object page) {
        business.setRefPageName(StringUtil.isBlank(pageName)
                ? PageName.getInstance(context).getPageName(page.getClass().getSimpleName()) : pageName);
        pageName = null;
    }
}
